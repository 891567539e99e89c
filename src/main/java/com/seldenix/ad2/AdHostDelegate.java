/*
 * Defines what one ad network integration implements so the SDK can drive it: bid for a price,
 * load or reload an ad wrapped as a BiddingAd, handle a raw timeout, and release an ad before it
 * is dropped. Outcomes come back through the passed callbacks. The exceptions are load, which
 * returns the wrapped ad, and bid, which returns an untyped Object. The static record helpers only
 * build a message and hand it to the AdSdkManager debug log.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;

import java.util.Map;

public interface AdHostDelegate {

    /**
     * Outcomes reach the caller through priceCallback with the offered price, timedOut once the
     * timeout elapses, or error when the request fails.
     */
    Object bid(final AdStrategyItem param,       // 请求参数
               Map<String, Object> loadContext,  // 请求上下文
               long timeout,                     // 超时时间
               PriceCallback<Float, BiddingAd> priceCallback,      // 竞价成功获取价格
               Callback2<BiddingAd> timedOut,    // 竞价超时
               Callback2<AdError2> error);       // 加载请求失败

    /**
     * @param originAd 平台的广告回调信息，将被包装
     */
    BiddingAd load(final AdStrategyItem param,      // 请求参数
                   Object originAd,                 // 需要重新加载的广告
                   Map<String, Object> loadContext, // 请求上下文
                   long timeout,                    // 超时时间
                   Callback2<BiddingAd> loaded,     // 加载请求成功
                   Callback2<BiddingAd> timedOut,   // 加载超时
                   Callback2<AdError2> error);      // 加载请求失败

    void rawTimeout(final AdStrategyItem param,        // 请求参数
                    Object originAd                 // 需要处理的广告
    );

    /**
     * 对象被废弃之前调用，要结束对对象的使用；，如果对此对象需要注意一些 release 方式，请尝试在此处理
     *
     * @param originAd origin ad
     */
    void recycle(final AdStrategyItem param,      // 请求参数
                 Object originAd,
                 Map<String, Object> loadContext,
                 Callback2<BiddingAd> error
    );

    long cacheTimeout();

    // Load outcomes of the parallel loader, written to the debug log.
    static void recordLoad(int count) {
        AdSdkManager.getInstance().logDebug("delegate loads started: " + count);
    }

    static void recordSuccess(BiddingAd ad) {
        // The ad must be non-null, because its getAdInfo() is read to build the message.
        AdSdkManager.getInstance().logDebug("delegate load success: " + ad.getAdInfo());
    }

    static void recordTimeout(AdStrategyItem item) {
        AdSdkManager.getInstance().logDebug("delegate load timeout: " + item);
    }

    static void recordFailure(AdStrategyItem item) {
        AdSdkManager.getInstance().logDebug("delegate load failure: " + item);
    }
}
