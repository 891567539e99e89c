// Stand-in for Mintegral's NativeListener (outside ad SDK, not rebuilt): holds the native load and tracking callback types.
package com.mbridge.msdk.out;

import java.util.List;

public interface NativeListener {
    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String msg);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }

    interface NativeTrackingListener {
        void onDismissLoading(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);

        void onDownloadStart(Campaign campaign);

        void onFinishRedirection(Campaign campaign, String url);

        boolean onInterceptDefaultLoadingDialog();

        void onRedirectionFailed(Campaign campaign, String url);

        void onShowLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);
    }
}
