/*
 * Adapts the GroMore splash slot. createBidAd builds a SplashAd2 and starts bidding while
 * AdSdkManager is enabled. createLoadAd reuses a bid winner or builds and loads a new one. Only
 * the activity reference is taken from the extras map.
 */
package com.seldenix.union.ad.ad.gro;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.ads.SplashAd2;

import java.util.Map;

/**
 * GroMore开屏广告位代理
 */
public class SAGroSplashSlotDelegate extends AbstractAdapter {

    public SAGroSplashSlotDelegate(String adapterName) {
        super(adapterName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extraData, long bidTimeout, PriceCallback<Float, BiddingAd> priceCb, Callback2<BiddingAd> bidWinCb, Callback2<AdError2> bidFailCb) {
        // If AdSdkManager is disabled, bidFailCb receives UNAVAILABLE and the caller gets null.
        if (AdSdkManager.getInstance().isEnabled()) {
            SplashAd2 ad = new SplashAd2();

            ad.setActivityRef(extraData.get("sa_ad_root_activity"));
            fillBidFields(ad, strategyItem, extraData, bidTimeout, priceCb, bidWinCb, bidFailCb);
            ad.startBidding();
            return ad;
        } else {
            bidFailCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object biddingAd, Map<String, Object> extraData, long timeout, Callback2<BiddingAd> loadSuccessCb, Callback2<BiddingAd> loadFailCb, Callback2<AdError2> otherErrorCb) {
        SplashAd2 ad = null;
        // A non-null biddingAd is treated as the SplashAd2 from bidding and reported as loaded
        // immediately; its activity is not set again.
        if (biddingAd != null) {
            ad = (SplashAd2) biddingAd;
            loadSuccessCb.onResult(ad);
        } else {
            ad = new SplashAd2();
            fillLoadFields(ad, strategyItem, extraData, timeout, loadSuccessCb, loadFailCb, otherErrorCb);
            ad.setActivityRef(extraData.get("sa_ad_root_activity"));
            ad.startLoading();
        }

        return ad;
    }

    /**
     * Same fixed cache timeout value as the other GroMore slot delegates.
     */
    @Override
    public long cacheTimeout() {
        return 10680000L;
    }
}
