// Stand-in for Mintegral's MBBidNewInterstitialHandler (outside ad SDK, not rebuilt): a load by bid token reports loaded resources on the main thread; show reports show, completion and close.
package com.mbridge.msdk.newinterstitial.out;


import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.OneShotAd;

public class MBBidNewInterstitialHandler {
    private final OneShotAd ad = new OneShotAd();
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBBidNewInterstitialHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void playVideoMute(int state) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The token is ignored here and every load succeeds, while the SDK loads the ad the bid names
     * and can report a failure.
     */
    public void loadFromBid(String token) {
        ad.load(() -> {
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isBidReady() {
        return ad.isReady();
    }

    public void showFromBid() {
        ad.show(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
