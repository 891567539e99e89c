/*
 * Renders a container element as a FrameLayout. buildModel parses and checks a FrameConfig.
 * createView applies background color, then shape, then gradient, each replacing the previous
 * background when present. It then sizes and positions the view from the config's pixel rect and
 * wraps it in an AdComponent whose flag follows the clickable key.
 */
package com.seldenix.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.AdComponent.ComponentFlag;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;

import java.util.List;

/**
 * @className: FrameRenderer
 */
public class FrameRenderer extends ComponentBuilder<FrameRenderer.FrameConfig> {

    public FrameRenderer(String id) {
        super(id);
    }

    @Override
    public FrameConfig buildModel(ComponentData data, Size parentSize) throws LoadException {
        FrameConfig config = new FrameConfig(data, parentSize);
        return config.isReady() ? config : null;
    }

    @Override
    public AdComponent createView(Context context, FrameConfig config) {
        Logger.info("start do render");
        FrameLayout v = new FrameLayout(context);

        if (config.getBackground() != null) {
            v.setBackgroundColor(Color.parseColor(config.getBackground()));
        }
        if (config.getShape() != null) {
            // The shape drawable replaces the plain color but uses that color as its fill.
            v.setBackground(config.createBackground(context));
            // Clipping to the outline makes the rounded background also clip the container's
            // children.
            v.setClipToOutline(true);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthPx(context), config.getHeightPx(context));
        params.leftMargin = config.getLeftMarginPx(context);
        params.topMargin = config.getTopMarginPx(context);
        v.setLayoutParams(params);

        if (config.isInvisible()) {
            v.setVisibility(View.INVISIBLE);
        }

        // Runs last, so a valid gradient replaces both the color and the shape backgrounds.
        if (config.getGradient() != null) {
            applyGradient(v, config.getGradient().getOrientation(), config.getGradient().getStartColor(), config.getGradient().getEndColor());
        }
        AdComponent c = new AdComponent(v, getComponentId(), config.getId(),
                (config.isClickable() ? ComponentFlag.ClickAction : ComponentFlag.OnlyShow).getFlagValue(), config.getRect());

        return  c;
    }

    /**
     * Only direction codes 0, 1, 6 and 7 are mapped; any other code, or an empty or null color,
     * leaves the background untouched. For example, orientation 6 with two colors paints left to
     * right.
     */
    private void applyGradient(FrameLayout mView, int orientationType, String mStartColor, String mEndColor) {
        if (mStartColor == null || mStartColor.isEmpty() || mEndColor == null || mEndColor.isEmpty()) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        switch (orientationType) {
            case 0:
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                break;
            case 6:
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case 7:
                drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            default:
                return;
        }
        // Color.parseColor throws IllegalArgumentException on an unparseable string, and that
        // exception leaves createView.
        drawable.setColors(new int[]{Color.parseColor(mStartColor), Color.parseColor(mEndColor)});
        mView.setBackground(drawable);
    }

    public static class FrameConfig extends BaseElement {
        public FrameConfig(ComponentData json, Size size) throws LoadException {
            super(json, size);
            // Logs the parent size at error level on every build.
            Logger.error("parentSize, p.w = " + size.getWidth() + ", p.h = " + size.getHeight());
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
    }
}
