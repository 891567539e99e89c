// Stand-in for Mintegral's MBBidNewInterstitialHandler (outside ad SDK, not rebuilt): a load by bid token reports loaded resources on the main thread; show reports show, completion and close.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBBidNewInterstitialHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBBidNewInterstitialHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void playVideoMute(int state) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        main.post(() -> {
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
