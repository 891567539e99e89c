/*
 * Wraps one loaded feed ad as either a template (express) ad or a self-rendered native ad; the
 * constructor derives the express flag from which part is present, and destroy releases whichever
 * parts exist.
 */
package com.seldenix.union.ad.api.feed;

import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.unifiedfeed.SANativeAdData;

/**
 * 信息流广告类，用于构造信息流广告数据类
 * 支持模版和自渲染广告
 */
public class SAFeedAd {

    public SAExpressFeedAd expressFeedAd;
    public SANativeAdData nativeAdData;
    public boolean express;

    /**
     * 是否是模版广告
     */
    public boolean isExpress() {
        return express;
    }

    public SAExpressFeedAd getExpressFeedAd() {
        return expressFeedAd;
    }
    public SANativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public SAFeedAd(SAExpressFeedAd expressFeedAd, SANativeAdData nativeAdData) {
        this.expressFeedAd = expressFeedAd;
        this.nativeAdData = nativeAdData;
        // Express is true exactly when a template ad is given; with both parts null the wrapper
        // reports non-template and both getters return null.
        if (this.expressFeedAd!=null){
            express = true;
        }else {
            express = false;
        }
    }

    /**
     * 回收广告资源
     */
    public void destroy() {
        if (getExpressFeedAd() != null){
            getExpressFeedAd().destroy();
        }
        if (getNativeAdData() != null){
            getNativeAdData().destroy();
        }
    }
    
}
