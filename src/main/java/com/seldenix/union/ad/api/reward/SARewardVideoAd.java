/*
 * Wraps one rewarded-video placement, loading it through AdLoader, showing it, and passing the
 * underlying ad's events on to the app. The field state moves from None through Loading and Loaded
 * on a successful load, then to WillPlay on show and to Played on the first show event. Each stage
 * only proceeds from the one before it, so loadAd must succeed before show does anything. Listener
 * callbacks are always posted to the main handler. After a show or close, the same placement is
 * pre-cached with the current mute, activity, user id and extra settings.
 */
package com.seldenix.union.ad.api.reward;

import android.app.Activity;

import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.ad2.AdLoader;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.AdSlot2;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.PreCacheManager;
import com.seldenix.core.ThreadManager;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAdSourceInfo;
import com.seldenix.union.ad.api.SABaseAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SARewardVideoAd extends SABaseAd {

    /**
     * Monitor held only inside the load-result callback, while loadedAd, bidding and state are
     * written.
     */
    public final Object lock = new Object();
    public LoadListener loadListener;
    public InteractionListener interactionListener;
    /**
     * 视频静音
     */
    public boolean videoMuted;
    /**
     * Held weakly so this ad does not keep the Activity alive.
     */
    public WeakReference<Activity> activityRef;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 激励附加信息
     */
    public String extra;

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    /**
     * Returns null once the Activity has been garbage collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getEcpm() {
        // Any exception, for example a null loadedAd before loading finishes, yields "0".
        // Otherwise the value is multiplied by 100, so an ecpm of 1.5 gives "150.0".
        try {
            float ecpm = loadedAd.getAdInfo().getEcpm();
            return String.valueOf(ecpm * 100);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Events the app receives while the ad is shown. Each one is delivered on the main handler,
     * and only if a listener is set when the posted task runs.
     */
    public interface InteractionListener {
        void sa_rewardVideoDidShow();

        void sa_rewardVideoDidClose();

        void sa_rewardVideoDidClick();

        void sa_rewardVideoDidSkip();

        void sa_rewardVideoDidPlayFinish();

        void sa_rewardVideoDidExposure();

        void sa_rewardVideoDidRewardEffective(boolean rewardEffective);

        void sa_rewardVideoShowFail(AdError adError);
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * The activity goes through setActivity, so activityRef is non-null from construction on.
     */
    public SARewardVideoAd(Activity activity, String placementId, LoadListener listener) {
        setActivity(activity);
        this.placementId = placementId;
        this.loadListener = listener;
    }

    /**
     * Per-source errors reported by AdLoader during loading. The list is null until that callback
     * fires.
     */
    public List<AdError> adErrors;
    public RewardVideoAd2 loadedAd;
    public String placementId;

    /**
     * 请求广告
     */
    public void loadAd() {
        // A second call returns silently after the first has left None, so each instance loads at
        // most once.
        if (state != AdState.None) {
            return;
        }

        // Fails through loadListener with notInitialized, and leaves the state None.
        if (!AdSdkManager.getInstance().isSdkInited()) {
            if (loadListener != null) {
                loadListener.onError(AdError2.fromError(null, AdError2.notInitialized));
            }
            return;
        }

        this.state = AdState.Loading;
        tracker.markStart();

        AdLog.info("SARewardVideoAd", "激励视频广告开始加载：" + this.placementId);

        // AdLoader gets three callbacks: one that fills request parameters, one that stores the
        // error list, and one that receives the final result. Their thread is not fixed here,
        // which is why the results are posted to the main handler.
        AdLoader.load(this.placementId, requestId,
                AdSlotType.RewardVideo,
                map -> {
                    map.put("sa_ad_video_muted",
                            videoMuted);
                    // The WeakReference itself is passed, not the Activity.
                    if (activityRef != null) {
                        map.put("sa_ad_root_activity", activityRef);
                    }
                    if (userId != null) {
                        map.put("sa_reward_ad_user_id", userId);
                    }
                    if (extra != null) {
                        map.put("sa_reward_ad_extra", extra);
                    }
                },
                errors -> adErrors = errors,
                (bidding, ad, error) -> {
                    // Stores the ad and the bidding info even when error is non-null.
                    synchronized (lock) {
                        loadedAd = (RewardVideoAd2) ad;
                        this.bidding = bidding;

                        // On error the state stays Loading, and the failure is passed to the app
                        // on the main thread.
                        if (error != null) {
                            ThreadManager.getInstance().getMainHandler().post(() -> {
                                AdLog.error("SARewardVideoAd",
                                        "激励视频广告加载失败，错误信息是：" + error.getMessage() + " 错误码是：" + error.getCode());
                                if (loadListener != null) {
                                    loadListener.onError(AdError2.fromError(null, error));
                                }
                            });
                        } else {
                            // Setting Loaded here is what later lets show() proceed.
                            this.state = AdState.Loaded;

                            // Load-success report params come from the tracker started at
                            // markStart. The parent uuid is added only when the ad has one.
                            Map<String, Object> map = tracker.getParams();
                            if (ad.getParentUuid() != null) {
                                map.put("__parent_uuid__", ad.getParentUuid());
                            }
                            AdSdkManager.getInstance().report(EventName.LOAD_SUCCESS, requestId,
                                    loadedAd.getAdInfo(), map);

                            // Callbacks are attached before onLoaded is posted, so events can
                            // already be relayed once the app calls show.
                            registerCallbacks();

                            ThreadManager.getInstance().getMainHandler().post(() -> {
                                AdLog.info("SARewardVideoAd",
                                        "激励视频广告加载成功 平台是：" + getPlatformName());
                                if (loadListener != null) {
                                    loadListener.onLoaded();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 返回是否广告准备完毕
     *
     * @return 是否准备就绪
     */
    @Override
    public boolean isReady() {
        // False until a result has arrived. Each call with a loaded ad also reports the readiness
        // result, so polling repeatedly sends repeated reports.
        if (loadedAd == null) {
            return false;
        }

        boolean loaded = loadedAd.isLoaded();
        loadedAd.reportShowResult(loaded);
        return loaded;
    }

    @Override
    public String getPlatformName() {
        try {
            return loadedAd.getAdInfo().getSlot().getHost().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }

    /**
     * Builds the source info from the loaded slot's platform, code id and position id. If there is
     * no ad yet, or any lookup throws, it falls back to the base class value.
     */
    @Override
    public SAAdSourceInfo getFillAdSourceInfo() {
        if (loadedAd != null) {
            try {
                AdSlot2 slot = loadedAd.getAdInfo().getSlot();
                return new SAAdSourceInfo(SAAdSourceInfo.AdnType.typeWithDefinition(slot.getHost().getPlatform().getDefinition()),
                        slot.getHost().getPlatform().getName(), slot.getCodeId(), slot.getPosId());
            } catch (Exception ignore) {

            }
        }
        return super.getFillAdSourceInfo();
    }

    @Override
    public List<AdError> getAdErrorList() {
        // Returns a copy, so callers cannot change the stored list. Returns null when no error
        // list was received.
        if (this.adErrors == null) {
            return null;
        }
        return new ArrayList<>(this.adErrors);
    }

    /**
     * 显示广告
     *
     * @param activity 展示广告的Activity
     */
    public void show(Activity activity) {
        // Ignored unless the state is exactly Loaded, so a second show call or a call before
        // loading does nothing.
        if (state != AdState.Loaded) {
            return;
        }
        this.state = AdState.WillPlay;

        if (loadedAd != null) {
            // The finish report with the bidding info is sent before the underlying show call.
            loadedAd.reportAdFinish(this.bidding);
            loadedAd.show(activity);
        }
    }

    /**
     * Relays each RewardVideoAd2 event to the app. Most events also send reports or update show
     * limits before the main-thread post.
     */
    public final void registerCallbacks() {
        loadedAd.setListener(new RewardVideoAd2.RewardVideoListener() {
            @Override
            public void sa_rewardVideoShowFail(AdError2 adError) {
                // The show error is reported right away. The app callback follows on the main
                // thread, wrapped by AdError2.fromError.
                loadedAd.reportAdError(adError);

                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd", "激励视频广告展示失败，错误信息是：" +
                                adError.getMessage() + " 错误码是：" + adError.getCode() + " 平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoShowFail(AdError2.fromError(null, adError));
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidShow() {
                // Acts only on the first show after show(). Moving to Played makes any repeated
                // show event return here.
                if (state != AdState.WillPlay) {
                    return;
                }
                state = AdState.Played;

                if (loadedAd != null) {
                    loadedAd.reportBidWin(bidding);
                    // The show is counted twice for limits: once against the loaded ad's info, and
                    // once against the placement's ad spot.
                    AdLimitManager.getInstance().recordAdShow(loadedAd.getAdInfo());
                }
                AdLimitManager.getInstance()
                        .recordAdShow(AdSdkManager.getInstance().getAdSpot(placementId));

                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告展示成功，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidShow();
                    }
                });

                // Pre-caches the next ad of this placement with the current settings.
                refreshExtras(SARewardVideoAd.this);
            }

            @Override
            public void sa_rewardVideoDidClick() {
                // Click and skip both report with the loaded ad's own report params before
                // notifying the app.
                AdSdkManager.getInstance().report(
                        EventName.AD_CLICK, requestId,
                        loadedAd.getAdInfo(),
                        loadedAd.createReportParams());

                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告点击，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidClick();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidSkip() {
                AdSdkManager.getInstance().report(
                        EventName.AD_SKIP, requestId,
                        loadedAd.getAdInfo(),
                        loadedAd.createReportParams());

                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告跳过，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidSkip();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidPlayFinish() {
                // Play-finish sends no report and does not change the state.
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd", "激励视频广告展示完毕，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidPlayFinish();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidClose() {
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告关闭，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidClose();
                    }
                });

                // Pre-caches again on close, as on show, with whatever settings the fields hold
                // now.
                refreshExtras(SARewardVideoAd.this);
            }

            @Override
            public void sa_rewardVideoDidExposure() {
                // Exposure is passed on only after a successful show has set Played.
                if (state != AdState.Played) {
                    return;
                }

                ThreadManager.getInstance().getMainHandler().post(() -> {

                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告sa_rewardVideoDidExposure，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidExposure();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidRewardEffective(boolean rewardEffective) {
                // The reward flag goes to the app unchanged.
                ThreadManager.getInstance().getMainHandler().post(() -> {
                    if (listenerOf(SARewardVideoAd.this) != null) {
                        AdLog.info("SARewardVideoAd",
                                "激励视频广告sa_rewardVideoDidRewardEffective，平台是：" + getPlatformName());
                        listenerOf(SARewardVideoAd.this).sa_rewardVideoDidRewardEffective(rewardEffective);
                    }
                });
            }
        });
    }

    /**
     * Read when each posted task runs, so a listener set after an event fires but before its task
     * runs still receives that event.
     */
    public static InteractionListener listenerOf(SARewardVideoAd ad) {
        return ad.interactionListener;
    }

    public static RewardVideoAd2 getLoadedAd(SARewardVideoAd ad) {
        return ad.loadedAd;
    }

    public static String getPlacementId(SARewardVideoAd ad) {
        return ad.placementId;
    }

    public static void refreshExtras(SARewardVideoAd ad) {
        ad.pushExtras();
    }

    /**
     * Requests a pre-cache of this placement with the same keys loadAd uses. It does nothing once
     * the Activity has been collected; here the activity is always put, while loadAd puts it only
     * if activityRef is non-null.
     */
    public final void pushExtras() {
        if (getActivity() != null) {
            PreCacheManager.getInstance().preCacheSlot(placementId, map -> {
                map.put("sa_ad_video_muted", videoMuted);
                map.put("sa_ad_root_activity", activityRef);
                if (userId != null) {
                    map.put("sa_reward_ad_user_id", userId);
                }
                if (extra != null) {
                    map.put("sa_reward_ad_extra", extra);
                }
            });
        }
    }
}
