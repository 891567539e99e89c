/*
 * Builds text components for the template engine from component JSON. buildModel wraps the data in
 * TextAttributes and returns null when the attributes are not ready. createView makes a plain
 * TextView, or, for the "countText" component id, a CountDownTextView wrapped in a
 * LifecycleComponent with the Changeable flag. It then applies size, margins, line count, colors,
 * text size, visibility and the shape background, and returns the AdComponent. The attribute
 * readers rely on the JSON accessors inherited from BaseElement.
 */
package com.seldenix.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LifecycleComponent;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;
import com.raldador.templatesdk.re.element.CountDownTextView;

import java.util.List;

import org.json.JSONException;

public class TextRenderer2 extends ComponentBuilder<TextRenderer2.TextAttributes> {

    public TextRenderer2(String tagName) {
        super(tagName);
    }

    @Override
    public TextAttributes buildModel(ComponentData data, Size parentSize) throws LoadException {
        TextAttributes res = new TextAttributes(data, parentSize);
        if (!res.isReady()) {
            return null;
        }
        return res;
    }

    @Override
    public AdComponent createView(Context context, TextAttributes attributes) {
        Logger.info("start do render");

        TextView textView;
        AdComponent out;
        // The view kind is chosen by the builder's own id, not by the attributes. A builder
        // created with "countText" always makes countdown views, and every other id makes plain
        // text.
        switch (getComponentId()) {
            case "countText":
                // The countdown view receives the whole attributes object. setText with the
                // content is called only in the default branch.
                textView = new CountDownTextView(context, attributes);
                // The base flag is ClickAction when the element is clickable and OnlyShow
                // otherwise, and Changeable.withFlag is then applied to it.
                int flags = attributes.isClickable() ? AdComponent.ComponentFlag.ClickAction.getFlagValue()
                        : AdComponent.ComponentFlag.OnlyShow.getFlagValue();
                flags = AdComponent.ComponentFlag.Changeable.withFlag(flags);
                out = new LifecycleComponent<>(textView, getComponentId(), attributes.getId(), flags, attributes.getRect());
                break;
            default:
                textView = new TextView(context);
                // Missing or empty content gives null, which TextView shows as empty text.
                textView.setText(attributes.getContent());
                out = new AdComponent(textView, getComponentId(), attributes.getId(), (attributes.isClickable() ? AdComponent.ComponentFlag.ClickAction : AdComponent.ComponentFlag.OnlyShow).getFlagValue(), attributes.getRect());
        }
        // The styling from here on applies to both kinds of view.
        textView.setGravity(attributes.getTextGravity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(attributes.getWidthPx(context), attributes.getHeightPx(context));
        params.leftMargin = attributes.getLeftMarginPx(context);
        params.topMargin = attributes.getTopMarginPx(context);
        textView.setLayoutParams(params);
        // Defaults to one line when numberOfLines is absent or not an int.
        textView.setMaxLines(attributes.getNumberOfLines());
        if (attributes.getBackground() != null) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string. Forms
            // such as "#RRGGBB" and "#AARRGGBB" are accepted.
            textView.setBackgroundColor(Color.parseColor(attributes.getBackground()));
        }
        if (attributes.getTextColor() != null) {
            textView.setTextColor(Color.parseColor(attributes.getTextColor()));
        }
        if (attributes.getTextSize() != null) {
            // The Integer is unboxed into setTextSize(float), which reads the value as sp.
            textView.setTextSize(attributes.getTextSize());
        }
        if (attributes.isInvisible()) {
            textView.setVisibility(View.INVISIBLE);
        }
        // A shape background replaces the background color set above, because it is applied
        // afterwards.
        if (attributes.getShape() != null) {
            textView.setBackground(attributes.createBackground(context));
        }

        return out;
    }

    public static class TextAttributes extends BaseElement {

        public TextAttributes(ComponentData data, Size parentSize) throws LoadException {
            super(data, parentSize);
        }

        @Override
        public List<Object> getRequiredValues() {
            // Position and size are added to the inherited required values.
            List<Object> out = super.getRequiredValues();
            out.add(getX());
            out.add(getY());
            out.add(getWidth());
            out.add(getHeight());
            return out;
        }

        public String getContent() {
            // optString returns "" for a missing key, so an absent key and an empty string both
            // map to null. The same holds for textColor.
            String res = getJson().optString("content");
            return res.isEmpty() ? null : res;
        }

        public String getTextColor() {
            String res = getJson().optString("textColor");
            return res.isEmpty() ? null : res;
        }

        public Integer getTextSize() {
            try {
                // getInt also accepts numeric strings and truncates decimals, so "14.5" gives 14.
                // Any other value, or a missing key, gives null.
                return getJson().getInt("textSize");
            } catch (JSONException ignore) {
            }
            return null;
        }

        public Integer getCountDown() {
            try {
                // Read the same lenient way as textSize; null when absent or not numeric.
                return getJson().getInt("countDown");
            } catch (JSONException ignore) {
            }
            return null;
        }

        public int getNumberOfLines() {
            try {
                return getJson().getInt("numberOfLines");
            } catch (JSONException ignore) {
            }
            return 1;
        }

        public int getTextGravity() {
            // Unknown or missing values fall back to START. "right" maps to END, so left and right
            // alignment follow the layout direction.
            switch (getJson().optString("textAlign", "left")) {
                case "center":
                    return Gravity.CENTER;
                case "right":
                    return Gravity.END;
                case "centerH":
                    return Gravity.CENTER_HORIZONTAL;
                case "centerV":
                    return Gravity.CENTER_VERTICAL;
                case "left":
                default:
                    return Gravity.START;
            }
        }

    }

}
