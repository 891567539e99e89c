package com.seldenix.union.ad.ad.funlink;

import com.seldenix.adapter3.SplashAdapter;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splashad.AbstractSplashAd;
import com.seldenix.adapter4.SplashAdapter2;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

/**
 * FunLink splash adapter. Bidding uses SplashAdapter but direct loading uses SplashAdapter2, and
 * the size is read from "sa_splash_ad_size_key".
 */
public class SAFunLinkSplashSlotDelegate extends  AbstractAdapter {
    public SAFunLinkSplashSlotDelegate(String name){
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        // Here fillBidFields runs before the activity and size are set. Both are still in place
        // before startBid.
        SplashAdapter adapter = new SplashAdapter();
        fillBidFields(adapter,strategyItem,param,timeoutMills,biddingCallback,successCallback,errorCallback);
        adapter.setRootActivity(param.get("sa_ad_root_activity"));
        adapter.setAdSize((SAAdSize) param.get("sa_splash_ad_size_key"));
        adapter.startBid();
        return adapter;
    }

    /**
     * Returns AbstractSplashAd because the bid path and the load path produce different adapter
     * classes.
     */
    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String, Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        AbstractSplashAd adapter;
        if(bidAd!=null){
            // bidAd must be an AbstractSplashAd from createBidAd, or the cast throws.
            adapter = (AbstractSplashAd) bidAd;
            successCallback.onResult(adapter);
        }else{
            // A direct load builds SplashAdapter2, not the SplashAdapter class used for bidding.
            SplashAdapter2 adapter2 = new SplashAdapter2();
            fillLoadFields(adapter2,strategyItem,param,timeoutMills,successCallback,biddingCallback,errorCallback);
            adapter2.setRootActivity(param.get("sa_ad_root_activity"));
            adapter2.setAdSize((SAAdSize) param.get("sa_splash_ad_size_key"));
            adapter2.startLoad();
            adapter = adapter2;
        }
        return adapter;
    }

    /**
     * Read as milliseconds, 3480000 is 58 minutes.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
