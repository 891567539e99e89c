/*
 * Carries a loaded splash ad's price string and its interaction listener; destroy clears the
 * listener.
 */
package com.seldenix.ssp.ad.api.splash;

/**
 * A loaded SSP splash: its price and interaction listener; SAAllianceAd shows it.
 */
public class SASplashAd {
    public final String ecpm;
    public SASplashAdInteractionListener listener;

    public SASplashAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
