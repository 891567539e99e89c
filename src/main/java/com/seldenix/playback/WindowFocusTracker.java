/*
 * Combines window focus and window attachment into one active flag, true only when the view has
 * focus and is attached, and calls onActive or onInactive only when that flag flips. attach reads
 * both values from the view before registering, so a view that is already focused and attached
 * reports onActive at once.
 */
package com.seldenix.playback;

import android.view.View;
import android.view.ViewTreeObserver;

/**追踪 焦点切换、控件绑定布局*/
public class WindowFocusTracker implements LifecycleComponent{
    private final View view;
    private final ActivityStateListener listener;
    private final FocusListener focusListener;
    private final AttachListener attachListener;
    private boolean hasFocus;
    private boolean attached;
    /**
     * Starts false, so a first refresh with focus or attachment missing fires nothing.
     */
    private boolean active;

    /**同时有焦点且已附着时为活跃状态，状态变化时回调*/
    public interface ActivityStateListener {
        void onInactive();
        void onActive();
    }

    public class FocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

        private FocusListener() {}

        /**追踪 界面的焦点切换*/
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            WindowFocusTracker.this.hasFocus=hasFocus;
            refreshState();
        }
    }

    public class AttachListener implements View.OnAttachStateChangeListener {

        private AttachListener() {}

        @Override
        public void onViewAttachedToWindow(View v) {
            attached=true;
            refreshState();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            attached=false;
            refreshState();
        }
    }

    public WindowFocusTracker(View view, ActivityStateListener listener){
        this.view=view;
        this.listener=listener;

        focusListener=new FocusListener();
        attachListener=new AttachListener();
    }

    @Override
    public void attach() { //注册监听
        // Seeding from the view matters because the listeners report only later changes, not the
        // state at registration.
        hasFocus=view.hasWindowFocus();
        attached=view.isAttachedToWindow();
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        view.addOnAttachStateChangeListener(attachListener);
        refreshState();
    }

    @Override
    public void destroy() { //注销监听
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        view.removeOnAttachStateChangeListener(attachListener);
    }

    private void refreshState() {
        // Example: losing focus while attached turns true into false and fires onInactive; a
        // detach after that keeps false and fires nothing.
        boolean newState = hasFocus && attached;
        if (active == newState) {
            return;
        }
        active = newState;
        if (newState) {
            listener.onActive();
        } else {
            listener.onInactive();
        }
    }
}
