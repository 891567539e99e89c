/*
 * Translate action built from values given in code instead of JSON. It passes a null config up and
 * overrides getTarget and isReady, so the config is not read for them.
 */
package com.seldenix.action;

import android.animation.AnimatorSet;
import android.view.View;

import com.seldenix.core.ThreadManager;

public class TimedTranslateAction extends TranslateAction {
    private final int offsetX;
    private final int offsetY;
    private final int durationMs;
    private final String target;

    public TimedTranslateAction(int offsetX, int offsetY, int durationMs, String target) {
        super(null);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.durationMs = durationMs;
        this.target = target;
    }

    /**
     * Feeds the stored offsets and duration to the inherited createAnimatorSet and starts the set
     * on the main handler.
     */
    @Override
    public void perform(View targetView) {
        AnimatorSet set = createAnimatorSet(targetView, this.offsetX, this.offsetY, this.durationMs);
        if (set == null) return;
        ThreadManager.getInstance().getMainHandler().post(set::start);
    }

    @Override
    public String getTarget() {
        return this.target;
    }

    /**
     * Unlike BaseAction, an empty target string still counts as ready; only null fails.
     */
    @Override
    public boolean isReady() {
        return this.target != null;
    }
}
