/*
 * Wraps one Oneway feed ad as a NativeFeedAd. The constructor picks a media mode and builds the
 * NativeAd2 model, and registerViews later binds that ad to the host layout. Views are registered
 * through the superclass first, then video or a single image is filled in, and finally exposure
 * and click events are forwarded to the listener. The ad reports no bidding price and canPlay
 * returns false.
 */
package com.seldenix.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.SdkContext;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class OnewayNativeAd extends NativeFeedAd {
  public IFeedAd feedAd;
  
  public SANativeADMediaMode mediaMode;
  
  @Override
  public boolean canPlay() {
    return false;
  }
  
  public OnewayNativeAd(IFeedAd feedAd) {
    this.feedAd = feedAd;
    View videoView = feedAd.getVideoView();
    // A video view wins over images; otherwise the image count decides. For example, one URL gives
    // OneImage, three give GroupImage and none gives OnlyIcon.
    if (videoView != null) {
      this.mediaMode = SANativeADMediaMode.Video;
    } else if (feedAd.getImages().size() == 1) {
      this.mediaMode = SANativeADMediaMode.OneImage;
    } else if (feedAd.getImages().size() > 1) {
      this.mediaMode = SANativeADMediaMode.GroupImage;
    } else {
      this.mediaMode = SANativeADMediaMode.OnlyIcon;
    } 
    List<String> imageUrlList = new ArrayList<>();
    imageUrlList.addAll(feedAd.getImages());
    NativeAd2.NativeAdBuilder nativeAdBuilder = new NativeAd2.NativeAdBuilder();
    // The description is always empty, and the icon image URL doubles as the ad logo URL.
    nativeAdBuilder.setTitle(feedAd.getTitle())
        .setDescription("")
        .setDownLoadType(false)
        .setAdLogoUrl(feedAd.getIconImage())
        .setImageUrls(imageUrlList)
        .setMediaMode(this.mediaMode);
    setNativeAd(nativeAdBuilder.build());
    // New wrappers start in WillPlay; the exposure callback later moves them to Played.
    setState(AdState.WillPlay);
  }
  
  @Override
  public BiddingPrice getBiddingPrice() {
    return null;
  }
  
  @Override
  public void registerViews(ViewGroup container, ImageView backupImage, ImageView adLogo, List<View> clickableViews, List<View> callToActionViews, List<ImageView> imageArray, ViewGroup videoView, View dislikeView) {
    super.registerViews(container, backupImage, adLogo, clickableViews, callToActionViews, imageArray, videoView, dislikeView);
    // The logo view passed in is hidden rather than filled.
    if (adLogo != null)
      adLogo.setVisibility(View.GONE); 
    if (this.mediaMode == SANativeADMediaMode.Video) {
      setupVideo(videoView);
    } else if (this.mediaMode == SANativeADMediaMode.OneImage) {
      // Every ImageView in the array gets the first image URL; group-image and icon-only ads get
      // no image loading here.
      for (ImageView imageView : imageArray)
        Glide.with(SdkContext.getInstance().getContext()).load((String) this.feedAd.getImages().get(0)).into(imageView);  
    } 
    registerAdEvents(container);
  }
  
  public void registerAdEvents(ViewGroup container) {
    // The listener is captured now, so a listener set after registration is not seen by these
    // callbacks.
    NativeFeedAdListener listener = getListener();
    if (this.feedAd != null)
      this.feedAd.handleAdEvent(container, new OWFeedAdEventListener() {
            public void onExposured(IFeedAd adResult) {
              // State changes before the listener hears of the exposure, and exposure is reported
              // before show.
              OnewayNativeAd.this.setState(AdState.Played);
              if (listener != null) {
                listener.sa_nativeAdDidExposure();
                listener.sa_nativeAdDidShow();
              } 
            }
            
            public void onClicked(IFeedAd adResult) {
              if (listener != null)
                listener.sa_nativeAdDidClick(); 
            }
          }); 
  }
  
  public void setupVideo(ViewGroup videoContainer) {
    SAVideoInteractionListener listener = getVideoListener();
    if (this.feedAd != null) {
      this.feedAd.setVideoAdListener(new OWFeedVideoAdListener() {
            public void onVideoLoad(IFeedAd feedAd) {
              AdLog.log("nativeUnifiedADData", "onVideoLoaded ");
            }
            
            public void onVideoError(OnewaySdkError onewaySdkError, String errorMsg) {
              if (listener != null) {
                // The error code is the enum's ordinal, so it shifts if the SDK reorders its error
                // constants.
                AdError2 adError2 = new AdError2(onewaySdkError.ordinal(), errorMsg);
                listener.sa_videoPlayError(AdError2.convert(OnewayNativeAd.this.getActivity(), adError2));
              } 
            }
            
            public void onVideoPlay(IFeedAd feedAd) {
              if (listener != null)
                listener.sa_videoDidPlay(); 
            }
          });
      // videoContainer must be non-null here; the SDK's video view is added only after the
      // listener is set.
      videoContainer.addView(this.feedAd.getVideoView());
    } 
  }
}
