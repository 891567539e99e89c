package com.seldenix.splash2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.CachePool;
import com.seldenix.union.ad.api.SAAdSize;

import java.lang.ref.WeakReference;

/**
 * The type abstract splash ad.
 */
public abstract class AbstractSplashAd extends BiddingAd {

    /**
     * Held weakly so a loaded ad does not keep its Activity alive. It stays null until
     * setActivityRef receives a WeakReference.
     */
    public WeakReference<Activity> activityRef;
    public SplashListener listener;
    public SAAdSize adSize;

    /**
     * Gets splash listener.
     *
     * @return the splash listener
     */
    public SplashListener getListener() {
        return listener;
    }

    /**
     * Sets splash listener.
     *
     * @param listener the listener
     */
    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    /**
     * Gets get activity.
     *
     * @return the get activity
     */
    public Activity getActivity() {
        // Returns null once the Activity is collected. It needs setActivityRef to have stored a
        // reference first, or activityRef is null and this throws.
        return activityRef.get();
    }

    /**
     * Sets set activity ref.
     *
     * @param object the object
     */
    public void setActivityRef(Object object) {
        // Anything that is not a WeakReference, including null, leaves the current reference
        // unchanged. The cast is unchecked, so the referent is taken to be an Activity.
        if (object == null) {
            return;
        }

        if (object instanceof WeakReference) {
            activityRef = (WeakReference<Activity>) object;
        }
    }

    /**
     * Gets splash ad size.
     *
     * @return the splash ad size
     */
    public SAAdSize getAdSize() {
        return adSize;
    }

    /**
     * Sets splash ad size.
     *
     * @param adSize the ad size
     */
    public void setAdSize(SAAdSize adSize) {
        this.adSize = adSize;
    }

    public void bindActivityRef(Object object) {
        setActivityRef(object);
    }

    public SplashListener getSplashListener() {
        return listener;
    }

    /**
     * Loads the splash; subclasses override this, loadSplash or loadAd.
     */
    @Override
    public void startLoad() {
        loadSplash();
    }

    public void loadSplash() {
        loadAd();
    }

    /**
     * Shows the ad in the container; subclasses override this, showAd, show or showSplash.
     */
    public void renderSplash(ViewGroup viewGroup) {
        showAd(viewGroup);
    }

    public void showAd(ViewGroup viewGroup) {
        show(viewGroup);
    }

    public void show(ViewGroup viewGroup) {
        showSplash(viewGroup);
    }

    public void showSplash(ViewGroup viewGroup) {
        setContainer(viewGroup);
    }

    public void setContainer(ViewGroup viewGroup) {
    }

    /**
     * A half-screen splash gets its own key by appending "halfScreen" to the slot key, so both
     * variants of one position stay separate.
     */
    public static String buildKey(String posId, boolean halfScreenSplash) {
        if (halfScreenSplash) {
            return CachePool.slotKey(posId) + "halfScreen";
        }

        return CachePool.slotKey(posId);
    }

    @Override
    public String getSlotKey() {
        // Always the full-screen key, whatever this ad's own variant.
        return buildKey(getAdInfo().getConfig().getPosId(), false);
    }

    /**
     * Play splash ad view.
     *
     * @param viewGroup the view group
     */
    public void playSplash(ViewGroup viewGroup) {
        if (!isLoaded()) {
            return;
        }

        // WillPlay is set before rendering because the show callbacks move to Played only from
        // WillPlay. Skipping it would drop the show and exposure events.
        setState(AdState.WillPlay);
        // A null container is tolerated here but still passed to renderSplash.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
        }

        reportPlayEvent();
        notifyBiddingStart();
        renderSplash(viewGroup);
    }

    /**
     * Hook that does nothing by default. Adapters override it to release their network ad.
     */
    public void onRelease() {

    }

    /**
     * The interface Splash listener.
     */
    public interface SplashListener {

        /**
         * On ad show.
         */
        void sa_splashDidShow();

        /**
         * On ad click.
         */
        void sa_splashDidClick();

        /**
         * On splash skipped.
         */
        void sa_splashDidSkip();

        /**
         * On splash time over.
         */
        void sa_splashDidTimeOver();

        /**
         * Splash life time.
         *
         * @param milliseconds remained time of splash ad in milliseconds
         */
        void sa_splashLifeTime(long milliseconds);

        /**
         * Splash ad failed to show.
         *
         * @param error the error
         */
        void sa_splashShowFail(AdError2 error);

        /**
         * Splash exposure
         */
        void sa_splashDidExposure();
    }
}
