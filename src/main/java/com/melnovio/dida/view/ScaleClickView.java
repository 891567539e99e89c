/*
 * Shrinks the text view to 95% while a finger is down and restores full size on release or cancel.
 */
package com.melnovio.dida.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button that shrinks slightly while pressed.
 */
public class ScaleClickView extends AppCompatTextView {
    private static final float PRESSED_SCALE = 0.95f;

    public ScaleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the scale unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(PRESSED_SCALE);
                setScaleY(PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel, for example when a parent scroll steals the touch, also restores the size,
            // so the view never stays shrunk.
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // Passes on to the parent, so click and long-click handling still work.
        return super.onTouchEvent(event);
    }
}
