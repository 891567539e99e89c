/*
 * Builds video components for the template engine. buildModel returns VideoAttributes, or null
 * when they are not ready. createView creates a SurfaceView sized and placed from the attributes
 * and attaches a VideoController2 for the content as the component's tag. It flags the component
 * as Video.
 */
package com.seldenix.element;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;
import com.seldenix.video.VideoController2;

import java.util.List;

public class VideoRenderer extends ComponentBuilder<VideoRenderer.VideoAttributes> {

    public VideoRenderer(String componentId) {
        super(componentId);
    }

    @Override
    public VideoAttributes buildModel(ComponentData data, Size parentSize) throws LoadException {
        VideoAttributes res = new VideoAttributes(data, parentSize);
        return res.isReady() ? res : null;
    }

    @Override
    public AdComponent createView(Context context, VideoAttributes attributes) {
        Logger.info("start do render");
        SurfaceView surfaceView = new SurfaceView(context);
        // Width, height and margins are converted to pixels with the context, the same way as for
        // text components.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(attributes.getWidthPx(context), attributes.getHeightPx(context));
        params.leftMargin = attributes.getLeftMarginPx(context);
        params.topMargin = attributes.getTopMarginPx(context);
        surfaceView.setLayoutParams(params);
        // The content is null when the JSON has no "content" or it is empty, and the controller is
        // created either way.
        VideoController2 controller = VideoController2.create(surfaceView, attributes.getContent());

        AdComponent component = new AdComponent(surfaceView, getComponentId(), attributes.getId(), AdComponent.ComponentFlag.Video.getFlagValue(), attributes.getRect());
        // This builder keeps no reference to the controller. It can be reached later through the
        // component's tag.
        component.setTag(controller);

        if (attributes.isInvisible()) {
            surfaceView.setVisibility(View.INVISIBLE);
        }

        return component;
    }

    public static class VideoAttributes extends BaseElement {

        public VideoAttributes(ComponentData data, Size parentSize) throws LoadException {
            super(data, parentSize);
        }

        @Override
        public List<Object> getRequiredValues() {
            List<Object> out = super.getRequiredValues();
            // Position and size are added to the inherited required values, as for text
            // attributes.
            out.add(getX());
            out.add(getY());
            out.add(getWidth());
            out.add(getHeight());
            return out;
        }

        public String getContent() {
            // A missing or empty "content" gives null.
            String res = getJson().optString("content");
            return res.isEmpty() ? null : res;
        }
    }

}
