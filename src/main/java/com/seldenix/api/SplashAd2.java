package com.seldenix.api;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded splash reports its events to the listener passed to showSplash. Nothing is set earlier.
 */
public interface SplashAd2 extends AdBase {
    /**
     * Splash ad callback
     */
    interface SplashAdListener {
        /**
         * Ad component loading complete
         */
        void onRenderSuccess();

        /**
         * Ad error
         * @param code Ad error code
         * @param message Ad error message
         */
        void onAdError(int code,String message);

        /**
         * Ad clicked callback
         */
        void onAdClicked();

        /**
         * Ad closed callback
         */
        void onAdClosed();

        /**
         * Ad displayed callback
         */
        void onAdDidShow();
    }

    /**
     * Display splash ad
     * @param parent Splash ad parent container
     * @param activity Activity
     * @param listener Splash ad callback
     */
    void showSplash(ViewGroup parent, Activity activity, SplashAdListener listener);

}
