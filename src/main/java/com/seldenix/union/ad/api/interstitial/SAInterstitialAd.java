/*
 * Loads and shows one interstitial ad for a placement, moving the inherited state field from None
 * through Loading, Loaded and WillPlay to Played. loadAd passes the mute and activity settings to
 * the loader and, on success, stores the platform ad, reports the load, binds the platform
 * callbacks and posts onLoaded to the main thread. showAtActivity starts display, and the bound
 * listener turns platform callbacks into reports, show-limit records and InteractionListener calls
 * on the main thread. After a show and after a close, reportAdContext pre-caches the next request
 * for the same placement.
 */
package com.seldenix.union.ad.api.interstitial;

import android.app.Activity;

import com.seldenix.ad2.AdLoader;
import com.seldenix.ad2.AdSlot2;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdState;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.PreCacheManager;
import com.seldenix.core.ThreadManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAdSourceInfo;
import com.seldenix.union.ad.api.SABaseAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插屏广告类
 */
public class SAInterstitialAd extends SABaseAd {

    /**
     * Platform ad set by the load callback whether or not the load failed; null until the first
     * result arrives.
     */
    public BaseInterstitialAd interstitialAd;
    public String placementId;
    public LoadListener loadListener;
    public InteractionListener interactionListener;

    public boolean videoMuted;
    public boolean halfScreen;
    public List<AdError> adErrors;
    public WeakReference<Activity> activityRef;

    /**
     * Static accessors used by the anonymous platform listener to reach this instance's fields and
     * methods.
     */
    public static BaseInterstitialAd adOf(SAInterstitialAd ad) {
        return ad.interstitialAd;
    }

    public static InteractionListener listenerOf(SAInterstitialAd ad) {
        return ad.interactionListener;
    }

    public static String placementIdOf(SAInterstitialAd ad) {
        return ad.placementId;
    }

