// Stand-in for Mintegral's MBNewInterstitialHandler (outside ad SDK, not rebuilt): load reports loaded resources on the main thread; show reports show, completion and close.
package com.mbridge.msdk.newinterstitial.out;


import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.OneShotAd;

public class MBNewInterstitialHandler {
    private final OneShotAd ad = new OneShotAd();
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void playVideoMute(int state) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ad.load(() -> {
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /**
     * No ad is displayed here: show, completion and close fire back to back, where the SDK raises
     * them as the user watches.
     */
    public void show() {
        ad.show(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
