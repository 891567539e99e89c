/*
 * Subclasses load through loadAd with a slot and a timeout, answer isReady, draw into a container
 * on show and release on destroy. Results go back through the two listener fields, which stay null
 * until their setters run, so calling them before that throws NullPointerException.
 */
package com.seldenix.union.ad.api.custom;

import android.view.ViewGroup;

/**
 * A splash ad of a custom ad network, written by the host app and reporting back through the two
 * listeners.
 */
public abstract class SACustomADNSplashAdAdaptor {
    public LoadListener loadListener;
    public InteractionListener interactionListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public abstract void loadAd(SACustomAdSlot slot, long timeoutMillis);

    public abstract boolean isReady();

    public abstract void show(ViewGroup container);

    public abstract void destroy();

    public interface LoadListener {
        void onAdLoaded();

        void onAdFailed(int code, String message);
    }

    public interface InteractionListener {
        void onAdDidShow();

        void onAdDidShowFailure(int code, String message);

        void onAdDidClick();

        void onAdDidClose();

        void onAdDidSkip();

        void onAdLifetimeChange(long msUntilFinished);
    }
}
