// Stand-in for Mintegral's MBBidRewardVideoHandler (outside ad SDK, not rebuilt): a load by bid token reports a loaded video on the main thread; show reports show, completion and a rewarded close.
package com.mbridge.msdk.out;


import com.mbridge.msdk.video.bt.module.b.g;

import standin.OneShotAd;

public class MBBidRewardVideoHandler {
    private final OneShotAd ad = new OneShotAd();
    private final MBridgeIds ids;
    private g listener;

    public MBBidRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void playVideoMute(int state) {
    }

    public void setRewardVideoListener(g listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        ad.load(() -> {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isBidReady() {
        return ad.isReady();
    }

    /**
     * The user and extra arguments are ignored and no video plays here; the close always reports a
     * completed view.
     */
    public void showFromBid(String userId, String extra) {
        ad.show(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
