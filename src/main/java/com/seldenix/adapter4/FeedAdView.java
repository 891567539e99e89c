/*
 * Wraps an already rendered native view as a feed ad. It relays show, click and close events to
 * the feed listener and destroys the underlying NativeAd when the view is destroyed.
 */
package com.seldenix.adapter4;

import android.view.View;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.beizi.fusion.NativeAd;

public class FeedAdView extends com.seldenix.ad3.FeedAd {

    public final View adView;
    public final NativeAd nativeAd;

    public FeedAdView(NativeAd nativeAd, View adView) {
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public void onPlayStart() {
        // The view is already rendered when loaded, so playing it reports render success.
        if (getListener() != null) {
            getListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    public void onAdShown() {
        // Only the change from WillPlay to Played fires show and exposure, so a repeated shown
        // callback reports nothing.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_feedAdDidShow();
                getListener().sa_feedAdDidExposure();
            }
        }
    }

    public void onAdClosed() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClose();
        }
    }

    public void onAdClick() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This NativeAd is the instance the adapter also holds, so destroying the view also ends
        // the adapter's ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }
}
