/*
 * Turns one component's JSON into a positioned element. The constructor parses a Layout from the
 * JSON, resolves it against the parent size into a Rect2, and throws LoadException unless both are
 * ready, so every built instance holds a usable rect. The other getters read fields from the JSON
 * on each call, mapping empty strings to null, or read coordinates from the rect, returning null
 * instead of throwing when a piece is missing. Pixel getters pass rect values through
 * DisplayUtil.toPx. The nested config classes wrap the optional shape, gradient, countDownText and
 * shake objects for the renderers.
 */
package com.seldenix.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.layout.Layout;
import com.seldenix.layout.LayoutParser;
import com.seldenix.layout.Rect2;
import com.seldenix.layout.Size;

import org.json.JSONObject;

public class BaseElement extends ComponentData {
    /**
     * Parsed once in the constructor and final, so later reads of the layout reuse this result
     * instead of parsing the JSON again.
     */
    private final Layout layout;
    private final Rect2 rect;

    public BaseElement(ComponentData json, Size size) throws LoadException {
        super(json.getJson());

        this.layout = LayoutParser.parseLayout(getJson());
        Logger.debug((Object) (getId() + " layout: " + layout));
        // Resolution needs the parent size; a null or not-ready result is rejected by the check
        // below.
        this.rect = layout.resolve(size);
        Logger.debug((Object) (getId() + " rect: " + rect));

        // Either failure rejects the whole component, so renderers never receive a config without
        // a resolved rect; the id in the message is null when the JSON has no id.
        if (!layout.isReady() || (rect == null || !rect.isReady())) {
            throw new LoadException("invalid component config, id :" + getId());
        }
    }

    public String getId() {
        // optString yields an empty string for a missing key, which is reported as null so callers
        // need only a null check.
        String r = getJson().optString("id");
        return r.isEmpty() ? null : r;
    }

    public String getBackground(){
        String r = getJson().optString("background");
        return r.isEmpty() ? null : r;
    }

    public boolean isClickable() {
        // Only the integer 1 enables clicking; a missing key falls back to 0, and any other number
        // also reads as false.
        return getJson().optInt("clickable", 0) == 1;
    }

    public boolean isInvisible() {
        return getJson().optInt("invisible", 0) == 1;
    }


    public Layout getLayout() {
        return layout;
    }

    public Rect2 getRect() {
        return rect;
    }

