// Stand-in for GDT's RewardVideoAD (outside ad SDK, not rebuilt): load reports a cached video on the main thread; show reports show, exposure, completion, reward and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        main.post(() -> {
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
        }
        main.post(() -> {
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
