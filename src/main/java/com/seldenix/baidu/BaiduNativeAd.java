/*
 * Wraps one Baidu NativeResponse as a native feed item for the host app. The constructor picks a
 * media mode from the creative URLs the response carries, builds the host-facing NativeAd2 and
 * puts the item in WillPlay. registerViews later hands the app's views to the response for click
 * and exposure tracking, and fills the image views or video container according to that stored
 * mode. The response then calls back into this object, which moves the state to Played on exposure
 * and forwards events to the listener. Bid outcomes are returned to the response through
 * BaiduBidReporter.
 */
package com.seldenix.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.ListUtils;
import com.seldenix.common.SdkContext;
import com.seldenix.q0.StringUtils;
import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeFeedAd implements NativeResponse.AdInteractionListener {

    public NativeResponse nativeResponse;
    public XNativeView xNativeView;
    public SANativeADMediaMode mediaMode;

    public BaiduNativeAd(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        List<String> imageList = new ArrayList<>();
        // The checks below run in a fixed priority: single image URL, then multi-pic URLs, then
        // video URL, then icon URL, and the first non-empty one wins. A response with both an
        // image URL and a video URL is therefore treated as OneImage. If none is present the mode
        // stays OneImage with an empty image list.
        SANativeADMediaMode nativeMode = SANativeADMediaMode.OneImage;
        // 组装广告数据
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            imageList.add(nativeResponse.getImageUrl());
            nativeMode = SANativeADMediaMode.OneImage;
        } else if (!ListUtils.isEmpty(nativeResponse.getMultiPicUrls())) {
            nativeMode = SANativeADMediaMode.GroupImage;
            imageList.addAll(nativeResponse.getMultiPicUrls());
        } else if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            // Video mode adds nothing to imageList, because registerViews plays the video through
            // an XNativeView rather than loading images.
            nativeMode = SANativeADMediaMode.Video;
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            nativeMode = SANativeADMediaMode.OnlyIcon;
        }

        // Only action type 2 sets the download flag, as the code marks it. Any other value leaves
        // downAppInfo null, and the builder then receives null app info.
        boolean downLoadType = nativeResponse.getAdActionType() == 2;
        /** 按需组装构造*/
        SADownAppInfo downAppInfo = null;
        if (downLoadType){//下载类广告
             downAppInfo = new SADownAppInfo(
                     nativeResponse.getBrandName(),//app 名字
             nativeResponse.getIconUrl(),//app 图标
             null,
                     null,
                     nativeResponse.getPublisher(),//app 开发者
                     nativeResponse.getAppPrivacyLink(),//隐私协议
                     nativeResponse.getAppVersion(),//app 版本
                     nativeResponse.getAppPermissionLink(),//权限
                     nativeResponse.getAppFunctionLink()//app 功能介绍
                     ) ;
        }

        // The icon slot is filled from the Baidu logo URL, while the ad-logo slot is filled from
        // the response's icon URL.
        NativeAd2 nativeAd2 = new NativeAd2.NativeAdBuilder()
                .setTitle(nativeResponse.getTitle())
                .setDescription(nativeResponse.getDesc())
                .setCallToAction(nativeResponse.getActButtonString())
                .setAdLogoUrl(nativeResponse.getIconUrl())
                .setImageUrls(imageList)
                .setMediaMode(nativeMode)
                .setIconUrl(nativeResponse.getBaiduLogoUrl())
                .setDownLoadType(downLoadType)//应用区分是下载应用还是落地页 如果是下载类应用 downLoadType 为true 非下载类为 false
                .setDownAppInfo(downAppInfo)
                .build();

        // mediaMode is kept because registerViews branches on it to decide between the video
        // container, the first image view and the image-view list.
        mediaMode = nativeMode;
        setNativeAd(nativeAd2);
        AdLog.log("SAUnifiedAd", "bd ad data, " + nativeAd2.toString());
        // onADExposed accepts WillPlay (or Loaded) as its starting state, so this state lets the
        // first exposure be reported.
        setState(AdState.WillPlay);
    }

    @Override
    public BiddingPrice getPrice() {
        // The ECPM level is expected to be a decimal integer string; for example "350" becomes
        // BiddingPrice(350, 3.5f). A null or empty value returns null, meaning no price. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        String price = nativeResponse.getECPMLevel();
        AdLog.log("SABaiduNativeFeedAd", "doGetPrice: " + price);
        if (StringUtils.isEmpty(price)) {
            return null;
        }
        int bid = Integer.parseInt(price);
        return new BiddingPrice(bid, bid / 100.0f);
    }

    /**
     * Each call builds a new XNativeView bound to the response and overwrites xNativeView. Mute is
     * set from isPlaying(), which is the same mapping setPlaying applies later.
     */
    public View createVideoView() {
        xNativeView = new XNativeView(getActivity());
        xNativeView.setNativeItem(nativeResponse);
        xNativeView.setVideoMute(isPlaying());
        xNativeView.setNativeVideoListener(new NativeVideoListener(this));
        return xNativeView;
    }

    @Override
    public void registerViews(ViewGroup container, ImageView adIcon, ImageView denyView, List<View> clickViews, List<View> creativeViews, List<ImageView> imageViews, ViewGroup videoContainer, View creativeView) {
        super.registerViews(container, adIcon, denyView, clickViews, creativeViews, imageViews, videoContainer, creativeView);
        // Registering with this object as the listener is what routes the response's click,
        // exposure and status callbacks to the methods below.
        nativeResponse.registerViewForInteraction(container, clickViews, creativeViews, this);

        // A video ad with a null videoContainer shows no video. Nothing else is drawn in its
        // place.
        if (mediaMode == SANativeADMediaMode.Video) {
            if (videoContainer != null) {
                videoContainer.setVisibility(View.VISIBLE);
                addVideoView(videoContainer);
            }
        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            // A single image goes only into the first image view. Glide is given the SDK's
            // application context, not the activity.
            if (!ListUtils.isEmpty(imageViews)) {
                Glide.with(SdkContext.getInstance().getContext())
                        .load(nativeResponse.getImageUrl())
                        .into(imageViews.get(0));
            }
        } else if (mediaMode == SANativeADMediaMode.GroupImage) {
            if (!ListUtils.isEmpty(imageViews)) {
                // The loop walks the image views up to the number of multi-pic URLs; any extra
                // views are left unfilled.
                for (int i = 0; i < imageViews.size() && i < nativeResponse.getMultiPicUrls().size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    String imgUrl = nativeResponse.getMultiPicUrls().get(i);
                    Glide.with(SdkContext.getInstance().getContext())
                            .load(imgUrl)
                            .into(imageView);
                }
            }
        }
    }

    @Override
    public void notifyBidSuccess() {
        super.notifyBidSuccess();
        // The pending action is passed on for the win report, and the lambda forwards the prepared
        // map into the response's biddingSuccess.
        BaiduBidReporter.reportWin(getPendingAction(), (s, map) -> nativeResponse.biddingSuccess(map, null));
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        super.notifyBidFail(event);
        // The loss event is passed to the reporter, which supplies the map given to the response's
        // biddingFail.
        BaiduBidReporter.reportLoss(event, (s, map) -> nativeResponse.biddingFail(map, null));
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        // xNativeView is null until createVideoView runs, so before that only the base playing
        // state changes.
        if (xNativeView != null) {
            xNativeView.setVideoMute(playing);
        }
    }

    @Override
    public View createView() {
        // Renders the response's shake view at a fixed 120 by 120 size. Its dismiss callback only
        // writes a debug log.
        return nativeResponse.renderShakeView(120, 120, () ->{
            Log.d("SABaiduNativeFeedAd", "shake onDismiss");
        });
    }

    public void addVideoView(ViewGroup videoContainer) {
        videoContainer.addView(createVideoView());
    }

    @Override
    public void onAdClick() {
        AdLog.log("SABaiduNativeFeedAd", "onAdClick");
        // Clicks are forwarded on every call, with no state check.
        getListener().sa_nativeAdDidClick();
    }

    @Override
    public void onADExposed() {
        AdLog.log("SABaiduNativeFeedAd", "onADExposed");
        // Show and exposure fire together only once. A later exposure finds the state already
        // Played and is ignored.
        if (getState() == AdState.WillPlay || getState() == AdState.Loaded) {
            setState(AdState.Played);
            getListener().sa_nativeAdDidShow();
            getListener().sa_nativeAdDidExposure();
        }
    }

    @Override
    public void onADExposureFailed(int code) {
        AdLog.log("SABaiduNativeFeedAd", "onADExposureFailed: " + code);
        // The error guard decides whether the failure is reported. The Baidu code is only logged;
        // the listener always receives the generic SHOW_FAILED.
        runIfAllowed(createErrorGuard(), () ->
                getListener().sa_nativeAdShowFail(AdError2.SHOW_FAILED));
    }

    @Override
    public void onADStatusChanged() {
        AdLog.log("SABaiduNativeFeedAd", "onADStatusChanged");
    }

    @Override
    public void onAdUnionClick() {
        AdLog.log("SABaiduNativeFeedAd", "onAdUnionClick");
    }

}
