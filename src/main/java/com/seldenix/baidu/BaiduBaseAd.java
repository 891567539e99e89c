/*
 * Banner base in which bidding and loading do the same thing: both only schedule a timeout notice
 * after the bidding or the loading timeout, and onBidStart also reports load start.
 */
package com.seldenix.baidu;

import android.view.View;

import com.seldenix.ad2.BiddingPrice;
import com.seldenix.banner.BannerAd;

public class BaiduBaseAd extends BannerAd {
    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), error -> notifyTimedOut());
    }

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    public void onBidStarted() {
    }

    public void onLoadStarted() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }
}
