// Stand-in for Sigmob's WindNativeUnifiedAd (outside ad SDK, not rebuilt): load answers one blank native ad through its listener on the main thread.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WindNativeUnifiedAd {
    private final String placementId;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        placementId = request.placementId;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load answers exactly one ad with no material and never calls onAdError, whatever
        // placement is asked for.
        List<WindNativeAdData> ads = Collections.singletonList(new WindNativeAdData());
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(ads, placementId));
    }

    public String getEcpm() {
        return "";
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }
}
