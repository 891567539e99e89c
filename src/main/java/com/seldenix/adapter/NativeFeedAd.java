/*
 * Wraps one native feed ad item from the ad SDK in the framework's NativeAd2 model and drives how
 * it is shown. The constructor sorts the material into a media mode (video, one image, image group
 * or icon only) and builds download info when the landing page type is 1. It then stores the built
 * model and marks the ad WillPlay. registerViews either plays the video into the given container
 * or loads the image URLs into the image views with Glide. It also hands the click views to the
 * SDK, whose exposure and click callbacks go to the listener. The playing flag doubles as the
 * player's mute switch, and onDestroy releases the SDK data.
 */
package com.seldenix.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.common.AdLog;
import com.seldenix.common.AdError2;
import com.seldenix.common.ListUtils;
import com.seldenix.common.SdkContext;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAd  extends com.seldenix.ad3.NativeFeedAd {
    public SAAllianceAd sdkAd;
    public SAAllianceNativeFeedAdData nativeAdData;
    public NMPlayerView videoPlayer;

    public NativeFeedAd(SAAllianceNativeFeedAdData data, SAAllianceAd sdkAd) {
        this.nativeAdData = data;
        this.sdkAd = sdkAd;

        Material material = data.getMaterial();

        List<String> imageUrls = new ArrayList<>();
        SANativeADMediaMode mode;
        // A non-empty video URL wins over any images. Otherwise zero images gives OnlyIcon,
        // exactly one gives OneImage, and two or more gives GroupImage. For example, an empty
        // video URL with three image URLs reaches the last branch and copies all three.
        if (!TextUtils.isEmpty(material.getVideourl())) {
            mode = SANativeADMediaMode.Video;
        } else if (ListUtils.isEmpty(material.getImgurl()) || material.getImgurl().size() <= 1){
            // Reached when the list is null, empty or has one entry, so only the single-entry case
            // keeps an image; OnlyIcon leaves imageUrls empty.
            if (!ListUtils.isEmpty(material.getImgurl()) && material.getImgurl().size() == 1) {
                mode = SANativeADMediaMode.OneImage;
                imageUrls.addAll(material.getImgurl());
            } else {
                mode = SANativeADMediaMode.OnlyIcon;
            }
        } else {
            mode = SANativeADMediaMode.GroupImage;
            imageUrls.addAll(material.getImgurl());
        }

        SADownAppInfo downAppInfo = null;
        boolean downLoad = false;
        // Only landing page type 1 counts as a download; any other value leaves downAppInfo null
        // and downLoad false.
        if (data.getLdpType() == 1) {
            //下载
            downLoad = true;
            downAppInfo = new SADownAppInfo(data.getApkName(),
                    data.getIconUrl(),
                    "1",
                    null,
                    data.getAppPublisher(),
                    data.getPrivacyUrl(),
                    data.getVersionName(),
                    data.getPermissionUrl(),
                    data.getAppIntro());
        }
        Bitmap logoBitmapNoText = data.getLogoBitmapNoText(SdkContext.getInstance().getContext());

        NativeAd2 nativeAd = new NativeAd2.NativeAdBuilder()
                .setTitle(material.getTitle())
                .setDescription(material.getDesc())
                .setImageUrls(imageUrls)
                .setDownAppInfo(downAppInfo)
                .setAdLogo(logoBitmapNoText)
                .setAdLogoUrl(data.getIconUrl())
                .setDownLoadType(downLoad)
                .setMediaMode(mode)
                .build();
        setNativeAd(nativeAd);
        AdLog.debug("SAUnifiedAd", "youtui ad data, " + nativeAd.toString());

        // WillPlay is one of the two states that onAdExposed accepts before it reports show and
        // exposure.
        setState(AdState.WillPlay);
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // The ECPM string is read as a whole number of cents, and a null or empty value means no
        // bid price.
        String originECPM = nativeAdData.getECPM();
        if (StringUtils.isEmpty(originECPM)) {
            return null;
        }
        // For example, "250" gives a BiddingPrice of 250 cents and 2.5 in whole units.
        int priceCent = Integer.parseInt(originECPM);
        return new BiddingPrice(priceCent, priceCent / 100f);
    }

    @Override
    public void notifyBiddingStart() {
        super.notifyBiddingStart();
        YouTuiBiddingUtil.notifyBiddingWin(sdkAd, getPendingAction());
    }

    public void showVideo(ViewGroup viewGroup) {
        // Returns without touching the container when the SDK supplies no video view, and
        // videoPlayer then stays null.
        videoPlayer = nativeAdData.getNmApAdVideo(getActivity());
        if (videoPlayer == null) {
            return;
        }
        AdLog.info("SAYoutuiNativeFeedAd", "muted:" + isPlaying());
        // Mute follows isPlaying(): true mutes the player, the same mapping that setPlaying
        // applies later.
        videoPlayer.setVideoMute(isPlaying());
        // Clears the container first so the player view is its only child.
        viewGroup.removeAllViews();
        videoPlayer.showVideo(viewGroup);
        videoPlayer.setNMApAdNativeVideoviewListener(new NMPlayerView.NMAPAdNativeVideoViewListener() {
            @Override
            public void onVideoStart() {
                // Each callback checks for a video listener because one may not be set. Resume is
                // reported as play, and both completion and stop are reported as stop.
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidStop();
                }
            }

            @Override
            public void onVideoStop() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidStop();
                }
            }

            @Override
            public void onVideoError(int code) {
                if (getVideoListener() != null) {
                    AdError2 error = new AdError2(code, "play error");
                    // The SDK's numeric code is wrapped together with this ad's info before it
                    // reaches the listener.
                    getVideoListener().sa_videoPlayError(AdError2.wrap(getAdInfo(), error));
                }
            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {

            }
        });
    }

    @Override
    public void registerViews(ViewGroup nativeAdView,
                              ImageView iconView,
                              ImageView logoView,
                              List<View> clickViews,
                              List<View> adInfos,
                              List<ImageView> images,
                              ViewGroup videoContainer,
                              View dislikeView) {
        super.registerViews(nativeAdView, iconView, logoView, clickViews, adInfos, images, videoContainer, dislikeView);
        // When bidding, success is reported to the SDK ad at the moment views are registered.
        if (isBidding()) {
            sdkAd.reportBiddingSucceed(true);
        }

        // Video goes into videoContainer. Images load only for the one-image and group modes, and
        // only when both the view list and the URL list are non-empty. Icon-only mode loads
        // nothing here.
        if (getNativeAd().getMediaMode() == SANativeADMediaMode.Video) {
            showVideo(videoContainer);
        } else if ((getNativeAd().getMediaMode() == SANativeADMediaMode.OneImage ||
                getNativeAd().getMediaMode() == SANativeADMediaMode.GroupImage)
                && !ListUtils.isEmpty(images) && !ListUtils.isEmpty(getNativeAd().getImageUrls())) {
            // Views and URLs are paired up to the shorter list. For example, three image views and
            // two URLs load URLs 0 and 1, and the third view is left untouched.
            int entryCount = Integer.min(images.size(), getNativeAd().getImageUrls().size());

            for (int i = 0; i < entryCount; i++) {
                Glide.with(SdkContext.getInstance().getContext()).load(getNativeAd().getImageUrls().get(i))
                        .into(images.get(i));
            }
        }
        // A copy of clickViews, not the caller's list, is handed to the SDK.
        nativeAdData.registerPACAViews(getActivity(), nativeAdView,
                new ArrayList<>(clickViews),
                new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                AdLog.debug("SAYoutuiNativeFeedAd", "onAdExposed: " + getState());
                // Moving to Played means later exposure callbacks fail this check, so show and
                // exposure are reported once.
                if (getState() == AdState.WillPlay || getState() == AdState.Loaded) {
                    setState(AdState.Played);
                    getListener().sa_nativeAdDidShow();
                    getListener().sa_nativeAdDidExposure();
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.debug("SAYoutuiNativeFeedAd", "onAdClicked: " + getState());
                // Clicks are forwarded every time, whatever the state.
                getListener().sa_nativeAdDidClick();
            }
        });
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        // videoPlayer exists only after showVideo obtained a player, so mute changes before that
        // affect only the stored flag.
        if (videoPlayer != null) {
            videoPlayer.setVideoMute(playing);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }
}
