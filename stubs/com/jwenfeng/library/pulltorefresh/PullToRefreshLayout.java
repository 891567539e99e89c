// Stand-in for the jwenfeng pull-to-refresh PullToRefreshLayout (not on Maven Central): pulling its content down from the top calls refresh(), pulling it up from the bottom calls loadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The child given in the layout is the content. A pull moves it by half the finger's way; let go past 60 dp and the listener is
 * called while a spinner shows in the gap, until finishRefresh or finishLoadMore puts the content back.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar spinner;
    private BaseRefreshListener listener;
    private float downY;
    private int pulling = IDLE;
    private boolean busy;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(triggerDistance / 2, triggerDistance / 2, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        reset();
    }

    public void finishLoadMore() {
        reset();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || busy || listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                detect(content, event.getY() - downY);
                break;
            default:
                break;
        }
        return pulling != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || busy || listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // the content did not take the touch: follow it here
            downY = event.getY();
            pulling = IDLE;
            return true;
        }
        if (pulling == IDLE && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detect(content, event.getY() - downY);
        }
        if (pulling == IDLE) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - downY) / 2;
                content.setTranslationY(pulling == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
                boolean far = Math.abs(content.getTranslationY()) >= triggerDistance;
                int direction = pulling;
                pulling = IDLE;
                if (!far) {
                    reset();
                    return true;
                }
                busy = true;
                content.setTranslationY(direction == PULL_DOWN ? triggerDistance : -triggerDistance);
                ((LayoutParams) spinner.getLayoutParams()).gravity =
                        Gravity.CENTER_HORIZONTAL | (direction == PULL_DOWN ? Gravity.TOP : Gravity.BOTTOM);
                spinner.requestLayout();
                spinner.setVisibility(View.VISIBLE);
                if (direction == PULL_DOWN) {
                    listener.refresh();
                } else {
                    listener.loadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = IDLE;
                reset();
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull once the finger has moved past the slop toward an edge that the content cannot scroll past. */
    private void detect(View content, float dy) {
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pulling = PULL_DOWN;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            pulling = PULL_UP;
        }
    }

    private void reset() {
        busy = false;
        spinner.setVisibility(View.GONE);
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
