/*
 * Builds progress-style animators for text labels, seek bars and a spinning image. startAnima
 * counts a label from 0% to 80% over eight seconds with strong deceleration and returns the
 * animator so it can be cancelled or read; startAnimaOK then runs from a given value to 100% in
 * half a second. moveAnima loops a SeekBar from 0 to 100 forever, and animatiom returns an
 * unstarted endless rotation the caller must start.
 */
package com.melnovio.dida.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class AnmiationUtils {

    public static ValueAnimator startAnima(final TextView view, TextView water) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 80);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                String cderean = String.valueOf(animation.getAnimatedValue());

                // The float is truncated, not rounded, for example 42.7 shows as "42%".
                view.setText((int) value + "%");
            }
        });
        //属性动画的播放时间为 8 秒
        valueAnimator.setDuration(8000);
        //给定动画插值器
        valueAnimator.setInterpolator(new DecelerateInterpolator(3f));
        valueAnimator.start();
        return valueAnimator;
    }

    public static void startAnimaOK(final Activity activity, final TextView view,float start ) {
        // start is in percent on the same scale as the label, for example 63 animates 63% to 100%.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setText((int) value + "%");
            }
        });
        //属性动画的播放时间为 0.5 秒
        valueAnimator.setDuration(500);
        //给定动画插值器
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }


    public static ValueAnimator moveAnima(final SeekBar view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                view.setProgress(value);
            }
        });
        //属性动画的播放时间为 4 秒
        valueAnimator.setDuration(4000);
        //给定动画插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // After reaching 100 the bar jumps back to 0 and repeats every four seconds until the
        // returned animator is cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
        return valueAnimator;
    }

    public static ObjectAnimator animatiom(ImageView ivCircle) {
        ObjectAnimator round = ObjectAnimator.ofFloat(ivCircle, "rotation", 0f, 359f);
        // -1 equals ValueAnimator.INFINITE, so the image turns once every 2.5 seconds until
        // stopped.
        round.setRepeatCount(-1);
        round.setInterpolator(new LinearInterpolator());
        round.setDuration(2500);
        return round;

    }
}
