/*
 * Visibility action built from a flag and a target given in code. The inherited perform reads
 * isVisible, so the override here decides the result and the null config is not read on that path.
 */
package com.seldenix.action;

public class TimedVisibilityAction extends VisibilityAction {
    private final boolean visible;
    private final String target;

    public TimedVisibilityAction(boolean visible, String target) {
        super(null);
        this.visible = visible;
        this.target = target;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public String getTarget() {
        return this.target;
    }

    @Override
    public boolean isReady() {
        return this.target != null;
    }


}
