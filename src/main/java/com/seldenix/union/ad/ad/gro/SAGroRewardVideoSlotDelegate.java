/*
 * Adapts the GroMore rewarded video slot in the same two-step way as the other slot delegates: bid
 * while AdSdkManager is enabled, then load either by reusing the bid winner or by building a new
 * RewardVideoAd2.
 */
package com.seldenix.union.ad.ad.gro;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.ads.RewardVideoAd2;

import java.util.Map;

public class SAGroRewardVideoSlotDelegate extends AbstractAdapter {

    public SAGroRewardVideoSlotDelegate(String adapterName) {
        super(adapterName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extraData, long bidTimeout, PriceCallback<Float, BiddingAd> priceCb, Callback2<BiddingAd> bidWinCb, Callback2<AdError2> bidFailCb) {
        if (AdSdkManager.getInstance().isEnabled()) {
            RewardVideoAd2 ad = new RewardVideoAd2();
            // The whole extras map is given to setRewardParams before the mute flag and activity
            // are read from it. The mute entry must be a Boolean, since unboxing null throws
            // NullPointerException.
            ad.setRewardParams(extraData);
            ad.setMuted((boolean) extraData.get("sa_ad_video_muted"));
            ad.setActivity(extraData.get("sa_ad_root_activity"));
            fillBidFields(ad, strategyItem, extraData, bidTimeout, priceCb, bidWinCb, bidFailCb);
            ad.startBidding();
            return ad;
        } else {
            // With AdSdkManager disabled, bidding fails at once with UNAVAILABLE and no ad object
            // is returned.
            bidFailCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object biddingAd, Map<String, Object> extraData, long timeout, Callback2<BiddingAd> loadSuccessCb, Callback2<BiddingAd> loadFailCb, Callback2<AdError2> otherErrorCb) {
        RewardVideoAd2 ad = null;
        // A bid winner is cast back to RewardVideoAd2 and reported as loaded without setting its
        // reward params again.
        if (biddingAd != null) {
            ad = (RewardVideoAd2) biddingAd;
            loadSuccessCb.onResult(ad);
        } else {
            ad = new RewardVideoAd2();
            ad.setRewardParams(extraData);
            ad.setMuted((boolean) extraData.get("sa_ad_video_muted"));
            ad.setActivity(extraData.get("sa_ad_root_activity"));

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
