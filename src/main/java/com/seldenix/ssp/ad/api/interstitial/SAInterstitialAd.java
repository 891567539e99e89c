/*
 * Carries a loaded interstitial's price string and the interaction listener the host attaches. It
 * has no view and no destroy.
 */
package com.seldenix.ssp.ad.api.interstitial;

/**
 * A loaded SSP interstitial: its price and interaction listener; SAAllianceAd shows it.
 */
public class SAInterstitialAd {
    public final String ecpm;
    public SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }
}
