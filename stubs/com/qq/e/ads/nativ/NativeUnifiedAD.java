// Stand-in for GDT's NativeUnifiedAD (outside ad SDK, not rebuilt): a load answers the asked number of single-image
// ads with no material on the main thread; binding an ad to its view reports the exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        MAIN.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new Data());
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private NativeADEventListener eventListener;

        /**
         * Fixed values with no material here: empty texts and image links and a 0 eCPM, where
         * GDT's data come from the loaded ad.
         */
        public int getAdPatternType() { return 1; }
        public String getImgUrl() { return ""; }
        public List<String> getImgList() { return Collections.emptyList(); }
        public boolean isAppAd() { return false; }
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
        public String getIconUrl() { return ""; }
        public int getAppScore() { return 0; }
        public String getTitle() { return ""; }
        public String getDesc() { return ""; }
        public int getECPM() { return 0; }
        public void sendWinNotification(Map<String, Object> params) { }
        public void sendLossNotification(Map<String, Object> params) { }

        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            if (eventListener != null) {
                MAIN.post(eventListener::onADExposed);
            }
        }

        public void startVideo() { }
        /**
         * Binds no images, plays no video and ignores mute here, unlike GDT.
         */
        public void bindImageViews(List<ImageView> imageViews, byte[] defaultImage) { }
        public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }
        public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) { }
        public void setVideoMute(boolean mute) { }
        public void destroy() { eventListener = null; }
    }
}
