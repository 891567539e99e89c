/*
 * Wraps one Sigmob native ad data item as a NativeFeedAd. The constructor maps the SDK data into a
 * NativeAd2 content object: title, description, icon, logo, a media mode taken from the pattern
 * type, and download app info when present. It then puts the ad in the WillPlay state.
 * registerViews shows either the image views or the video container, makes the title and
 * description views clickable, and relays exposure, click and error events to the listener, with
 * video playback events going to the video listener. The price comes from the string ecpm set by
 * the parent request, and onDestroy releases the SDK data.
 */
package com.seldenix.nativead2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.q0.StringUtils;
import com.seldenix.sigmob.SigmobBiddingUtil;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeFeedAd extends NativeFeedAd {

    public WindNativeAdData adData;
    public WindNativeUnifiedAd nativeAd2;
    public String ecpm;

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // A null or empty ecpm means this ad offers no bidding price.
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        // A string that is not an integer, such as "12.5", makes parseInt throw
        // NumberFormatException.
        int ecpmInt = Integer.parseInt(this.ecpm);
        // The second value is the ecpm divided by 100; for example, "1500" gives
        // BiddingPrice(1500, 15.0).
        return new BiddingPrice(ecpmInt, ecpmInt / 100.f);
    }

    public SigmobNativeFeedAd(WindNativeUnifiedAd nativeAd, WindNativeAdData adData) {
        this.nativeAd2 = nativeAd;
        this.adData = adData;
        // Pattern types other than 1, 2 and 3 keep this OneImage default; registerViews picks its
        // view path separately from the pattern type.
        SANativeADMediaMode mode = SANativeADMediaMode.OneImage;
        if (adData.getAdPatternType() == 2) {
            mode = SANativeADMediaMode.OneImage;
        } else if (adData.getAdPatternType() == 1) {
            mode = SANativeADMediaMode.Video;
        } else if (adData.getAdPatternType() == 3) {
            mode = SANativeADMediaMode.GroupImage;
        }
        // Whether app info is present also sets the download type passed to the builder.
        boolean hasAppInfo = adData.getAdAppInfo() != null;
        SADownAppInfo appInfo = null;
        if (hasAppInfo) {
            AdAppInfo adAppInfo = adData.getAdAppInfo();
            appInfo = new SADownAppInfo(
                    adAppInfo.getAppName(),
                    adData.getIconUrl(),
                    null,
                    null,
                    adAppInfo.getAuthorName(),
                    adAppInfo.getPrivacyAgreementUrl(),
                    adAppInfo.getVersionName(),
                    adAppInfo.getPermissionsUrl(),
                    adAppInfo.getDescriptionUrl()
            );
        }
        NativeAd2 adContent = new NativeAd2.NativeAdBuilder()
                .setTitle(adData.getTitle())
                .setDescription(adData.getDesc())
                .setIconUrl(adData.getIconUrl())
                .setAdLogo(adData.getAdLogo())
                .setMediaMode(mode)
                .setDownLoadType(hasAppInfo)
                .setDownAppInfo(appInfo)
                .build();
        setNativeAd(adContent);
        AdLog.debug("SAUnifiedAd", "sm ad data, " + adContent.toString());
        // WillPlay is one of the two states from which an exposure moves the ad to Played.
        setState(AdState.WillPlay);
    }

    @Override
    public void registerViews(ViewGroup adContainer, ImageView adLogo, ImageView adIcon, List<View> titleViews, List<View> descViews, List<ImageView> imageViews, ViewGroup videoContainer, View dislikeView) {
        super.registerViews(adContainer, adLogo, adIcon, titleViews, descViews, imageViews, videoContainer, dislikeView);

        // Every pattern except 2 and 3 uses the video path: image views are hidden and the
        // media view is bound to the container.
        if (adData.getAdPatternType() != 2 && adData.getAdPatternType() != 3) {
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.GONE);
            }
            if (videoContainer != null) {
                videoContainer.setVisibility(View.VISIBLE);
            }
            bindVideoListener(videoContainer);
        } else {
            // On the image path the SDK fills the caller's image views itself.
            adData.bindImageViews(imageViews, 0);
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (videoContainer != null) {
                videoContainer.setVisibility(View.GONE);
            }
        }
        // When descViews is non-null, the title views are appended to that same list, so the
        // caller's list is changed.
        List<View> clickableViews = descViews == null ? new ArrayList<>() : descViews;
        List<View> clickViews2 = titleViews == null ? new ArrayList<>() : titleViews;
        clickableViews.addAll(clickViews2);
        AdLog.error("SASigmobNativeFeedAd", "clickViews: " + clickViews2);
        adData.bindViewForInteraction(adContainer, new ArrayList<>(), clickableViews, dislikeView, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                AdLog.debug("SASigmobNativeFeedAd", "onAdExposed");
                // Moving to Played means a repeated exposure callback does not notify the listener
                // a second time.
                if (getState() == AdState.WillPlay || getState() == AdState.Loaded) {
                    setState(AdState.Played);
                    getListener().sa_nativeAdDidShow();
                    getListener().sa_nativeAdDidExposure();
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.debug("SASigmobNativeFeedAd", "onAdClicked");
                getListener().sa_nativeAdDidClick();
            }

            @Override
            public void onAdDetailShow() {
                AdLog.debug("SASigmobNativeFeedAd", "onAdDetailShow");
            }

            @Override
            public void onAdDetailDismiss() {
                AdLog.debug("SASigmobNativeFeedAd", "onAdDetailDismiss");
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                AdLog.error("SASigmobNativeFeedAd", "onAdError: " + windAdError);
                // The show failure reaches the listener only if the error guard still allows it.
                runIfAllowed(createErrorGuard(), () -> getListener().sa_nativeAdShowFail(AdError2.SHOW_FAILED));
            }
        });
    }

    @Override
    public void onBiddingStart() {
        super.onBiddingStart();
        // The win notice takes its ecpm from the ad info rather than from the ecpm field of this
        // class.
        nativeAd2.sendWinNotificationWithInfo(SigmobBiddingUtil.buildWinInfo(getAdInfo().getEcpm(), getPendingAction()));
    }

    public void bindVideoListener(ViewGroup videoContainer) {
        // The video listener is captured once at bind time, so one set afterwards is not used by
        // this binding.
        final SAVideoInteractionListener videoListener = getVideoListener();
        adData.bindMediaView(videoContainer, new WindNativeAdData.NativeADMediaListener() {
            @Override
            public void onVideoError(WindAdError windAdError) {
                // Without a video listener, video errors are silently dropped.
                if (videoListener != null) {
                    AdError2 adError = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
                    videoListener.sa_videoPlayError(AdError2.withAdInfo(getAdInfo(), adError));
                }
            }

            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    videoListener.sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) {
                    videoListener.sa_videoDidPause();
                }
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
                if (videoListener != null) {
                    videoListener.sa_videoDidStop();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public boolean canPlay() {
        // Always false for this ad type, whatever state it is in.
        return false;
    }
}
