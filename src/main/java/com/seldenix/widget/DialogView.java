/*
 * Builds, in code, a full-size overlay with a half-transparent black background and a vertically
 * centred column holding a white 18sp title above a white 12sp message. The background drawable is
 * kept in a field so setCornerRadius can round it after construction.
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

public class DialogView extends FrameLayout {

    private final GradientDrawable background;

    public DialogView(Context context, String title, String message) {
        super(context);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The leading 7F is the alpha byte, 127 of 255, so the black is about half opaque.
        background.setColor(Color.parseColor("#7F000000"));
        setBackground(background);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView topTitle = new TextView(context);
        // On addView, LinearLayout converts these RelativeLayout params into its own, keeping the
        // width and height.
        topTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        topTitle.setText(title);
        // setTextSize with one argument is in scaled pixels (sp).
        topTitle.setTextSize(18);
        topTitle.setTextColor(Color.parseColor("#FFFFFF"));
        topTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        rootLayout.addView(topTitle);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        rootLayout.addView(textView);

        addView(rootLayout);
    }

    public void setCornerRadius(float radius) {
        // The radius is in pixels and changes the drawable already set as this view's background.
        background.setCornerRadius(radius);
    }
}
