// Stand-in for Kuaishou's KsFullScreenVideoAd (outside ad SDK, not rebuilt): show reports play start, play end and dismiss on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import standin.OneShotAd;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private final OneShotAd ad = new OneShotAd(true);

    KsFullScreenVideoAd() {
    }

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return ad.isReady();
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Nothing is drawn, and the activity and config are ignored; the SDK opens a video page
        // and reports these as playback happens.
        ad.show(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();

        void onAdClicked();
    }
}