    public Integer getX() {
        try {
            // Any exception while reaching the point, such as a rect without one, becomes null
            // instead of propagating; subclasses add this value to their required values.
            return getRect().getPoint().getX();
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getY() {
        try {
            return getRect().getPoint().getY();
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getWidth() {
        try {
            return getRect().getSize().getWidth();
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getHeight() {
        try {
            return getRect().getSize().getHeight();
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getLeftMarginPx(Context context){
        try{
            // Same lookup as getX, then passed through DisplayUtil.toPx; renderers use the result
            // as the FrameLayout left margin.
            return DisplayUtil.toPx(context, getRect().getPoint().getX());
        }catch (Exception e){
            return null;
        }
    }

    public Integer getTopMarginPx(Context context){
        try{
            return DisplayUtil.toPx(context, getRect().getPoint().getY());
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The rect width in px.
     */
    public Integer getWidthPx(Context context){
        try{
            return DisplayUtil.toPx(context, getRect().getSize().getWidth());
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The rect height in px.
     */
    public Integer getHeightPx(Context context){
        try{
            return DisplayUtil.toPx(context, getRect().getSize().getHeight());
        }catch (Exception e){
            return null;
        }
    }

    //_____ Shape应用 _____
    public ShapeConfig getShape() {
        // A fresh ShapeConfig is built on every call; null means there is no shape key or its
        // value is not an object.
        JSONObject object = getJson().optJSONObject("shape");
        if (object == null) return null;
        return new ShapeConfig(object);
    }

    /**
     * Expects a shape to be present, because every step dereferences getShape(); renderers check
     * getShape() != null before calling. Radius and border width are truncated to int before
     * conversion, so a radius of 4.7 becomes 4.
     */
    public Drawable createBackground(Context context){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtil.toPx(context, (int) getShape().getRadius()));
        // A border is drawn only when its width is positive and a non-empty color is given.
        if (getShape().getBorderWidth() > 0 && getShape().getBorderColor() != null && !getShape().getBorderColor().isEmpty()) {
            drawable.setStroke(DisplayUtil.toPx(context, (int) getShape().getBorderWidth()), Color.parseColor(getShape().getBorderColor()));
        }
        // The fill comes from the element's own background key, not from the shape object;
        // Color.parseColor throws IllegalArgumentException on an unparseable color string.
        if(getBackground()!=null){
            drawable.setColor(Color.parseColor(getBackground()));
        }

        return  drawable;
    }

    public GradientConfig getGradient() {
        JSONObject object = getJson().optJSONObject("gradient");
        if (object == null) return null;
        return new GradientConfig(object);
    }

    /**
     * Holds a gradient direction code and two color strings; missing colors become empty strings,
     * which FrameRenderer treats as no gradient.
     */
    public static final class GradientConfig {
        private final int orientation;
        private final String startColor, endColor;

        public GradientConfig(JSONObject json) {
            orientation = json.optInt("orientation", 0);
            startColor = json.optString("startColor");
            endColor = json.optString("endColor");
        }

        public int getOrientation() {
            return orientation;
        }

        public String getStartColor() {
            return startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        @Override
        public String toString() {
            return "Gradient{" +
                    "orientation=" + orientation +
                    ", startColor='" + startColor + '\'' +
                    ", endColor='" + endColor + '\'' +
                    '}';
        }
    }

    /**
     * Radius and border width go through DisplayUtil.toPx in createBackground; missing values
     * default to 0, which gives no corner rounding and no border.
     */
    public static final class ShapeConfig {
        private final float radius, borderWidth;
        private final String borderColor;

        public ShapeConfig(JSONObject json) {
            radius = (float) json.optDouble("radius", 0);
            borderWidth = (float) json.optDouble("borderWidth", 0);
            borderColor = json.optString("borderColor");
        }

        public float getRadius() {
            return radius;
        }

        public float getBorderWidth() {
            return borderWidth;
        }

        public String getBorderColor() {
            return borderColor;
        }

        @Override
        public String toString() {
            return "Shape{" +
                    "radius=" + radius +
                    ", borderWidth=" + borderWidth +
                    ", borderColor='" + borderColor + '\'' +
                    '}';
        }
    }

    // _____ CountDownText _____
    public CountDownTextConfig getCountDownText() {
        JSONObject object = getJson().optJSONObject("countDownText");
        if (object == null) return null;
        return new CountDownTextConfig(object);
    }

    /**
     * Text pieces around a countdown number; missing strings become empty and a missing countDown
     * becomes 0.
     */
    public static final class CountDownTextConfig {
        private final String beforeText, afterText, cdFinishText;
        private final int countDown;

        public CountDownTextConfig(JSONObject json) {
            this.beforeText = json.optString("beforeText");
            this.countDown = json.optInt("countDown");
            this.afterText = json.optString("afterText");
            this.cdFinishText = json.optString("cdFinishText");
        }

        public String getBeforeText() {
            return beforeText;
        }

        public int getCountDown() {
            return countDown;
        }

        public String getAfterText() {
            return afterText;
        }

        public String getCdFinishText() {
            return cdFinishText;
        }

        @Override
        public String toString() {
            return "CountDownText{" +
                    "beforeText='" + beforeText + '\'' +
                    ", countDown=" + countDown +
                    ", afterText='" + afterText + '\'' +
                    ", cdFinishText='" + cdFinishText + '\'' +
                    '}';
        }
    }


    // _____ shake摇动应用 _____
    public ShakeConfig getShake() {
        JSONObject object = getJson().optJSONObject("shake");
        if (object == null) return null;
        return new ShakeConfig(object);
    }

    public static final class ShakeConfig {
        private final float shakeDegrees;
        private final long shakeDuration;
        private final int shakeCount;

        public ShakeConfig(JSONObject json) {
            // Missing keys default to 20 degrees, a duration of 300 and a count of 0. Degrees are
            // read with optInt, so 12.5 is truncated to 12 before the float cast.
            this.shakeDegrees = (float) json.optInt("shakeDegrees", 20);
            this.shakeDuration = (long) json.optInt("shakeDuration", 300);
            this.shakeCount = json.optInt("shakeCount",0);
        }

        public float getShakeDegrees() {
            return shakeDegrees;
        }

        public long getShakeDuration() {
            return shakeDuration;
        }

        public int getShakeCount() {
            return shakeCount;
        }

        @Override
        public String toString() {
            return "Shake{" +
                    "shakeDegrees=" + shakeDegrees +
                    ", shakeDuration=" + shakeDuration +
                    ", shakeCount=" + shakeCount +
                    '}';
        }
    }
}
