// Stand-in for Kuaishou's KsNativeAd (outside ad SDK, not rebuilt): a native ad with no material; registering views reports show, and taps report clicks.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsNativeAd {
    KsNativeAd() {
    }

    public List<KsImage> getImageList() {
        // The getters here give no material (an empty image list, nulls and zeros), where the SDK
        // returns the ad's images, texts and links.
        return Collections.emptyList();
    }

    public int getMaterialType() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getAppName() {
        return null;
    }

    public String getProductName() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAppDownloadCountDes() {
        return null;
    }

    public float getAppScore() {
        return 0f;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return null;
    }

    public String getIntroductionInfoUrl() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        for (View v : clickViews.keySet()) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // Null in this stub, so callers get no video view; the SDK returns a player view for video
        // ads.
        return null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayReady();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }
}
