// Stand-in for Mintegral's MBRewardVideoHandler (outside ad SDK, not rebuilt): load reports a loaded video on the main thread; show reports show, completion and a rewarded close.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.video.bt.module.b.g;

public class MBRewardVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private g listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void playVideoMute(int state) {
    }

    public void setRewardVideoListener(g listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String userId, String extra) {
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
