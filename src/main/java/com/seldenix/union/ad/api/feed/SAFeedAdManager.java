/*
 * Loads a batch of feed ads for one placement and hands them to the caller as SAFeedAd wrappers.
 * requestFeedAds checks SDK init, resets the per-request state and passes the stored activity,
 * mute flag and size into the request parameters; the loader's result is posted to the main
 * thread, where buildFeedAds wraps each item and reports one load event. The showReported flag is
 * shared by every ad of the latest batch, so only the first show of that batch records the show
 * limit and pre-caches the next request; a new request resets it.
 */
package com.seldenix.union.ad.api.feed;

import android.app.Activity;

import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdLoader;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad3.FeedAd;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.IdGenerator;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.PreCacheManager;
import com.seldenix.core.ThreadManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.unifiedfeed.SANativeAdData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息流广告管理器
 */
public class SAFeedAdManager {

    /**
     * Request-level report helper, cleared at the start of each request, that supplies the base
     * parameters for the load event.
     */
    public AdBase requestHelper = new AdBase();
    /**
     * Held weakly, so getActivity returns null before setActivity is called or after the activity
     * is collected.
     */
    public WeakReference<Activity> activityRef;
    public String placementId;
    public boolean muted;
    public LoadListener loadListener;
    /**
     * Per-source errors from the last load, set by the loader's error callback.
     */
    public List<AdError> adErrors;
    public SAAdSize adSize;
    public boolean showReported;

    public List<AdError> getAdErrorList() {
        // Returns a copy of the stored list, or null when no errors have been delivered yet.
        return adErrors == null ? null : new ArrayList<>(adErrors);
    }

