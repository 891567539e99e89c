/*
 * Shows or hides the target view from the JSON "value": 1 gives VISIBLE, and any other or missing
 * value gives INVISIBLE, so the view keeps its layout space.
 */
package com.seldenix.action;

import android.view.View;

import com.seldenix.core.ThreadManager;

import org.json.JSONObject;

public class VisibilityAction extends BaseAction {
    public VisibilityAction(JSONObject conf) {
        super(conf);
    }

    @Override
    public void perform(View targetView) {
        boolean visible = isVisible();
        // The flag is read before posting, so the main-thread lambda only touches the view.
        ThreadManager.getInstance().getMainHandler().post(() -> targetView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
    }

    public boolean isVisible() {
        return this.getConfig().optInt("value", 0) == 1;
    }

    @Override
    public String toString() {
        return "VisibilityAction{" +
                "conf:" + getConfig() +
                '}';
    }
}
