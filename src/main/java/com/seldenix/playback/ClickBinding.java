/*
 * Forwards clicks on one view to a callback along with a fixed tag string, registering the click
 * listener on attach and removing it on destroy.
 */
package com.seldenix.playback;

import android.view.View;

/**绑定点击事件，点击时回调tag*/
public class ClickBinding implements LifecycleComponent{
    private final View view;
    private final String tag;
    private final ClickCallback callback;

    public ClickBinding(View view, ClickCallback callback, String tag){
        this.view=view;
        this.callback=callback;
        this.tag=tag;
    }

    @Override
    public void attach() {
        // setOnClickListener replaces any listener already on the view, and destroy clears
        // whatever listener is set at that moment, so one view holds only one binding.
        view.setOnClickListener(v->callback.onClick(tag));
    }

    @Override
    public void destroy() {
        view.setOnClickListener(null);
    }

    /**点击回调，传入tag标签*/
    public interface ClickCallback {
        void onClick(String tag);
    }
}
