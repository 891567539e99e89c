// Stand-in for Mintegral's MBBidNativeHandler (outside ad SDK, not rebuilt): a load by bid token answers one blank campaign on the main thread; registered views report the impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MBBidNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void bidLoad(String token) {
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
