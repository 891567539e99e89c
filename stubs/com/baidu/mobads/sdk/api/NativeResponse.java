// Stand-in for Baidu's NativeResponse (outside ad SDK, not rebuilt): a native ad with no material; registering views reports exposure and clicks.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse extends BaiduBidStandIn {
    private final Context context;

    NativeResponse(Context context, int bidFloor) {
        this.context = context;
        this.bidFloor = bidFloor;
    }

    public String getImageUrl() {
        // The material getters give null or an empty list here, while Baidu's response carries the
        // ad's material.
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getVideoUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdActionType() {
        return 1;
    }

    public String getBrandName() {
        return null;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public String getAppFunctionLink() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getActButtonString() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        View.OnClickListener click = v -> listener.onAdClick();
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(click);
            }
        }
        // Exposure is posted at once here, whereas Baidu's response reports it when the ad shows
        // on screen.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return new View(context);
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    public interface AdShakeViewListener {
        void onDismiss();
    }
}
