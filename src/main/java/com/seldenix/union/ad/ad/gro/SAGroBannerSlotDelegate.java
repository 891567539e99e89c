/*
 * Adapts the GroMore banner slot to the shared adapter flow. createBidAd builds a BannerAd and
 * starts bidding while AdSdkManager is enabled. createLoadAd either hands back an ad won in
 * bidding or builds and loads a fresh one. Both paths read the container, activity and size from
 * the extras map under the same keys.
 */
package com.seldenix.union.ad.ad.gro;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.ads.BannerAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

/**
 * GroMore Banner广告位代理
 */
public class SAGroBannerSlotDelegate extends AbstractAdapter {

    public SAGroBannerSlotDelegate(String adapterName) {
        super(adapterName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extraData, long bidTimeout, PriceCallback<Float, BiddingAd> priceCb, Callback2<BiddingAd> bidWinCb, Callback2<AdError2> bidFailCb) {
        // When AdSdkManager is disabled, no ad is built: the failure callback gets UNAVAILABLE and
        // null is returned.
        if (AdSdkManager.getInstance().isEnabled()) {
            BannerAd ad = new BannerAd();
            fillBidFields(ad, strategyItem, extraData, bidTimeout, priceCb, bidWinCb, bidFailCb);
            // The extras map must hold a ViewGroup under sa_ad_container and an SAAdSize under
            // sa_ad_size_key; a value of another type makes these casts throw ClassCastException.
            ad.setContainer((ViewGroup) extraData.get("sa_ad_container"));
            ad.setActivityRef(extraData.get("sa_ad_root_activity"));
            ad.setAdSize((SAAdSize) extraData.get("sa_ad_size_key"));
            ad.startBidding();
            return ad;
        } else {
            bidFailCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object biddingAd, Map<String, Object> extraData, long timeout, Callback2<BiddingAd> loadSuccessCb, Callback2<BiddingAd> loadFailCb, Callback2<AdError2> otherErrorCb) {
        BannerAd ad = null;
        // A non-null biddingAd is taken as the BannerAd from createBidAd and is reported as loaded
        // at once, with no new request.
        if (biddingAd != null) {
            ad = (BannerAd) biddingAd;
            loadSuccessCb.onResult(ad);
        } else {
            ad = new BannerAd();
            fillLoadFields(ad, strategyItem, extraData, timeout, loadSuccessCb, loadFailCb, otherErrorCb);
            ad.setContainer((ViewGroup) extraData.get("sa_ad_container"));
            ad.setActivityRef(extraData.get("sa_ad_root_activity"));
            ad.setAdSize((SAAdSize) extraData.get("sa_ad_size_key"));
            ad.startLoading();
        }
        return ad;
    }

    /**
     * Same fixed value as the other GroMore slot delegates here.
     */
    @Override
    public long cacheTimeout() {
        return 10680000L;
    }
}
