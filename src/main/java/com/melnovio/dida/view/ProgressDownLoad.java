/*
 * Fills a translucent blue bar from the left, to the fraction given by setProgress, behind the
 * button's text.
 */
package com.melnovio.dida.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The download button of the game page: its text over a bar filled to the download's progress.
 */
public class ProgressDownLoad extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fraction of the width to fill. It starts at 0, so nothing is drawn until setProgress is
     * called.
     */
    private float progress;

    public ProgressDownLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x66, 0x00, 0x99, 0xff));
    }

    /** fraction 0..1. */
    public void setProgress(float fraction) {
        progress = fraction;
        // invalidate schedules onDraw, so the bar follows every update.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, width 300 at progress 0.5 fills 150 px. The bar is drawn before
        // super.onDraw so the text stays on top.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        super.onDraw(canvas);
    }
}
