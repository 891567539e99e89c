/*
 * Adapts the GroMore feed slot, which here supports only template (Express) rendering. The bid,
 * load and batch load paths each build a FeedAdLoader, configure it from the extras map and the
 * slot's extra info, then start it. Bid and single load go through fillBidFields or
 * fillLoadFields, while batch load gives the loader a list callback instead. Batch bidding is not
 * offered and always reports UNAVAILABLE.
 */
package com.seldenix.union.ad.ad.gro;

import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.BaseAd;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.ads.FeedAdLoader;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

/**
 * GroMore Feed广告位的实现类
 */
public class SAGroFeedSlotDelegate extends AbstractAdapter {

    /**
     * 构造方法
     * @param adapterName adapter的名称
     */
    public SAGroFeedSlotDelegate(String adapterName) {
        super(adapterName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extraData, long bidTimeout, PriceCallback<Float, BiddingAd> priceCb, Callback2<BiddingAd> bidWinCb,
                              Callback2<AdError2> bidFailCb) {
        // Bidding needs both an enabled AdSdkManager and the Express render type; otherwise the
        // failure callback gets UNAVAILABLE and null is returned.
        if (AdSdkManager.getInstance().isEnabled() && strategyItem.getRenderType() == AdRenderType.Express) {
            FeedAdLoader ad = new FeedAdLoader();

            ad.setActivityRef(extraData.get("sa_ad_root_activity"));
            // The video mute flag from extras is passed to setActive. The map must hold a Boolean
            // here, since unboxing a missing value throws NullPointerException.
            ad.setActive((boolean) extraData.get("sa_ad_video_muted"));
            // The number of ads to request comes from the LoadCount key in the slot's extra info
            // JSON, read with JsonUtils.getInt.
            ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtraInfo(), AdExtraKey.LoadCount.getKey()));
            ad.setAdSize((SAAdSize) extraData.get("sa_ad_size_key"));

            fillBidFields(ad, strategyItem, extraData, bidTimeout, priceCb, bidWinCb, bidFailCb);
            ad.startBidding2();
            return ad;
        } else {
            bidFailCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object biddingAd, Map<String, Object> extras, long timeout, Callback2<BiddingAd> loadSuccessCb,
                                  Callback2<BiddingAd> loadFailCb, Callback2<AdError2> otherErrorCb) {
        // Unlike the other slot delegates, this path does not reuse biddingAd and does not check
        // AdSdkManager; only a non-Express render type is rejected, through otherErrorCb.
        if (strategyItem.getRenderType() != AdRenderType.Express) {
            otherErrorCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }

        FeedAdLoader ad = new FeedAdLoader();

        ad.setActivityRef(extras.get("sa_ad_root_activity"));
        ad.setActive((boolean) extras.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtraInfo(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));

        fillLoadFields(ad, strategyItem, extras, timeout, loadSuccessCb, loadFailCb, otherErrorCb);
        ad.startLoading2();
        return ad;
    }

    @Override
    public BaseAd createFatBidAd(AdStrategyItem strategyItem, Map<String, Object> map, long bidTimeout, PriceCallback<List<Object>, List<Float>> priceCb,
                                 Callback2<AdError2> bidFailCb) {
        // 不支持
        bidFailCb.onResult(AdError2.UNAVAILABLE);
        return null;
    }

    @Override
    public BaseAd createFatLoadAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, Callback2<List<AdItem>> loadSuccessCb, Callback2<AdError2> otherErrorCb) {
        // 目前只支持模版渲染
        if (strategyItem.getRenderType() != AdRenderType.Express) {
            otherErrorCb.onResult(AdError2.UNAVAILABLE);
            return null;
        }

        FeedAdLoader ad = new FeedAdLoader();

        ad.setActivityRef(extras.get("sa_ad_root_activity"));
        ad.setActive((boolean) extras.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtraInfo(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        // The list callback is handed to the loader directly, with no fillLoadFields call on this
        // path.
        ad.setFatLoadCallback(loadSuccessCb);

        ad.startLoading2();
        return ad;
    }
}
