/*
 * Wraps a loaded banner's view and price string, and lets the host attach an interaction listener
 * that destroy clears again.
 */
package com.seldenix.ssp.ad.api.banner;

import android.view.View;

/**
 * A loaded SSP banner: its view, price and interaction listener.
 */
public class SABannerAd {
    public final View view;
    public final String ecpm;
    public SABannerAdInteractionListener listener;

    public SABannerAd(View view, String ecpm) {
        this.view = view;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // Only drops the listener; the view is left as it is.
        listener = null;
    }
}
