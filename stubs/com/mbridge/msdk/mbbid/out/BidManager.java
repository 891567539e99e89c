// Stand-in for Mintegral's BidManager (outside ad SDK, not rebuilt): a bid answers a fresh token through its listener on the main thread.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidManager {
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
    }

    public BidManager(BannerBidRequestParams params) {
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        BidResponsed response = new BidResponsed(UUID.randomUUID().toString());
        // This always succeeds with a random token, while a real bid can fail through onFailed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccessed(response));
    }
}
