// Stand-in for Kuaishou's KsSplashScreenAd (outside ad SDK, not rebuilt): a blank splash view; once it is on screen it reports show start and end.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    private boolean enabled = true;

    KsSplashScreenAd() {
    }

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (enabled) {
                    enabled = false;
                    listener.onAdShowStart();
                    // Show end follows at once, on the next frame, here; the SDK ends the splash
                    // after its countdown or a skip.
                    v.post(listener::onAdShowEnd);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();
    }
}
