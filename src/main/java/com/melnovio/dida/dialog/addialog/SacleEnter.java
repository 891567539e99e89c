/*
 * Enter animation that grows a view from nothing on both axes together over 1500 ms.
 */
package com.melnovio.dida.dialog.addialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 缩放显示对话框
 */

public class SacleEnter extends BaseAnimatorSet {
    public SacleEnter() {
        duration = 1500;
    }

    @Override
    public void setAnimation(View view) {
        // Scale goes 0, 1.2, 0.7, 1.1, then 1, bouncing before it settles.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.2f, 0.7f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.2f, 0.7f, 1.1f, 1f));
    }
}