    public SAFeedAdManager(String placementId) {
        AdState initialState = AdState.None;
        this.showReported = false;
        this.placementId = placementId;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public SAAdSize getAdSize() {
        return adSize;
    }

    /**
     * 设置信息流模板广告的期望尺寸
     */
    public void setAdSize(SAAdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * 返回SAFeedAd，可回调判断是模版还是自渲染广告
     */
    public void loadFeedAd() {
        // Requests a single ad; the result still arrives as a list through onFeedAdLoad.
        requestFeedAds(1);
    }

    public final void requestFeedAds(final int maxCount) {
        // Without an initialised SDK the listener gets NOT_INITIALIZED synchronously and nothing
        // is loaded.
        if (!AdSdkManager.getInstance().isSdkInited()) {
            if (loadListener != null) {
                loadListener.onError(AdError2.wrap(null, AdError2.NOT_INITIALIZED));
            }
            return;
        }
        final String requestId = IdGenerator.randomUuid();
        // Clearing the helper and the show flag here keeps the new batch's load report and
        // first-show bookkeeping separate from the previous batch.
        requestHelper.clear();
        this.showReported = false;
        AdLog.info("SAFeedAd", "信息流广告开始加载：" + placementId);
        AdLoader.loadFeed(placementId, requestId, AdSlotType.Feed,
                params -> {
                    // The show callbacks write the same three context keys when pre-caching, so
                    // the pre-cached request sees the same activity, mute and size settings.
                    if (this.activityRef != null) {
                        params.put("sa_ad_root_activity", this.activityRef);
                    }
                    params.put("sa_ad_video_muted", this.isMuted());
                    if (this.adSize != null) {
                        params.put("sa_ad_size_key", this.adSize);
                    }
                },
                errors -> this.adErrors = errors,
                (ads,adFeedInfos, error) -> {
                    // Both outcomes are posted to the main handler, so listener callbacks for a
                    // load result run on the main thread.
                    ThreadManager.getInstance().getMainHandler().post(() -> {
                        if (error != null) {
                            AdLog.error("SAFeedAd", "信息流广告加载失败，错误码是：" + error.getCode() + "，错误信息是：" + error.getMessage());
                            if (loadListener != null) {
                                loadListener.onError(AdError2.wrap(null, error));
                            }
                        } else {
                            AdLog.debug("SAFeedAd", "信息流广告加载成功, 条数：" + adFeedInfos.size());
                            List<SAFeedAd> feedAds = buildFeedAds(adFeedInfos, ads,requestId);
                            if (loadListener != null) {
                                loadListener.onFeedAdLoad(feedAds);
                            }
                        }
                    });
                }
        );
    }

    /**
     * Wraps each loaded item in an SAFeedAd, with index i of isDirect giving the direct flag for
     * item i, so isDirect must be at least as long as adFeedInfos. Items that are neither FeedAd
     * nor NativeFeedAd still produce a wrapper with both parts null.
     */
    public final List<SAFeedAd> buildFeedAds(List<AdItem> adFeedInfos,List<Boolean> isDirect, final String requestId) {
        boolean report = false;
        List<SAFeedAd> feedAds = new ArrayList<>();
        for (int i = 0; i < adFeedInfos.size(); i++) {
            BiddingAd ad = adFeedInfos.get(i);
            boolean direct= isDirect.get(i);
            // Direct items get the current activity passed in before wrapping.
            if(direct){
                ad.onActivity(getActivity());
                if (ad instanceof FeedAd) {
                    ((FeedAd) ad).setActivity(this.getActivity());
                }else  if (ad instanceof NativeFeedAd) {
                    ((NativeFeedAd) ad).setActivity(this.getActivity());
                }
            }
            // One AD_LOADED event per batch, built from the first item's info: three items are
            // reported once with adnum 3, and an empty list reports nothing.
            if (report == false) {
                Map<String, Object> params = requestHelper.newParams();
                params.put("adnum", adFeedInfos.size());
                if (ad.getParentUuid() != null) {
                    params.put("__parent_uuid__", ad.getParentUuid());
                }
                AdSdkManager.getInstance().report(EventName.AD_LOADED, requestId, ad.getAdInfo(), params);
                report = true;
            }

            SAExpressFeedAd expressFeedAd = null;
            SANativeAdData nativeAdData = null;
            if (ad instanceof FeedAd) {
                FeedAd feedAd = (FeedAd) ad;
                feedAd.setActivity(this.getActivity());
                expressFeedAd = new SAExpressFeedAd(feedAd,direct);
                // Only the first show across the batch passes the showReported check, records the
                // show against the placement's ad spot and pre-caches the slot.
                expressFeedAd.setShowCallback(() -> {
                    if (!showReported) {
                        showReported = true;
                        AdLimitManager.getInstance().recordAdShow(AdSdkManager.getInstance().getAdSpot(placementId));
                        // This branch pre-caches even when the activity has been collected, adding
                        // the activity key whenever a reference has been set.
                        PreCacheManager.getInstance().preCacheSlot(placementId, contextParams -> {
                            if (this.activityRef != null) {
                                contextParams.put("sa_ad_root_activity", this.activityRef);
                            }
                            contextParams.put("sa_ad_video_muted", this.isMuted());
                            if (this.adSize != null) {
                                contextParams.put("sa_ad_size_key", this.adSize);
                            }
                        });
                    }
                });
            }else if(ad instanceof NativeFeedAd){
                NativeFeedAd nativeFeedAd = (NativeFeedAd) ad;
                nativeFeedAd.setActivity(this.getActivity());
                nativeAdData = new SANativeAdData(nativeFeedAd,direct);
                nativeAdData.setShowCallback(() -> {
                    if (!showReported) {
                        showReported = true;
                        AdLimitManager.getInstance().recordAdShow(AdSdkManager.getInstance().getAdSpot(placementId));
                        // Unlike the template branch, native ads pre-cache only while the activity
                        // is still alive, and they always put the weak reference.
                        if (getActivity() != null) {
                            PreCacheManager.getInstance().preCacheSlot(placementId, contextParams -> {
                                contextParams.put("sa_ad_video_muted", this.isMuted());
                                contextParams.put("sa_ad_root_activity", this.activityRef);
                                if (this.adSize != null) {
                                    contextParams.put("sa_ad_size_key", this.adSize);
                                }
                            });
                        }
                    }

                });
            }
            // For the two recognised types exactly one part is non-null, which decides isExpress.
            feedAds.add(new SAFeedAd(expressFeedAd, nativeAdData));
        }
        return feedAds;
    }

    /**
     * Load results arrive on the main thread, while the not-initialised error is raised on the
     * caller's thread.
     */
    public interface LoadListener {
        void onFeedAdLoad(List<SAFeedAd> ads);
        void onError(AdError error);
    }
}
