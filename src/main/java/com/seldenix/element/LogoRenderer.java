/*
 * Renders the fixed ad logo as an ImageView sized and placed from the LogoConfig's pixel rect,
 * showing a drawable looked up by name in the app package. The component always gets the OnlyShow
 * flag, regardless of any clickable key.
 */
package com.seldenix.element;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.AdComponent.ComponentFlag;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;

import java.util.List;

/**
 * @className: LogoRenderer
 */
public class LogoRenderer extends ComponentBuilder<LogoRenderer.LogoConfig> {
    public LogoRenderer(String id) {
        super(id);
    }

    @Override
    public LogoConfig buildModel(ComponentData json, Size parentSize) throws LoadException {
        LogoConfig config = new LogoConfig(json, parentSize);
        return config.isReady() ? config : null;
    }


    @Override
    public AdComponent createView(Context context, LogoConfig config) {
        Logger.info("start do render");
        ImageView v = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthPx(context), config.getHeightPx(context));
        params.leftMargin = config.getLeftMarginPx(context);
        params.topMargin = config.getTopMarginPx(context);
        v.setLayoutParams(params);
        // A failed resource lookup is logged, and the view is returned without an image instead of
        // aborting the render.
        try {
            v.setImageResource(context.getResources().getIdentifier("nmadssp_logo_ad", "drawable", context.getPackageName()));
        } catch (Exception e) {
            Logger.error("ad logo exception: "+e);
        }
        return new AdComponent(v,getComponentId(),config.getId(), ComponentFlag.OnlyShow.getFlagValue(),config.getRect());
    }

    public static class LogoConfig extends BaseElement {
        public LogoConfig(ComponentData json, Size size) throws LoadException {
            super(json, size);
        }

        @Override
        public List<Object> getRequiredValues() {
            // Appends the rect coordinates and size, each null when missing, to the inherited
            // required values.
            List<Object> result = super.getRequiredValues();
            result.add(getX());
            result.add(getY());
            result.add(getWidth());
            result.add(getHeight());
            return result;
        }
    }
}
