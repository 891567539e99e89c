// Stand-in for GDT's RewardVideoAD (outside ad SDK, not rebuilt): load reports a cached video on the main thread; show reports show, exposure, completion, reward and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.OneShotAd;

public class RewardVideoAD {
    private final OneShotAd ad = new OneShotAd();
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        ad.load(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getECPM() {
        // Always 0 in this stub, while the SDK reports the loaded ad's price.
        return 0;
    }

    public boolean isValid() {
        return ad.isReady();
    }

    public void showAD(Activity activity) {
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
        }
        // All five callbacks fire back to back, so the reward is always granted and no click is
        // reported. The SDK reports them as the video actually plays.
        ad.show(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(reward);
            listener.onADClose();
        });
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
