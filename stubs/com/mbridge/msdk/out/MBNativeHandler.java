// Stand-in for Mintegral's MBNativeHandler (outside ad SDK, not rebuilt): load answers one blank campaign on the main thread; registered views report the impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        List<Campaign> campaigns = Collections.singletonList(new Campaign());
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(campaigns, 0));
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClick(campaign));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoggingImpression(0));
    }
}
