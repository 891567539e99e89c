/*
 * Base of the dialog animations. A caller chains listener(...) and then playOn(view), which
 * returns the view to its plain state, lets the subclass fill the shared animatorSet, gives the
 * whole set one duration and starts it. The static reset can also be used on its own to undo what
 * an earlier animation left on a view.
 */
package com.melnovio.dida.dialog.addialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * A dialog's show or dismiss animation: subclasses put their animators into animatorSet in
 * setAnimation; playOn runs them on a view over duration ms and tells the listener.
 */
public abstract class BaseAnimatorSet {
    /** ms; SacleLeave keeps this default. */
    protected long duration = 500;
    /**
     * One set per instance, reused by every playOn on it; subclasses add their animators to it in
     * setAnimation.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    /**
     * Called by playOn right after reset, so a subclass may assume the view starts unscaled,
     * untranslated, unrotated and at alpha 1.
     */
    public abstract void setAnimation(View view);

    /** Puts the view back to its plain state: full size, in place, opaque, unrotated. */
    public static void reset(View view) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
    }

    /**
     * Returns this so a caller can write listener(l).playOn(v); it must be set before playOn,
     * because the wrapper is only added there.
     */
    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        // Reset comes first so that a view left half-faded or moved by an earlier animation starts
        // from its plain values rather than from wherever it stopped.
        reset(view);
        setAnimation(view);
        // Set after setAnimation so that this one value overrides any durations the subclass gave
        // its child animators; with the default 500, every child lasts half a second.
        animatorSet.setDuration(duration);
        if (listener != null) {
            // The wrapper adapts the library's Animator.AnimatorListener to this class's own
            // interface; when no listener is set, nothing is added.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