    public static void reportContextOf(SAInterstitialAd ad) {
        ad.reportAdContext();
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * 设置插屏广告视频是否静音
     */
    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public boolean isHalfScreen() {
        return halfScreen;
    }

    /**
     * 设置插屏是否半屏展示，默认为全屏
     */
    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    /**
     * Dereferences activityRef directly; the constructor sets it, and get returns null once the
     * activity is collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public String getEcpm() {
        try {
            // Price scaled by 100, so a price of 1.5 gives "150.0"; any exception, such as a
            // missing ad or info, yields "0".
            return String.valueOf(interstitialAd.getAdInfo().getPrice() * 100.0F);
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public List<AdError> getAdErrorList() {
        return adErrors == null ? null : new ArrayList<>(adErrors);
    }

    public SAInterstitialAd(Activity activity, String placementId, LoadListener loadListener) {
        this.setActivity(activity);
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    public void loadAd() {
        // Only a fresh instance loads; any later call returns at once because state has left None.
        if (state != AdState.None) {
            return;
        }
        if (!AdSdkManager.getInstance().isSdkInited()) {
            if (loadListener != null) {
                loadListener.onError(AdError2.wrap(null, AdError2.NOT_INITIALIZED));
            }
            return;
        }
        // State becomes Loading before the loader call, so a second loadAd made in the meantime is
        // ignored.
        state = AdState.Loading;
        tracker.clear();
        AdLog.debug("SAInterstitialAd", "插屏广告开始加载：" + placementId);
        AdLoader.loadInterstitial(placementId, requestId,
                AdSlotType.Interstitial,
                params -> {
            params.put("sa_ad_video_muted", SAInterstitialAd.this.videoMuted);
            if (SAInterstitialAd.this.activityRef != null) {
                params.put("sa_ad_root_activity", SAInterstitialAd.this.activityRef);
            }
        },
                adErrors -> SAInterstitialAd.this.adErrors = adErrors,
                (direct,ad, error) -> {
                    // The ad and its direct flag are stored before the error check, so a failed
                    // result also overwrites them.
                    SAInterstitialAd.this.interstitialAd = (BaseInterstitialAd) ad;
                    SAInterstitialAd.this.bidding = direct;
                    if (error != null) {
                        ThreadManager.getInstance().getMainHandler().post(() -> {
                            AdLog.error("SAInterstitialAd", "插屏广告加载失败，错误码是：" + error.getCode() + "，错误信息是：" + error.getMessage());
                            if (loadListener != null) {
                                loadListener.onError(AdError2.wrap(null, error));
                            }
                        });
                    } else {
                        // Loaded is set and the callbacks are bound before onLoaded is posted, so
                        // a show made from onLoaded finds the listener in place.
                        state = AdState.Loaded;
                        Map<String, Object> params = SAInterstitialAd.this.tracker.newParams();
                        if (ad.getParentUuid() != null) {
                            params.put("__parent_uuid__", ad.getParentUuid());
                        }
                        AdSdkManager.getInstance().report(EventName.AD_LOADED, requestId, interstitialAd.getAdInfo(), params);
                        bindAdCallbacks();
                        ThreadManager.getInstance().getMainHandler().post(() -> {
                            AdLog.debug("SAInterstitialAd", "插屏广告加载成功，平台是：" + getPlatformName());
                            if (loadListener != null) {
                                loadListener.onLoaded();
                            }
                        });
                    }
                });
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        boolean ready = interstitialAd.isLoaded();
        // Each readiness check is also reported to the platform ad as a show result.
        interstitialAd.reportShowResult(ready);
        return ready;
    }

    @Override
    public String getPlatformName() {
        try {
            // Any failure in the chain, including a null ad, gives "-1".
            return interstitialAd.getAdInfo().getSlot().getHost().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }

    @Override
    public SAAdSourceInfo getFillAdSourceInfo() {
        // Falls back to the base class's source info when no ad is loaded or the slot chain
        // throws.
        if (interstitialAd != null) {
            try {
                AdSlot2 slot = interstitialAd.getAdInfo().getSlot();
                return new SAAdSourceInfo(
                        SAAdSourceInfo.AdnType.typeWithDefinition(slot.getHost().getPlatform().getType()),
                        slot.getHost().getPlatform().getName(),
                        slot.getCodeId(),
                        slot.getPosId());
            } catch (Exception ignored) {
            }
        }
        return super.getFillAdSourceInfo();
    }

    public void showAtActivity(Activity activity) {
        // Showing requires Loaded; WillPlay is set before show so the platform's did-show callback
        // passes its check.
        if (state != AdState.Loaded) {
            return;
        }
        state = AdState.WillPlay;
        if (interstitialAd != null) {
            // The finish report is sent with the bidding flag before the platform show call.
            interstitialAd.reportAdFinish(bidding);
            interstitialAd.show(activity);
        }
    }

    public final void bindAdCallbacks() {
        interstitialAd.setListener(new BaseInterstitialAd.InterstitialListener() {
            @Override
            public void sa_InterstitialShowFail(AdError2 adError) {
                // Show failures are reported to the platform ad first; the user listener is called
                // on the main thread only when it is set.
                adOf(SAInterstitialAd.this).reportAdError(adError);
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.error("SAInterstitialAd", "插屏广告展示失败，错误码是：" + adError.getCode() + "，错误信息是：" + adError.getMessage() + "，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialShowFail(AdError2.wrap(null, adError));
                    }
                });
            }

            @Override
            public void sa_InterstitialDidShow() {
                // Only the first did-show after showAtActivity counts: it moves WillPlay to
                // Played, so repeats are ignored and exposure callbacks become allowed.
                if (SAInterstitialAd.this.state != AdState.WillPlay) {
                    return;
                }
                state = AdState.Played;
                // The bid-win report and the per-ad show record happen only when an interaction
                // listener is set, while the placement-level show record below is always made.
                if (listenerOf(SAInterstitialAd.this) != null) {
                    adOf(SAInterstitialAd.this).reportBidWin(bidding);
                    AdLimitManager.getInstance().recordAdShow(adOf(SAInterstitialAd.this).getAdInfo());
                }
                AdLimitManager.getInstance().recordAdShow(AdSdkManager.getInstance().getAdSpot(placementIdOf(SAInterstitialAd.this)));
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.debug("SAInterstitialAd", "插屏广告展示成功，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialDidShow();
                    }
                });
                // Pre-caching runs right after the listener call is posted, without waiting for
                // it.
                reportContextOf(SAInterstitialAd.this);
            }

            @Override
            public void sa_InterstitialDidClick() {
                adOf(SAInterstitialAd.this).reportClick();
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.debug("SAInterstitialAd", "插屏广告点击，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialDidClick();
                    }
                });
            }

            @Override
            public void sa_InterstitialDidClose() {
                // Close reports destroy on the platform ad and also pre-caches the next ad.
                adOf(SAInterstitialAd.this).reportDestroy();
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.debug("SAInterstitialAd", "插屏广告关闭，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialDidClose();
                    }
                });
                reportContextOf(SAInterstitialAd.this);
            }

            @Override
            public void sa_InterstitialDidSkip() {
                // Skip is only forwarded; nothing is reported to the platform ad.
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.debug("SAInterstitialAd", "插屏广告跳过，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialDidSkip();
                    }
                });
            }

            @Override
            public void sa_InterstitialDidExposure() {
                // Exposure is forwarded only after a counted did-show; before it, or if did-show
                // never came, it is dropped.
                if (state != AdState.Played) {
                    return;
                }
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SAInterstitialAd.this) != null) {
                        AdLog.debug("SAInterstitialAd", "插屏广告sa_InterstitialDidExposure，平台是：" + getPlatformName());
                        listenerOf(SAInterstitialAd.this).sa_interstitialDidExposure();
                    }
                });
            }
        });
    }

    public final void reportAdContext() {
        // Nothing is pre-cached once the activity has been collected; the weak reference itself
        // goes into the parameters.
        if (this.getActivity() != null) {
            PreCacheManager.getInstance().preCacheSlot(placementId, params -> {
                params.put("sa_ad_video_muted", this.videoMuted);
                params.put("sa_ad_root_activity", this.activityRef);
            });
        }
    }

    /**
     * Every callback is delivered through the main handler.
     */
    public interface InteractionListener {
        void sa_interstitialShowFail(AdError error);

        void sa_interstitialDidShow();

        void sa_interstitialDidClick();

        void sa_interstitialDidClose();

        void sa_interstitialDidSkip();

        void sa_interstitialDidExposure();
    }
}
