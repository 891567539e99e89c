/*
 * An image view that starts rocking back and forth about its own center as soon as it is
 * constructed.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class ShakeImageView extends AppCompatImageView {
    // 抖动角度，持续抖动时间，循环次数(0为一直抖动)
    public ShakeImageView(Context context, float oscillationAngle, long duration, int repeatCount) {
        super(context);
        startShake(this, oscillationAngle, duration, repeatCount);
    }

    /**
     * 循环抖动
     * @param v 要抖动的控件
     * @param oscillationAngle 抖动角度
     * @param duration 持续抖动时间
     * @param repeatCount 循环次数(0为一直抖动)
     */
    private void startShake(View v, float oscillationAngle, long duration, int repeatCount){
        if (v == null) {
            return;
        }
        // Pivots at half width and half height and swings from minus to plus the angle, so an
        // angle of 10 sweeps a 20-degree arc on each pass.
        RotateAnimation shakeAnim = new RotateAnimation(-oscillationAngle, oscillationAngle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim.setDuration(duration);
        // REVERSE makes each repeat swing back the other way, so the view oscillates and does not
        // jump back to the start angle.
        shakeAnim.setRepeatMode(Animation.REVERSE);
        // A count of 0 becomes INFINITE. Any other value is the number of passes after the first.
        if (repeatCount == 0) {
            shakeAnim.setRepeatCount(Animation.INFINITE);
        }else {
            shakeAnim.setRepeatCount(repeatCount);
        }
        // false lets the child animation keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(shakeAnim);
        v.startAnimation(set);
    }
}
