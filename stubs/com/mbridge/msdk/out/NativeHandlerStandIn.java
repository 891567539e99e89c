// Part of the Mintegral stand-ins in stubs/ (no outside code): what MBNativeHandler and MBBidNativeHandler share.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A load answers one blank campaign on the main thread; registered views report the impression
 * and clicks.
 */
abstract class NativeHandlerStandIn {
    private NativeListener.NativeAdListener listener;

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The tracking listener is dropped, so none of its callbacks fire in this stub, unlike the
     * SDK.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    void loadOneCampaign() {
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
        // The impression is reported on registering, whether or not the view is ever on screen.
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoggingImpression(0));
    }
}
