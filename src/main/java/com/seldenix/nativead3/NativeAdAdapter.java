/*
 * Wraps one Ks native ad that has already loaded as a NativeFeedAd. The constructor maps the ad's
 * material and interaction data into a NativeAd2 with title, description, image URLs, media mode
 * and download info, then sets the state to WillPlay. registerViews fills the host's video
 * container or image views according to mediaMode, registers the root and clickable views with the
 * SDK, and connects the click, exposure and video callbacks to the host listeners. nativeAd3 is
 * used by every method, both for display and for pricing and loss reporting.
 */
package com.seldenix.nativead3;

import android.content.DialogInterface;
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
import com.seldenix.kuaishou.BiddingUtil;
import com.seldenix.q0.StringUtils;
import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.bumptech.glide.Glide;
import com.kwad.components.ad.splashscreen.widget.KsShakeView;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends NativeFeedAd {

    public KsNativeAd nativeAd3;
    /**
     * Set in the constructor and read by registerViews to choose video, one image or an image
     * group; it stays null for material types the constructor does not recognise.
     */
    public SANativeADMediaMode mediaMode;

    public NativeAdAdapter(KsNativeAd nativeAd3) {
        this.nativeAd3 = nativeAd3;
        // Stays empty for video ads, because image URLs are collected only for non-video material.
        List<String> list = new ArrayList<>();

        List<KsImage> images = nativeAd3.getImageList();

        // material type: 1 video, 0/2 single image, 3 image group
        if (nativeAd3.getMaterialType() == 1) {
            mediaMode = SANativeADMediaMode.Video;
        } else {
            // A non-video type other than 0, 2 or 3 leaves mediaMode null, but its image URLs are
            // still collected below.
            if (nativeAd3.getMaterialType() == 0 || nativeAd3.getMaterialType() == 2) {
                mediaMode = SANativeADMediaMode.OneImage;
            } else if (nativeAd3.getMaterialType() == 3) {
                mediaMode = SANativeADMediaMode.GroupImage;
            }

            if (!ListUtils.isEmpty(images)) {
                list.clear();
                for (KsImage image : images) {
                    list.add(image.getImageUrl());
                }
            }
        }


        // Interaction type 1 is handled as a download ad, so the title is the app name and
        // download details are filled in. Otherwise the product name is the title and downAppInfo
        // is null.
        boolean isDownloadType = nativeAd3.getInteractionType() == 1;
        String title = isDownloadType ? nativeAd3.getAppName() : this.nativeAd3.getProductName();

        SADownAppInfo downAppInfo = isDownloadType ? new SADownAppInfo(nativeAd3.getAppName(),
                nativeAd3.getAppIconUrl(),
                nativeAd3.getAppDownloadCountDes(),
                String.valueOf(nativeAd3.getAppScore()),
                nativeAd3.getProductName(),
                nativeAd3.getAppPrivacyUrl(),
                nativeAd3.getAppVersion(),
                nativeAd3.getPermissionInfoUrl(),
                nativeAd3.getIntroductionInfoUrl()) : null;

        NativeAd2 nativeAd = new NativeAd2
                .NativeAdBuilder()
                .setTitle(title)
                .setDescription(nativeAd3.getAdDescription())
                .setImageUrls(list)
                .setAdLogoUrl(nativeAd3.getAppIconUrl())
                .setDownLoadType(isDownloadType)
                .setDownAppInfo(downAppInfo)
                .setMediaMode(mediaMode)
                .setIconUrl(nativeAd3.getAdSourceLogoUrl(1))
                .build();

        setNativeAd(nativeAd);

        AdLog.log("SAUnifiedAd", "ks ad data, " + nativeAd.toString());

        setState(AdState.WillPlay);
    }


    @Override
    public BiddingPrice getEcpmInfo(){
        // The int eCPM is turned into text and parsed back; 2500 gives BiddingPrice(2500, 25.0).
        String ecpm = String.valueOf(nativeAd3.getECPM());

        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int v = Integer.parseInt(ecpm);
        return new BiddingPrice(v, v / 100f);
    }


    @Override
    public void reportBidPrice() {
        super.reportBidPrice();
        // Both prices are multiplied by 100 and truncated to long before they reach the SDK ad and
        // BiddingUtil, so 3.2 becomes 320.
        nativeAd3.setBidEcpm((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
        BiddingUtil.reportBidWin((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
    }


    @Override
    public void onExposureFailed(AdEvent event) {
        super.onExposureFailed(event);
        nativeAd3.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(event));
    }

    @Override
    public void onExposureEnd() {
        super.onExposureEnd();
        nativeAd3.reportAdExposureFailed(3, null);

        BiddingUtil.reportBidLossWithTimeout();
    }


    @Override
    public void registerViews(ViewGroup rootView, ImageView closeButton, ImageView logoImageView, List<View> clickableViews, List<View> creativeViews, List<ImageView> adImageViews, ViewGroup videoContainer, View logoLayout) {
        super.registerViews(rootView, closeButton, logoImageView, clickableViews, creativeViews, adImageViews, videoContainer, logoLayout);
        // Every clickable view maps to the same value, and duplicates in clickableViews collapse
        // to one entry.
        Map<View, Integer> map = new HashMap<>();
        for (View view : clickableViews) {
            map.put(view, 1);
        }

        List<KsImage> images = nativeAd3.getImageList();
        // A null mediaMode matches no branch, so no media is loaded, but the views are still
        // registered for interaction below.
        if (mediaMode == SANativeADMediaMode.Video) {
            addVideoView(videoContainer);
        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            // Only the first image is loaded, into the first image view; nothing loads when either
            // list is empty.
            if (!ListUtils.isEmpty(images)) {
                KsImage image = images.get(0);

                if (!ListUtils.isEmpty(adImageViews)) {
                    Glide.with(SdkContext.getInstance().getContext()).load(image.getImageUrl()).into(adImageViews.get(0));
                }
            }
        } else if (mediaMode == SANativeADMediaMode.GroupImage) {
            if (!ListUtils.isEmpty(adImageViews) && !ListUtils.isEmpty(images)) {
                // Images fill the image views in order and stop at the shorter list: three views
                // and two images leave the third view untouched.
                int index = 0;

                for (ImageView imageView : adImageViews) {
                    if (index >= images.size()) {
                        break;
                    }
                    KsImage image = nativeAd3.getImageList().get(index++);
                    Glide.with(SdkContext.getInstance().getContext()).load(image.getImageUrl()).into(imageView);
                }
            }
        }

        // Read once, so the click and exposure callbacks keep this listener even if it changes
        // later; the video callbacks call getVideoListener() on each event instead.
        NativeFeedAdListener listener = getListener();

        nativeAd3.registerViewForInteraction(getActivity(), rootView, map, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (ksNativeAd != null && listener != null) {
                    listener.sa_nativeAdDidClick();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // The state becomes Played on every show callback, even when the ad or the
                // listener is null and nothing is reported.
                NativeAdAdapter.this.setState(AdState.Played);
                if (ksNativeAd != null && listener != null) {
                    listener.sa_nativeAdDidExposure();
                    listener.sa_nativeAdDidShow();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                AdLog.log("SAKSNativeFeedAd", "onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                AdLog.log("SAKSNativeFeedAd", "onDownloadTipsDialogDismiss");
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });

        nativeAd3.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoPlayPause() {

                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPause();
                }
            }

            @Override
            public void onVideoPlayResume() {
                // A resume is reported the same way as the first start.
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoPlayReady() {

            }

            @Override
            public void onVideoPlayComplete() {
                if (getVideoListener() != null) {
                    getVideoListener().sa_videoDidStop();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (getVideoListener() != null) {
                    AdError2 error = new AdError2(i, i1 + "");
                    // i is the code and i1 becomes the message text; the ad info is attached
                    // before the error reaches the video listener.
                    getVideoListener().sa_videoPlayError(AdError2.attachAdInfo(getAdInfo(), error));
                }
            }
        });
    }


    /**
     * Gets the SDK's video view with this play config and adds it only if it has no parent yet; a
     * null view or one that is already attached leaves the container unchanged.
     */
    public void addVideoView(ViewGroup vidoContainer) {
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(true)
                .videoAutoPlayType(2)
                .videoSoundEnable(!isPlaying()).build();

        View video = nativeAd3.getVideoView(getActivity(), config);
        if (video != null) {
            if (video.getParent() == null) {
                // The container is emptied first, so the video is its only child.
                vidoContainer.removeAllViews();
                vidoContainer.addView(video);
            }
        }
    }

    @Override
    public View createView() {
        // A KsShakeView sized to fill its parent, built from the application context held by
        // SdkContext.
        View view = new KsShakeView(SdkContext.getInstance().getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean canPlay() {
        return false;
    }

}
