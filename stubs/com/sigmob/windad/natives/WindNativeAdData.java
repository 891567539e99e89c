// Stand-in for Sigmob's WindNativeAdData (outside ad SDK, not rebuilt): a native ad with no material, of the image pattern; binding views reports exposure and clicks.
package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.Arrays;
import java.util.List;

public class WindNativeAdData {
    WindNativeAdData() {
    }

    public int getAdPatternType() {
        return 2;
    }

    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, View dislikeView, NativeADEventListener listener) {
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(clicked -> listener.onAdClicked());
                }
            }
        }
        // Exposure is posted right after binding, whether or not the container is ever on screen,
        // and dislikeView gets no listener. The SDK reports exposure only once the ad is actually
        // shown.
        new Handler(Looper.getMainLooper()).post(listener::onAdExposed);
    }

    public void bindMediaView(ViewGroup container, NativeADMediaListener listener) {
    }

    public void destroy() {
    }

    public interface NativeADMediaListener {
        void onVideoError(WindAdError error);

        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
