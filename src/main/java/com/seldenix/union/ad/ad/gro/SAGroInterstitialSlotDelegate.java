/*
 * Adapts the GroMore interstitial slot. createBidAd builds an InterstitialVideoAd and starts
 * bidding only while AdSdkManager is enabled. createLoadAd reuses a bid winner or builds and loads
 * a new ad. Both paths apply the mute flag and activity from the extras map before filling the
 * shared fields.
 */
package com.seldenix.union.ad.ad.gro;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.ads.InterstitialVideoAd;

import java.util.Map;

/**
 * GroMore插屏广告位代理
 */
public class SAGroInterstitialSlotDelegate extends AbstractAdapter {

    public SAGroInterstitialSlotDelegate(String adapterName) {
        super(adapterName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extraData, long bidTimeout, PriceCallback<Float, BiddingAd> priceCb, Callback2<BiddingAd> bidWinCb, Callback2<AdError2> bidFailCb) {
        // When AdSdkManager is disabled, no ad is built: bidFailCb gets UNAVAILABLE and null is
        // returned.
        if (AdSdkManager.getInstance().isEnabled()) {
            InterstitialVideoAd ad = new InterstitialVideoAd();

            // The extras map must hold a Boolean under sa_ad_video_muted, because unboxing a
            // missing value throws NullPointerException.
            ad.setMuted((boolean) extraData.get("sa_ad_video_muted"));
            ad.bindActivityRef(extraData.get("sa_ad_root_activity"));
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
        InterstitialVideoAd ad = null;
        // A non-null biddingAd must be an InterstitialVideoAd, as produced by createBidAd; it is
        // reported as loaded immediately and no new load starts.
        if (biddingAd != null) {
            ad = (InterstitialVideoAd) biddingAd;
            loadSuccessCb.onResult(ad);
        } else {
            ad = new InterstitialVideoAd();
            ad.setMuted((boolean) extraData.get("sa_ad_video_muted"));
            ad.bindActivityRef(extraData.get("sa_ad_root_activity"));
            fillLoadFields(ad, strategyItem, extraData, timeout, loadSuccessCb, loadFailCb, otherErrorCb);
            ad.startLoading();
        }
        return ad;
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }
}
