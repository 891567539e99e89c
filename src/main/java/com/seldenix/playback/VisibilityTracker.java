/*
 * Watches a view's on-screen share as the view tree scrolls and reports moves between visibility
 * bands. Each scroll event computes the visible area of the view, clipped to the display's width
 * and height, as a percentage of the view's size and maps it to a band: 0 or off-screen is
 * INVISIBLE, up to 50 VISIBLE, up to 75 HALF_VISIBLE, below 100 THREE_FOURTH_VISIBLE, and 100
 * ALL_VISIBLE. The first event only records the band; later events call the listener only for
 * steps between adjacent bands.
 */
package com.seldenix.playback;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.seldenix.engine.Logger;

/**追踪view在滚动时可见比例的变化*/
public class VisibilityTracker implements LifecycleComponent {
    private final View view;
    private final VisibilityListener listener;
    private final ScrollListener scrollListener;
    /**
     * Stays UNKNOWN until the first scroll event records a band.
     */
    private Visibility visibilityState = Visibility.UNKNOWN;
    private boolean firstCheckPending = true;


    public interface VisibilityListener {
        void onPercentChanged(int percentVisible);

        void onFallFromFull(View v);

        void onHidden(View v);

        void onShrinkToVisible(View v);

        void onFullyVisible(View v);

        void onShown(View v);

        void onDropToHalf(View v);

        void onHalfVisible(View v);

        void onRiseFromHalf(View v);
    }

    public enum Visibility {
        INVISIBLE,
        VISIBLE,
        HALF_VISIBLE,
        THREE_FOURTH_VISIBLE,
        ALL_VISIBLE,
        UNKNOWN
    }

    public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        private ScrollListener() {}

        @Override
        public void onScrollChanged() { //在界面滚动时，更新view当前状态
            // The first event records the starting band without any callback, so a view already on
            // screen reports nothing until it changes band.
            if (firstCheckPending) {
                visibilityState = computeVisibilityState(view);
                firstCheckPending = false;
            } else {
                checkVisibility();
            }
        }
    }

    public VisibilityTracker(View view, VisibilityListener listener) {
        this.view = view;
        this.listener = listener;
        scrollListener = new ScrollListener();
    }

    /**追踪是否滚动*/
    @Override
    public void attach() {
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void destroy() {
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    private void checkVisibility() {
        // Transitions are judged only from a known band; a null or UNKNOWN stored state ends the
        // check.
        if (visibilityState == null || visibilityState == Visibility.UNKNOWN) {
            Logger.info("visibleState occur error");
            return;
        }
        Visibility newState = computeVisibilityState(view);
        if (newState == null || newState == Visibility.UNKNOWN) {
            Logger.info("newState occur error");
            return;
        }
        // An unchanged band means no callback and no write.
        if (newState == visibilityState) {
            return;
        }
        // Each case fires only when coming from a neighbouring band; for example ALL_VISIBLE
        // straight to VISIBLE logs "002" and calls nothing.
        switch (newState) {
            case INVISIBLE:
                if( visibilityState == Visibility.VISIBLE) { //当前:不可见、之前:可见
                    listener.onHidden(view);
                }else Logger.error("001-skip n state");
                break;
            case VISIBLE:
                if(visibilityState == Visibility.INVISIBLE) { //当前:可见、之前:不可见
                    listener.onShown(view);
                }else if(visibilityState == Visibility.HALF_VISIBLE){ //当前:可见、之前:二分之一可见
                    listener.onShrinkToVisible(view);
                }else Logger.error("002-skip n state");
                break;
            case HALF_VISIBLE:
                if(visibilityState == Visibility.VISIBLE) {
                    listener.onHalfVisible(view); //二分之一可见
                }else if(visibilityState == Visibility.THREE_FOURTH_VISIBLE){
                    listener.onDropToHalf(view); //下降至一半
                }else Logger.error("003-skip n state");
                break;
            case THREE_FOURTH_VISIBLE:
                if(visibilityState == Visibility.ALL_VISIBLE) {
                    listener.onFallFromFull(view); //当前：75%可见、之前：100%可见
                }else if(visibilityState == Visibility.HALF_VISIBLE){
                    listener.onRiseFromHalf(view); //从一半上升至四分之三
                }else Logger.error("004-skip n state");
                break;
            case ALL_VISIBLE:
                if( visibilityState == Visibility.THREE_FOURTH_VISIBLE) { //当前:全部可见、之前:四分之三可见
                    listener.onFullyVisible(view);
                }else Logger.error("005-skip n state");
                break;
        }
        // The state is updated even after a skipped step, so the next change is judged from the
        // new band.
        visibilityState = newState;
    }

    /**按可见面积百分比计算可视等级*/
    private Visibility computeVisibilityState(View view) {
        float areaVisible = computeVisibleArea(view); //可见面积百分比
        // -1 means getGlobalVisibleRect found no visible part of the view.
        if (areaVisible == -1f || areaVisible == 0f) { //不可见
            return Visibility.INVISIBLE;
        } else if (0 < areaVisible && areaVisible <= 50) {
            return Visibility.VISIBLE;
        } else if (50 < areaVisible && areaVisible <= 75) {
            return Visibility.HALF_VISIBLE;
        } else if (75 < areaVisible && areaVisible < 100) {
            return Visibility.THREE_FOURTH_VISIBLE;
        } else if (areaVisible == 100) {
            return Visibility.ALL_VISIBLE;
        }
        Logger.info("unknown areaSize, areaSize = " + areaVisible);
        return Visibility.UNKNOWN;
    }

    /**返回view在屏幕内可见面积的百分比，不可见时返回-1*/
    private float computeVisibleArea(View view) {
        int viewWidth = view.getWidth(), viewHeight = view.getHeight();
        Rect bounds = new Rect();
        if (view.getGlobalVisibleRect(bounds)) {
            // The coordinates are copied out first because getWindowVisibleDisplayFrame below
            // overwrites the same Rect.
            int visibleTop = bounds.top, visibleBottom = bounds.bottom;
            int visibleLeft = bounds.left, visibleRight = bounds.right;

            Point screenSize = new Point();
            View rootView = view.getRootView();
            rootView.getWindowVisibleDisplayFrame(bounds);

            Context context = view.getContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenSize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);

            // Example: a 200x100 view showing from x -50 to 150 and y 0 to 100 on a wider screen
            // gives 150*100/20000*100 = 75, which is HALF_VISIBLE. If width or height is zero, the
            // float division gives infinity or NaN, which matches no band and ends as UNKNOWN.
            return (float) (Math.max(0, Math.min(visibleRight, screenSize.x) - Math.max(visibleLeft, 0)) *
                    Math.max(0, Math.min(visibleBottom, screenSize.y) - Math.max(visibleTop, 0))) /
                    (viewWidth * viewHeight) * 100;
        } else {
            return -1;
        }
    }
}
