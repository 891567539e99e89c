/*
 * Holds what every app-facing ad carries: a mutable state that starts at AdState.None, a bidding
 * flag, a request id and an AdBase tracker. The getters return fixed defaults ("0", false, "-1",
 * null) for subclasses to override, and LoadListener reports the end of one load as onLoaded or
 * onError.
 */
package com.seldenix.union.ad.api;

import com.seldenix.ad2.AdState;
import com.seldenix.common.IdGenerator;
import com.seldenix.core.AdBase;
import com.seldenix.union.ad.adinfo.AdError;

import java.util.List;

/**
 * Base of the app-facing ads: load state, the request id of the load and its timers.
 */
public abstract class SABaseAd {
    public AdState state = AdState.None;
    public boolean bidding;
    /**
     * Drawn once when the object is built, so every load made through one instance shares this id.
     */
    public final String requestId = IdGenerator.randomUuid();
    public final AdBase tracker = new AdBase();

    public String getEcpm() {
        return "0";
    }

    public boolean isReady() {
        return false;
    }

    public String getPlatformName() {
        return "-1";
    }

    /**
     * Null until an ad has filled.
     */
    public SAAdSourceInfo getFillAdSourceInfo() {
        return null;
    }

    public List<AdError> getAdErrorList() {
        return null;
    }

    public interface LoadListener {
        void onLoaded();

        void onError(AdError error);
    }
}
