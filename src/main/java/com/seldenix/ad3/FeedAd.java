/*
 * Base for feed ads that supply a View and report to a FeedAdListener. After setActivity stores
 * the host activity weakly, registerLifecycleCallbacks forwards that activity's resume, pause and
 * destroy to the empty onResume, onPause and onDestroy hooks. play moves the shared AdItem state
 * and reporting forward, then hands off to the subclass through onPlayStart.
 */
package com.seldenix.ad3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.common.AdError2;

import java.lang.ref.WeakReference;

public abstract class FeedAd extends AdItem {

    /**
     * getActivity dereferences this without a null check, so setActivity must be called first.
     */
    public WeakReference<Activity> activityRef;
    public FeedAdListener listener;
    public boolean playing;
    /**
     * Non-null only while registered; it blocks a second registration and is cleared on the
     * activity's destroy.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Events the subclass fires; no method in this class calls them.
     */
    public interface FeedAdListener {
        void sa_feedAdDidShow();
        void sa_feedAdRenderFailure(AdError2 error);
        void sa_feedAdRenderSuccess();
        void sa_feedAdDidExposure();
        void sa_feedAdDidClick();
        void sa_feedAdDidClose();
    }

    /**
     * Skipped unless the AdItem is loaded; otherwise the state becomes WillPlay and the play event
     * is reported before any bidding notice, and only then does onPlayStart run.
     */
    public void play() {
        if (isLoaded()) {
            setState(AdState.WillPlay);
            reportPlayEvent();
            if (isBidding()) {
                notifyBiddingStart();
            }
            onPlayStart();
        }
    }

    public abstract void onPlayStart();

    public abstract View getView();

    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}

    public FeedAdListener getListener() {
        return listener;
    }

    public void setListener(FeedAdListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public void registerLifecycleCallbacks() {
        // Repeated calls therefore register at most one listener per ad.
        if (getActivity() == null || lifecycleCallbacks != null) {
            return;
        }
        // Registers once at application scope and unregisters when the stored activity is
        // destroyed. Until then the anonymous class keeps this ad reachable from the
        // Application.
        getActivity().getApplication()
                .registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Identity comparison, so events from other activities of the app are
                        // ignored, and none match once the weak reference is cleared.
                        if (activity == getActivity()) {
                            onResume();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (activity == getActivity()) {
                            onPause();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Unregistering and clearing the field before onDestroy lets a later call
                        // register again.
                        if (activity == getActivity()) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            lifecycleCallbacks = null;
                            onDestroy();
                        }
                    }
                });
    }

}
