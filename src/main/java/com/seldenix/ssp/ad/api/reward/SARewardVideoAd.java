/*
 * Carries a loaded reward video's price string and the interaction listener the host attaches. It
 * has no view and no destroy.
 */
package com.seldenix.ssp.ad.api.reward;

/**
 * A loaded SSP reward video: its price and interaction listener; SAAllianceAd shows it.
 */
public class SARewardVideoAd {
    public final String ecpm;
    public SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }
}
