/*
 * Loads native feed ads through the Oneway SDK and exposes each returned ad as an OnewayNativeAd
 * child of this express ad. Both bid start and plain load start end in onLoadStarted, which
 * creates the SDK loader once, requests ads and arms a timeout. On success the child list is
 * rebuilt and bid processing continues; on error an AdError2 with code 1 is dispatched. Each
 * callback body runs through runIfAllowed with the guard created for it.
 */
package com.seldenix.nativead;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class OnewayFeedLoader extends ExpressAd {
  public OWFeedAd feedAd;
  
  public List<AdItem> feedList = new ArrayList<>();
  
  /**
   * Returns the live list rather than a copy, so callers that clear it or add to it change the ads
   * this loader reports.
   */
  public static List copyAdInfo(OnewayFeedLoader loader) {
    return loader.feedList;
  }
  
  @Override
  public List<AdItem> getChildAds() {
    return this.feedList;
  }
  
  @Override
  public void onBidStart() {
    super.onBidStart();
    reportLoadStart();
  }
  
  @Override
  public void onBidStarted() {
    onLoadStarted();
  }
  
  @Override
  public void onLoadStarted() {
    // The SDK loader is created lazily and reused, so a second load keeps the activity and
    // position id from the first.
    if (this.feedAd == null)
      this.feedAd = new OWFeedAd(getActivity(), getPosId()); 
    this.feedAd.load(new OWFeedAdListener() {
          public void onAdLoad(List<IFeedAd> availableAds) {
            AdLog.log("SaOnewayNativeFeedAdLoaderWrapper", "success :" + availableAds.toString());
            // The list is cleared before the guard check, so a response the guard rejects still
            // leaves the child list empty.
            OnewayFeedLoader.copyAdInfo(OnewayFeedLoader.this).clear();
            runIfAllowed(createSuccessGuard(), () -> {
                  for (IFeedAd oneway : availableAds) {
                    OnewayNativeAd onewayNativeAd = new OnewayNativeAd(oneway);
                    onewayNativeAd.setActivity(getActivity());
                    onewayNativeAd.setPlaying(isActive());
                    copyAdInfo(onewayNativeAd);
                    OnewayFeedLoader.copyAdInfo(OnewayFeedLoader.this).add(onewayNativeAd);
                  } 
                  if (getState() == AdState.Bidded) {
                    OnewayFeedLoader.copyAdInfo(OnewayFeedLoader.this);
                    reportStats();
                  } 
                  processBidsAsync();
                });
          }
          
          public void onError(OnewaySdkError error, String errMsg) {
            AdLog.log("SaOnewayNativeFeedAdLoaderWrapper", " error message:" + errMsg);
            runIfAllowed(createErrorGuard(), () -> {
                  AdError2 adError = new AdError2(1, errMsg);
                  if (getState() == AdState.BidError)
                    OnewayFeedLoader.this.reportLoadFailure(adError); 
                  dispatchError(adError, null);
                });
          }
        });
    // The bidding timeout applies while bidding, the loading timeout otherwise; on expiry the
    // timeout is reported through the truncate guard.
    scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> {
          notifyTimedOut();
        });
  }
}
