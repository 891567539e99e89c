/*
 * Process-wide singleton set up once by init. It keeps the Application, the init time, and a count
 * of started activities that lifecycle callbacks registered at init keep current. The getters
 * return null or false until init has run.
 */
package com.seldenix.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.seldenix.core.AdSdkManager;

/**
 * Holds the host application, tracks whether one of its activities is started, and measures the
 * time since init.
 */
public class SdkContext {

    public static final SdkContext INSTANCE = new SdkContext();

    public Application application;
    public long initTime;
    public int startedActivities;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // A later call, even with another Application, changes nothing and registers no second set
        // of callbacks.
        if (this.application != null) {
            return;
        }
        this.application = application;
        this.initTime = TimeUtil.now();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started and stopped calls pair up, so the count is the number of activities
                // currently between onStart and onStop.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isInitialized() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public Context getAppContext() {
        return getContext();
    }

    public String getAppId() {
        // Read from AdSdkManager, not from the application held here.
        return AdSdkManager.getInstance().getAppId();
    }

    public boolean isForeground() {
        // True while any activity is started, and false after the last one stops.
        return startedActivities > 0;
    }

    /**
     * Hands the time spent since init to the callback.
     */
    public void setCostCallback(CostCallback callback) {
        // Called at once on the caller's thread; nothing is stored. Before init, initTime is 0, so
        // the cost equals the current epoch time.
        callback.onCost(TimeUtil.now() - initTime);
    }

    public interface CostCallback {
        void onCost(long cost);
    }
}
