/*
 * Renders image elements. buildModel parses and checks an ImageConfig. createView picks the
 * ImageView kind by component id and shape radius, applies the scale type, positions the view from
 * the pixel rect, and hands a non-empty content string to the shared image loader with the view as
 * target. The result is wrapped in an AdComponent whose flag follows the clickable key.
 */
package com.seldenix.element;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.AdComponent.ComponentFlag;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.imageloader.ImageLoaderManager;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.layout.Size;
import com.raldador.templatesdk.re.element.RoundedImageView;
import com.raldador.templatesdk.re.element.ShakeImageView;

import java.util.List;
import java.util.Objects;

/**
 * @className: ImageRenderer
 */
public class ImageRenderer extends ComponentBuilder<ImageRenderer.ImageConfig> {

    public ImageRenderer(String id) {
        super(id);
    }

    @Override
    public ImageConfig buildModel(ComponentData json, Size parentSize) throws LoadException {
        final ImageConfig config = new ImageConfig(json, parentSize);
        return config.isReady() ? config : null;
    }

    @Override
    public AdComponent createView(Context context, ImageConfig config) {
        Logger.info("start do render");
        ImageView v = null;
        switch (getComponentId()) {
            case "shake": {
                // Needs a shake object in the JSON, because getShake() returns null without one;
                // its degrees, duration and count are passed to ShakeImageView.
                v = new ShakeImageView(context,config.getShake().getShakeDegrees(),config.getShake().getShakeDuration(),config.getShake().getShakeCount());
                break;
            }
            default: {
                BaseElement.ShapeConfig shape = config.getShape();
                // A rounded view is used only for a positive radius, so a shape with radius 0
                // gives a plain ImageView.
                if(shape!=null && shape.getRadius()>0){
                    RoundedImageView roundedImageView = new RoundedImageView(context);
                    roundedImageView.setRadius(DisplayUtil.toPx(context, (int) shape.getRadius()));
                    v = roundedImageView;
                }else{
                    v = new ImageView(context);
                }
                break;
            }
        }
        // defaultLogo gets the bundled drawable first; a content string, if present, is still
        // loaded into the same view afterwards.
        if (Objects.equals(getComponentId(),"defaultLogo")) {
            v.setImageResource(context.getApplicationContext().getResources().getIdentifier("nmadssp_logo_ad", "drawable", context.getPackageName()));
        }
        v.setScaleType(config.getScaleType());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthPx(context), config.getHeightPx(context));
        params.leftMargin = config.getLeftMarginPx(context);
        params.topMargin = config.getTopMarginPx(context);
        v.setLayoutParams(params);

        String content = config.getContent();
        if (content != null && !content.isEmpty()) {
            Logger.debug((Object) (getComponentId() + "." + config.getId() + ": " + content));
            // The view itself is the target, so loading happens after it is laid out; empty
            // content skips loading and keeps any bundled image.
            ImageLoaderManager.getInstance().getLoader().load2(config.getContent(), v);
        }

        if(config.isInvisible()){
            v.setVisibility(View.INVISIBLE);
        }

        return new AdComponent(v, getComponentId(), config.getId(),
                (config.isClickable() ? ComponentFlag.ClickAction : ComponentFlag.OnlyShow).getFlagValue(), config.getRect());
    }

    public static class ImageConfig extends BaseElement {
        public ImageConfig(ComponentData json, Size size) throws LoadException {
            super(json, size);
        }

        @Override
        public List<Object> getRequiredValues() {
            List<Object> result = super.getRequiredValues();
            result.add(getX());
            result.add(getY());
            result.add(getWidth());
            result.add(getHeight());
            return result;
        }

        public String getContent() {
            String r = getJson().optString("content");
            return r.isEmpty() ? null : r;
        }

        public ImageView.ScaleType getScaleType() {
            // FIT_XY stretches the image to the rect when the key is missing or not recognized;
            // aspectFill maps to CENTER_CROP and aspectFit maps to FIT_CENTER.
            ImageView.ScaleType r = ImageView.ScaleType.FIT_XY;
            switch (getJson().optString("scaleType", "")) {
                case "aspectFill":
                    r = ImageView.ScaleType.CENTER_CROP;
                    break;
                case "aspectFit":
                    r = ImageView.ScaleType.FIT_CENTER;
                    break;
            }
            return r;
        }
    }
}
