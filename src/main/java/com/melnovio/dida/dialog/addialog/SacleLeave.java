/*
 * Exit animation that shrinks a view from full size to nothing on both axes at once.
 */
package com.melnovio.dida.dialog.addialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 缩放消失
 */

public class SacleLeave extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0));
    }
}
