// Stand-in for GDT's NativeUnifiedADData (outside ad SDK, not rebuilt): the native ad data interface the GDT feed item reads and binds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/**
 * Declares only part of GDT's interface; the real one also has other members, such as getAppStatus
 * and getVideoDuration.
 */
public interface NativeUnifiedADData {
    int getAdPatternType();

    String getImgUrl();

    List<String> getImgList();

    boolean isAppAd();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    String getIconUrl();

    int getAppScore();

    String getTitle();

    String getDesc();

    int getECPM();

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void startVideo();

    void bindImageViews(List<ImageView> imageViews, byte[] defaultImage);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void setVideoMute(boolean mute);

    void destroy();
}
