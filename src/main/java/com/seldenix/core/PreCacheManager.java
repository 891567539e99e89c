/*
 * Warms the ad cache ahead of display. Slots registered through registerPreCacheSlot are loaded
 * once the SDK is initialised and the configured activity is alive, one after another, with each
 * slot's completion callback starting the next. Slots registered through registerSlotSetting are
 * loaded on demand by preCacheSlot. Every load runs inside PreCacheTracker, is skipped when the
 * limit check refuses it or cached entries already exist, and reports start, failure and success
 * events.
 */
package com.seldenix.core;

import android.app.Activity;

import com.seldenix.ad2.AdLoadState;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.CachePool;
import com.seldenix.common.Callback2;
import com.seldenix.common.IdGenerator;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.api.SAPreCacheConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PreCacheManager {

  public static final PreCacheManager INSTANCE = new PreCacheManager();
  /**
   * This holds the activities, sizes and mute flags that fillAdParams uses to build requests.
   * startPreCache does nothing until it is set.
   */
  public SAPreCacheConfig config;
  public Map<String, AdStrategy> preCacheSlots = new HashMap<>();
  public Map<String, AdStrategy> slotSettings = new HashMap<>();
  /**
   * Once startPreCache sets this, later calls return early, and nothing in this class resets it.
   */
  public boolean running = false;

  public PreCacheManager() {

  }

  public static PreCacheManager getInstance() {
    return INSTANCE;
  }

  public void setConfig(SAPreCacheConfig config) {
    this.config = config;
  }

  public synchronized void registerPreCacheSlot(String slot, AdStrategy strategy) {
    preCacheSlots.put(slot, strategy);
  }

  public void registerSlotSetting(String slot, AdStrategy strategy) {
    slotSettings.put(slot, strategy);
  }

  public void startPreCache() {
    Set<String> set;
    synchronized (this) {
      if (config == null) {
        return;
      }
      if (running) {
        return;
      }
      if (!AdSdkManager.getInstance().isSdkInited()) {
        return;
      }
      WeakReference<Activity> wr = config.getPreCacheActivity();
      // The pass needs a live activity. A collected weak reference cancels it without setting
      // running, so a later call can try again.
      if (wr.get() == null) {
        return;
      }
      running = true;
      // copy the keys while holding the lock
      set = new HashSet<>(PreCacheManager.this.preCacheSlots.keySet());
    }
    // slots are pre-cached one after another
    preCacheNext(set.iterator(), () -> AdLog.log("init precache finish"));
  }

  public final void preCacheNext(final Iterator<String> it, final Runnable finishCallback) {
    if (!it.hasNext()) {
      if (finishCallback != null) {
        finishCallback.run();
      }
      return;
    }
    String slot = it.next();
    // The recursion happens inside each slot's finish callback, so the next slot starts only after
    // the previous one has ended through the limit, cache, failure or complete path.
    doPreCache(slot, preCacheSlots.get(slot), null, () -> preCacheNext(it, finishCallback));
  }

  public void preCacheSlot(String slot, Callback2<Map<String, Object>> beforeRequest) {
    AdStrategy strategy = slotSettings.get(slot);
    // An unknown slot returns silently, without reporting anything or starting a load.
    if (strategy == null) {
      return;
    }
    doPreCache(slot, strategy, beforeRequest, null);
  }

  public final void doPreCache(final String slot, final AdStrategy strategy, final Callback2<Map<String, Object>> beforeRequest, final Runnable finishCallback) {
    // Every exit from the task runs finishCallback and then calls PreCacheTracker.finish for the
    // slot, which pairs with this start.
    PreCacheTracker.getInstance().start(slot, () -> {
      final String uuid = IdGenerator.randomUuid();

      final AdBase ad = new AdBase();
      // The ad is started before the checks, and its params are what the success reports send.
      ad.start();

      // check limit
      if (!AdLimitManager.getInstance().allowAdShow(strategy)) {
        AdSdkManager.getInstance().logError("pre cache: " + slot + ", 触发频控, 不进行预缓存");
        if (finishCallback != null) {
          finishCallback.run();
        }
        PreCacheTracker.getInstance().finish(slot);
        return;
      }

      // check cache
      final String key = CachePool.slotKey(slot);
      // Existing entries under the slot's cache key mean the slot is already warm, so no request
      // is made.
      if (CachePool.getInstance().hasEntries(key)) {
        AdSdkManager.getInstance().logError("pre cache: " + slot + ", 缓存可用, 不进行预缓存");
        if (finishCallback != null) {
          finishCallback.run();
        }
        PreCacheTracker.getInstance().finish(slot);
        return;
      }

      // report pre start
      Map<String, Object> beforePreParams = AdParams.buildBaseParams(strategy, slot, strategy.getSlotType());
      AdSdkManager.getInstance().report(EventName.PreCacheStart, uuid, null, beforePreParams);
      AdSdkManager.getInstance().logError("pre cache: " + slot);

      // Failure goes through the price callback and completion through the complete runnable. Both
      // of these end the slot, while the success callbacks only report.
      final AdLoadState ld = new AdLoadState();
      ld.setReady(true);
      ld.setErrorsCallback(adErrors -> {

      });
      ld.setPriceCallback((AdError2 priceError) -> {
        AdSdkManager.getInstance().logError("pre cache failure: " + priceError);

        // pre cache error
        Map<String, Object> afterPreParams = AdParams.buildErrorParams(strategy, slot, strategy.getSlotType(), priceError);
        AdSdkManager.getInstance().report(EventName.PreCacheFailure, uuid, null, afterPreParams);
        if (finishCallback != null) {
          finishCallback.run();
        }
        PreCacheTracker.getInstance().finish(slot);
      });
      ld.setCompleteRunnable(() -> {
        AdSdkManager.getInstance().logError("pre cache finish: " + slot);
        if (finishCallback != null) {
          finishCallback.run();
        }
        PreCacheTracker.getInstance().finish(slot);
      });

      Map<String, Object> extras = new HashMap<>();
      extras.put("uuid", uuid);
      // A caller-supplied beforeRequest fills the extras in place of the pre-cache config. The
      // uuid is in the map either way and ties the start, failure and success reports together.
      if (beforeRequest != null) {
        beforeRequest.call(extras);
      } else {
        fillAdParams(extras, strategy);
      }

      // Feed slots deliver a list of cached items and other slot types deliver a single item, so
      // the success report is hooked to the matching callback.
      if (strategy.getSlotType() == AdSlotType.Feed) {
        ld.setItemsCallback(adStrategyCacheItems -> {
          // pre cache success
          Map<String, Object> afterPreParams = ad.getParams();
          AdSdkManager.getInstance().report(EventName.PreCacheSuccess, uuid, null, afterPreParams);
          AdSdkManager.getInstance().logError("pre cache success: " + slot);
        });
      } else {
        ld.setStrategyCallback(adItem -> {
          // pre cache success
          Map<String, Object> afterPreParams = ad.getParams();
          AdSdkManager.getInstance().report(EventName.PreCacheSuccess, uuid, null, afterPreParams);
          AdSdkManager.getInstance().logError("pre cache success: " + slot);
        });
      }

      ld.setExtras(extras);
      strategy.loadAds(ld);

    });
  }

  /**
   * For each key the per-position map wins and the global config value is the fallback. Example: a
   * Feed slot whose position id has no size entry uses getFeedAdSize(), and if that is also null
   * it uses a 0 by 0 size. Any exception, such as one from a null config, is swallowed and leaves
   * the params filled only up to that point.
   */
  public final void fillAdParams(Map<String, Object> params, AdStrategy strategy) {
    // fill the request params from the pre-cache config
    try {
      String posId = strategy.getPosId();
      WeakReference<Activity> wr = config.getPreCacheActivityMap().get(posId);
      if (wr == null) {
        wr = config.getPreCacheActivity();
      }
      if (wr != null) {
        params.put("sa_ad_root_activity", wr);
      }
      switch (strategy.getSlotType()) {
        case Feed: {
          Object wv = config.getFeedAdSizeMap().get(posId);
          if (wv == null) {
            wv = config.getFeedAdSize();
          }
          if (wv == null) {
            wv = new SAAdSize(0, 0);
          }
          params.put("sa_ad_size_key", wv);
          Object mv = config.getFeedMutedMap().get(posId);
          if (mv == null) {
            mv = config.isFeedMuted();
          }
          params.put("sa_ad_video_muted", mv);
          break;
        }
        case Interstitial: {
          Object mv = config.getInterstitialMutedMap().get(posId);
          if (mv == null) {
            mv = config.isInterstitialMuted();
          }
          params.put("sa_ad_video_muted", mv);
          break;
        }
        case RewardVideo: {
          Object mv = config.getRewardMutedMap().get(posId);
          if (mv == null) {
            mv = config.isRewardMuted();
          }
          params.put("sa_ad_video_muted", mv);
          String pv = config.getRewardUserIdMap().get(posId);
          if (pv != null) {
            // User id and extra are added only when a per-position value exists; neither has a
            // global fallback.
            params.put("sa_reward_ad_user_id", pv);
          }
          String ev = config.getRewardExtraMap().get(posId);
          if (ev != null) {
            params.put("sa_reward_ad_extra", ev);
          }
          break;
        }
        default:
          break;
      }
    } catch (Exception ignored) {
    }
  }

  public void clearAll() {
    // Only the registrations are cleared; config and running keep their values.
    this.preCacheSlots.clear();
    this.slotSettings.clear();
  }

}
