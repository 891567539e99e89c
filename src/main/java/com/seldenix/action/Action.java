/*
 * Contract for an action applied to a view named by its target id.
 */
package com.seldenix.action;

import android.view.View;

import com.seldenix.engine.Checkable;

public interface Action extends Checkable {
    void perform(View view);

    String getTarget();
}
