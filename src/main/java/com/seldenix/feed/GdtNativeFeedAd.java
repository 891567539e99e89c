/*
 * Wraps one already-loaded SDK native ad (NativeUnifiedADData) as a NativeFeedAd. The constructor
 * turns its material into a NativeAd2 and marks the ad ready to play. registerViews then wraps the
 * caller's views in the SDK's NativeAdContainer and binds clicks, images or video, and
 * bindMediaView attaches a MediaView with video callbacks. Exposure, click and error events go to
 * the feed listener captured in registerViews, and video events go to the video listener captured
 * in bindMediaView. createMediaView reads the container stored by registerViews, so media binding
 * depends on registration running first.
 */
package com.seldenix.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.ListUtils;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeFeedAd extends NativeFeedAd {
    /**
     * Assigned once in the constructor; every bidding, binding, mute and destroy call goes to this
     * object.
     */
    public NativeUnifiedADData nativeData;
    /**
     * Set from the SDK pattern type in the constructor; registerViews uses it to choose between
     * binding video and binding images.
     */
    public SANativeADMediaMode mediaMode;
    /**
     * Stored by registerViews only when the passed container is non-null; createMediaView takes
     * its context from it.
     */
    public ViewGroup container;

    public GdtNativeFeedAd(NativeUnifiedADData nativeUnifiedADData) {
        nativeData = nativeUnifiedADData;

        // Holds one URL for a single-image ad, every URL from getImgList for a group ad, and
        // nothing for video.
        List<String> imgList = new ArrayList<>();
        // 广告样式类型：1、4为单图，3为三图，其余为视频
        if (nativeUnifiedADData.getAdPatternType() == 1 || nativeUnifiedADData.getAdPatternType() == 4) {
            mediaMode = SANativeADMediaMode.OneImage;
            imgList.add(nativeUnifiedADData.getImgUrl());

        } else if (nativeUnifiedADData.getAdPatternType() == 3) {
            mediaMode = SANativeADMediaMode.GroupImage;
            imgList.addAll(nativeUnifiedADData.getImgList());
        } else {
            // Any other pattern type, for example 2, falls through to Video and adds no image
            // URLs.
            mediaMode = SANativeADMediaMode.Video;
        }

        SADownAppInfo appInfo = null;
        // App details are built only for app ads. Most fields come from the Miit info; the icon
        // and score come from the ad itself, and the score is turned into text by string
        // concatenation.
        if(nativeUnifiedADData.isAppAd()) {
            NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();

            String appName = appMiitInfo.getAppName();
            String appIcoUrl = nativeUnifiedADData.getIconUrl();
            String appScore = nativeUnifiedADData.getAppScore() + "";
            String appDevelopers = appMiitInfo.getAuthorName();
            String appVersion = appMiitInfo.getVersionName();
            String appPrivacyUrl = appMiitInfo.getPrivacyAgreement();
            String appPermissionInfoUrl = appMiitInfo.getPermissionsUrl();
            String appFunctionUrl = appMiitInfo.getDescriptionUrl();

            // The third constructor argument is always passed as null.
            appInfo = new SADownAppInfo(appName
                    , appIcoUrl
                    , null
                    , appScore
                    , appDevelopers
                    , appPrivacyUrl
                    , appVersion
                    , appPermissionInfoUrl
                    , appFunctionUrl
            );
        }
        // The ad's icon URL is also used as the logo URL.
        NativeAd2 nativeAd2 = new NativeAd2.NativeAdBuilder()
                .setTitle(nativeUnifiedADData.getTitle())
                .setDescription(nativeUnifiedADData.getDesc())
                .setDownLoadType(nativeUnifiedADData.isAppAd())
                .setAdLogoUrl(nativeUnifiedADData.getIconUrl())
                .setDownAppInfo(appInfo)
                .setImageUrls(imgList)
                .setDownLoadType(nativeUnifiedADData.isAppAd())
                .setDownAppInfo(appInfo)
                .setMediaMode(mediaMode)
                .build();

        setNativeAd(nativeAd2);

        AdLog.debug("SAUnifiedAd", "gdt ad data, " + nativeAd2.toString());
        // The data arrives already loaded, so the state starts at WillPlay; onADExposed later
        // moves it to Played.
        setState(AdState.WillPlay);
    }

    @Override
    public boolean isEnabled() {
        // Always reports false, whatever the ad's state.
        return false;
    }

    @Override
    public void notifyWin() {
        // The base class handles the win first, then the SDK is told with the eCPM from the ad
        // info and the pending action.
        super.notifyWin();
        // 表示竞胜
        nativeData.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(),getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        // The loss is reported to the SDK with the event that caused it.
        super.onPendingAction(event);
        // 表示竞败
        nativeData.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        // The loss is reported without an event, through the no-argument loss parameters.
        super.notifyFail();
        // 表示竞败
        nativeData.sendLossNotification(GdtBidding.lossParams());
    }

    @Override
    public void registerViews(ViewGroup container, ImageView iconImage, ImageView logoImage, List<View> mTwistView, List<View> mOtherView, List<ImageView> mImageList, ViewGroup mMediaView, View mDislikeView) {
        // Base registration runs before the null check, so it also receives a null container.
        super.registerViews(container, iconImage, logoImage, mTwistView, mOtherView, mImageList, mMediaView, mDislikeView);
        // A null container raises a show failure, and nothing is bound to the SDK.
        if (container == null) {
            AdLog.error("优量汇自渲染信息流，传入的container为null，无法正常曝光");
            if (getListener() != null) {
                getListener().sa_nativeAdShowFail(AdError2.INVALID_CONTAINER);
            }
            return;
        }
        this.container = container;

        NativeAdContainer nativeAdContainer = new NativeAdContainer(container.getContext());
        // The SDK container must enclose the ad views, so it takes over the parent's content.
        // Every child of the parent, including the container itself, moves into nativeAdContainer,
        // which then becomes the parent's only child.
        ViewGroup parentContainer = (ViewGroup) container.getParent();
        if (parentContainer != null) {
            // Always removing index 0 keeps the children in their original order, and the loop
            // ends once the parent is empty.
            while (parentContainer.getChildCount() > 0) {
                View view = parentContainer.getChildAt(0);
                parentContainer.removeView(view);
                nativeAdContainer.addView(view);
            }
            parentContainer.addView(nativeAdContainer);
            // The wrapper copies the parent's layout width and height as FrameLayout params, and
            // takes the container's X and Y as its position.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(parentContainer.getLayoutParams().width, parentContainer.getLayoutParams().height);
            nativeAdContainer.setX(container.getX());
            nativeAdContainer.setY(container.getY());
            nativeAdContainer.setLayoutParams(params);
            // For video, nothing is bound unless a media view is given. When one is, clicks are
            // bound on mTwistView, a MediaView is attached and playback starts.
            if (mediaMode == SANativeADMediaMode.Video) {
                if (mMediaView != null) {
                    nativeData.bindAdToView(getActivity(), nativeAdContainer, null, mTwistView);

                    bindMediaView(mMediaView);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeData.startVideo();
                }
            } else {
                // Image ads always bind the clickable views. A single image binds only a non-empty
                // image list, while a group binds the list without checking it.
                nativeData.bindAdToView(getActivity(), nativeAdContainer, null, mTwistView);
                if (mediaMode == SANativeADMediaMode.OneImage) {
                    if (!ListUtils.isEmpty(mImageList)) {
                        nativeData.bindImageViews(mImageList, null);
                    }
                } else if (mediaMode == SANativeADMediaMode.GroupImage) {
                    nativeData.bindImageViews(mImageList, null);
                }
            }

            // The listener is read once here and the callbacks below keep this value, so a
            // listener set later gets no events from this registration.
            NativeFeedAdListener listener = getListener();
            nativeData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    AdLog.debug("SAGDTNativeFeedAd", "onADExposed: " + getState());
                    // Exposure always sets Played. Exposure is reported before show, and the video
                    // restarts, only when a listener was captured.
                    setState(AdState.Played);
                    if (listener != null) {
                        listener.sa_nativeAdDidExposure();
                        listener.sa_nativeAdDidShow();
                        nativeData.startVideo();
                    }
                }

                @Override
                public void onADClicked() {
                    AdLog.debug("SAGDTNativeFeedAd", "onADClicked");
                    if (listener != null) {
                        listener.sa_nativeAdDidClick();
                    }
                }

                @Override
                public void onADError(AdError adError) {
                    AdLog.debug("SAGDTNativeFeedAd", "onADError: " + adError);
                    if (listener != null) {
                        listener.sa_nativeAdShowFail(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
                    }
                }

                @Override
                public void onADStatusChanged() {
                    AdLog.debug("SAGDTNativeFeedAd", "onADStatusChanged");
                }
            });
        } else {
            // A container with no parent is not in any layout. A show failure is raised and
            // nothing is bound, although the container field has already been stored.
            AdLog.error("优量汇自渲染信息流，传入的container，未被添加到布局中，无法有效展示，请先将container添加到布局中");
            if (getListener() != null) {
                getListener().sa_nativeAdShowFail(AdError2.INVALID_CONTAINER);
            }
        }

    }

    @Override
    public BiddingPrice getPrice() {
        int ecpm = nativeData.getECPM();
        AdLog.debug("SAGDTNativeFeedAd", "doGetPrice: " + ecpm);
        // Only a positive eCPM gives a price, so 0 gives null here while the adapters above accept
        // it; 1 gives BiddingPrice(1, 0.01f).
        return ecpm > 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
    }



    public void bindMediaView(ViewGroup container) {
        if (nativeData != null) {
            // createMediaView builds the view from this.container, and the cast works only if
            // createMediaView returns a MediaView.
            MediaView mediaView = (MediaView) createMediaView();
            container.addView(mediaView);
            mediaView.setVisibility(View.VISIBLE);


                // The auto-play mute flag comes from isPlaying(), the same flag setPlaying hands
                // to setVideoMute. The auto-play policy and the cover image are fixed.
                VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(isPlaying()).setAutoPlayPolicy(2).setNeedCoverImage(true).build();
            AdLog.debug("SAGDTNativeFeedAd", "isMuted: " + isPlaying());
            // The video listener is captured once; a listener set later is not seen by these
            // callbacks.
            SAVideoInteractionListener videoInteractionListener = getVideoListener();
            nativeData.bindMediaView(mediaView, videoOption
                    , new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoLoading");

                        }

                        @Override
                        public void onVideoReady() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoReady");
                            // When the video is ready, the mute state is applied again from
                            // isPlaying().
                            nativeData.setVideoMute(isPlaying());
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoLoaded " + i);
                        }

                        @Override
                        public void onVideoStart() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoStart ");
                            if (videoInteractionListener != null) {
                                // Start, pause and completion map to play, pause and stop on the
                                // video listener. The other media callbacks are only logged.
                                videoInteractionListener.sa_videoDidPlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoPause ");
                            if (videoInteractionListener != null) {
                                videoInteractionListener.sa_videoDidPause();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoPause ");
                        }

                        @Override
                        public void onVideoCompleted() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoCompleted ");
                            if (videoInteractionListener != null) {
                                videoInteractionListener.sa_videoDidStop();
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoError " + "error:" + adError.getErrorMsg() + adError.getErrorCode());
                            if (videoInteractionListener != null) {
                                AdError2 error = new AdError2(adError.getErrorCode(),adError.getErrorMsg());
                                // The SDK error is converted and combined with the ad info before
                                // it reaches the video listener.
                                videoInteractionListener.sa_videoPlayError(AdError2.fromAdInfo(getAdInfo(),error));
                            }
                        }

                        @Override
                        public void onVideoStop() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoStop ");
                        }

                        @Override
                        public void onVideoClicked() {
                            AdLog.debug("SAGDTNativeFeedAd", "onVideoClicked ");
                        }
                    });

        }
    }

    public View createMediaView() {
        // Needs the container field set by registerViews, since the view is built from its
        // context.
        return new MediaView(container.getContext());
    }


    @Override
    public void setPlaying(boolean playing) {
        // The base class records the flag first, then the same value is sent to the SDK as the
        // mute state.
        super.setPlaying(playing);
        nativeData.setVideoMute(playing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeData != null) {
            // The SDK object is destroyed after the base cleanup, and only if it is non-null.
            nativeData.destroy();
        }
    }
}
