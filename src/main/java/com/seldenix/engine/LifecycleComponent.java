/*
 * An AdComponent that passes its lifecycle calls on to its view when that view itself implements
 * LifecycleAware; for any other view the calls do nothing.
 */
package com.seldenix.engine;

import android.view.View;

import com.seldenix.layout.Rect2;

/**
 * 可变的AdComponent
 */
public class LifecycleComponent<V extends View> extends AdComponent implements LifecycleAware<Integer> {

    /**
     * Kept with its concrete type V for the instanceof checks below.
     */
    private V view2;

    public LifecycleComponent(V view, String name, String id, int typeFlags, Rect2 config) {
        super(view, name, id, typeFlags, config);
        view2 = view;
    }

    @Override
    public void onStart() {
        if(view2 instanceof LifecycleAware) {
            ((LifecycleAware<?>) view2).onStart();
        }
    }

    @Override
    public void onStop() {
        if(view2 instanceof LifecycleAware) {
            ((LifecycleAware<?>) view2).onStop();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onProgress(Integer progress) {
        if(view2 instanceof LifecycleAware) {
            ((LifecycleAware<Integer>) view2).onProgress(progress);
        }
    }
}
