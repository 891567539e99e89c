/*
 * Builds, in code, a small label: one white 12sp line of text, centred horizontally and
 * vertically, on an opaque coloured rectangle whose corners setCornerRadius can round later.
 */
package com.seldenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LabelView extends FrameLayout {

    private final GradientDrawable background;

    public LabelView(Context context, String text) {
        super(context);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // A six-digit colour string is parsed as fully opaque.
        background.setColor(Color.parseColor("#255AE1"));
        setBackground(background);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView label = new TextView(context);
        // On addView, LinearLayout converts these RelativeLayout params into its own, keeping the
        // width and height.
        label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        label.setText(text);
        label.setTextSize(12);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        label.setGravity(Gravity.CENTER_HORIZONTAL);

        rootLayout.addView(label);

        addView(rootLayout);
    }

    public void setCornerRadius(float radius) {
        // The radius is in pixels and updates the background drawable already set on this view.
        background.setCornerRadius(radius);
    }
}
