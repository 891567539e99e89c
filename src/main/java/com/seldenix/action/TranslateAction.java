/*
 * Animates a view's translation from a JSON config whose "value" object holds x and y, with an
 * optional "duration" in milliseconds that defaults to 0. perform builds an AnimatorSet through
 * createAnimatorSet and starts it by posting to the main handler.
 */
package com.seldenix.action;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.seldenix.q0.DisplayUtil;
import com.seldenix.core.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TranslateAction extends BaseAction {
    public TranslateAction(JSONObject conf) {
        super(conf);
    }


    @Override
    public void perform(View targetView) {
        JSONObject valueConfig = getConfig().optJSONObject("value");
        // Without a value object nothing happens.
        if (valueConfig == null) {
            return;
        }

        AnimatorSet set = createAnimatorSet(targetView, valueConfig.optInt("x"),
                valueConfig.optInt("y"), getConfig().optInt("duration", 0));
        if (set == null) return;
        ThreadManager.getInstance().getMainHandler().post(set::start);
    }

    /**
     * Each non-zero axis gets an ObjectAnimator with a single value, which Android treats as the
     * end value, so the view moves to that translation from its current one. For example, x 10
     * with y 0 animates only translationX, to toPx(10). When both are zero the set holds no
     * animators.
     */
    public AnimatorSet createAnimatorSet(View targetView, int dstX, int dstY, long durationMs) {
        List<Animator> animators = new ArrayList<>();

        if (dstX != 0) {
            animators.add(ObjectAnimator.ofFloat(targetView, "translationX",
                    DisplayUtil.toPx(targetView.getContext(), dstX)));
        }

        if (dstY != 0) {
            animators.add(ObjectAnimator.ofFloat(targetView, "translationY",
                    DisplayUtil.toPx(targetView.getContext(), dstY)));
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(durationMs);
        return set;
    }

    @Override
    public String toString() {
        return "TranslateAction{" +
                "conf:" + getConfig() +
                '}';
    }
}
