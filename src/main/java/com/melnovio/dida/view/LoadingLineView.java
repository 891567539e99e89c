/*
 * Draws the text as usual and, while loading, a bar a quarter of the view wide and 2 dp tall
 * sweeping left to right along the bottom. startLoading and stopLoading toggle the state, and
 * onDraw keeps requesting frames while loading.
 */
package com.melnovio.dida.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The acceleration button: its text, and while loading a short bar running along its bottom edge.
 */
public class LoadingLineView extends AppCompatTextView {
    /**
     * One sweep takes 1200 ms before the bar starts again from the left.
     */
    private static final long SWEEP_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loading;
    private long startTime;

    public LoadingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar takes the text colour from inflation time. A later text-colour change does not
        // recolour it.
        paint.setColor(getCurrentTextColor());
    }

    public void startLoading() {
        loading = true;
        // The sweep position is measured from this time, so every start begins at the left edge.
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            // For example, 600 ms in gives (600 % 1200) / 1200 = 0.5.
            float fraction = (System.currentTimeMillis() - startTime) % SWEEP_MS / (float) SWEEP_MS;
            float barWidth = getWidth() / 4f;
            // The path runs from −barWidth to the full width, so the bar enters and leaves fully
            // off-screen. For example, width 400 gives barWidth 100, and fraction 0.5 gives left =
            // 0.5 × 500 − 100 = 150.
            float left = fraction * (getWidth() + barWidth) - barWidth;
            float height = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(left, getHeight() - height, left + barWidth, getHeight(), paint);
            // Asking for the next frame only while loading keeps the animation going, and
            // stopLoading ends it.
            postInvalidateOnAnimation();
        }
    }
}
