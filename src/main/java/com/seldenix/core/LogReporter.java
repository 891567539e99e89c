/*
 * Turns ad events into log entries and hands them to LogManager, which queues them and calls back
 * into pushBatch to send them through AdStatApi. Two flags gate sending: loaded flips when
 * DeviceInfoCache fires the callback registered in the constructor, and started flips on start().
 * A flush is scheduled only once both are true, and after that each report requests a flush
 * through the rate limiter. Entries restored from saved JSON keep their stored string params
 * instead of rebuilding them.
 */
package com.seldenix.core;

import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.DeviceInfoCache;
import com.seldenix.common.Delays;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.ValueStore;
import com.seldenix.common.SafeRequest;
import com.seldenix.common.TimeUtil;
import com.seldenix.api.TempVersion;
import com.seldenix.q0.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects report logs and pushes them in batches once the device info is
 * loaded and {@link #start()} has been called. Flushes are rate limited.
 */
public class LogReporter {

  public static final LogReporter INSTANCE = new LogReporter();


  /**
   * A queued event is either built from an event, an ad and custom args, or restored from the JSON
   * that toJsonString wrote. Restored entries skip param building and common-param merging.
   */
  public static class LogEntry implements LogManager.PendingLog {
    public EventName type; // 事件类型
    public String requestId; // 请求ID
    public Map<String, Object> extraParams; // 额外参数
    public String json;  // json format of params
    public Map<String, Object> params;

    public int retryCount = 0;
    public long time; // 本地时间戳, itime
    public AdStrategyItem adInfo; // 广告信息
    public boolean restored = false;

    /**
     * @param type        事件类型
     * @param requestId   请求ID
     * @param adInfo      广告信息
     * @param extraParams 额外参数
     */
    public LogEntry(EventName type, String requestId, AdStrategyItem adInfo, Map<String, Object> extraParams) {
      // The timestamp is taken when the entry is created on the reporting thread, not when it is
      // queued or sent, and it goes out as itime.
      this.time = TimeUtil.now();
      this.type = type;
      this.requestId = requestId;
      this.adInfo = adInfo;
      this.extraParams = extraParams;
      buildParams();
    }

    public LogEntry(String json) {
      restoreFromJson(json);
    }

    /**
     * Extra params are copied first, so crequestid and the ad fields written after them win on a
     * key clash. Example: extras {"__cost__":350, "__error__":7} end up as dtime=350 in the params
     * and as sdkecode=7 inside the JSON string stored under value, and both marker keys are
     * removed.
     */
    public final void buildParams() {
      this.params = new HashMap<>();
      this.params.put("itime", this.time);
      if (this.extraParams != null) {
        this.params.putAll(extraParams);
      }
      if (!StringUtils.isEmpty(requestId)) {
        this.params.put("crequestid", requestId);
      }
      Gson gson = new Gson();
      if (this.adInfo != null) {
        AdStrategyItem info = this.adInfo;
        // When adInfo is set, every getter in this chain must return non-null, because a null slot
        // or platform throws out of the constructor.
        params.put("tsdkver", info.getSlot().getPlatform().getSdkInfo().SDKVersion());
        params.put("sposid", info.getSlot().getSlotId());
        params.put("spostype", info.getSlot().getSlotType().getValue());
        params.put("cltype", info.getType().getValue());
        params.put("tfcgroup", info.getGroupId());
        params.put("cdspid", info.getSlot().getPlatform().getSdkSpec().getValue());
        params.put("caposid", info.getOriginId());
        params.put("restype", info.getSlot().getRenderType());
        params.put("aecpm", info.getSortPrice());
        params.put("tposid", info.getSlot().getTargetPosId());
        params.put("onetime", AdSdkManager.getInstance().tag);

        if (info.getSlot().getAbTestId() != null) {
          params.put("abTestId", info.getSlot().getAbTestId());
        }
        if (info.getSlot().getAbTestRatioId() != null) {
          params.put("abTestRatioId", info.getSlot().getAbTestRatioId());
        }
        if (info.getSlot().getAbTestType() != null) {
          params.put("abTestType", info.getSlot().getAbTestType());
        }
        if (info.getSlot().getTempId() != null) {
          params.put("tempid", info.getSlot().getTempId());
        }

        AdStrategy strategy = AdSdkManager.getInstance().getAdSpot(info.getSlot().getSlotId());
        if (strategy != null) {
          params.put("strategy", strategy.getStrategyJson());
        }
      }


      if (params.get("__cost__")!=null) {
        //时长
        Object dtime = params.get("__cost__");
        if (dtime != null) {
          params.put("dtime", dtime);
        }
        params.remove("__cost__");
      }

      // error and parent id entries move from the params into the event value
      Map<String, Object> eventParams = EventName.getEventParams(type);
      // These marker keys arrive through the custom args. Moving them into the event map means
      // they are sent inside value rather than as top-level params.
      Object errorCode = params.get("__error__");
      if (errorCode != null) {
        eventParams.put("sdkecode", errorCode);
        params.remove("__error__");
      }
      Object errorMessage = params.get("__err_msg__");
      if (errorMessage != null) {
        eventParams.put("errmsg", errorMessage);
        params.remove("__err_msg__");
      }
      Object ppui = params.get("__parent_uuid__");
      if (ppui != null) {
        eventParams.put("parentCrequestid", ppui);
        params.remove("__parent_uuid__");
      }
      String value1 = gson.toJson(eventParams);
      params.put("value", value1);
    }

    @Override
    public Map<String, Object> toMap() {return getMergedParams();}

    @Override
    public void prepareFields() { ++this.retryCount;}

    /**
     * retryCount starts at 0, so the entry stays saveable through two prepareFields calls and
     * stops on the third.
     */
    @Override
    public boolean shouldSave() {return this.retryCount <= 2;}

    public Map<String, Object> getMergedParams() {
      // Restored params were saved through toJsonString, which merged the common params first, so
      // they are returned as they are.
      if (restored) {return this.params;}
      // This merges into params itself, so each call refreshes the common values in place.
      // InstalledAppList events also carry the cached appList when one exists.
      this.params.putAll(getInstance().buildCommonParams());
      if (type == EventName.InstalledAppList && ((KeyValueStore) AdSdkManager.getInstance().getCache()).get("appList") != null) {
        this.params.put("installedapplist", ((KeyValueStore) AdSdkManager.getInstance().getCache()).get("appList"));
      }
      return this.params;
    }

    public Map<String, String> getStringParams() {
      Map<String, String> stringParams = new HashMap<>();
      Map<String, Object> mergedParams = getMergedParams();
      for (String key : mergedParams.keySet()) {
        stringParams.put(key, mergedParams.get(key) + "");
      }
      return stringParams;
    }

    @Override
    public String toJsonString() {
      Gson gson = new Gson();
      try {
        // A serialization failure leaves json at its previous value, which is null for a freshly
        // built entry.
        json = gson.toJson(getStringParams());
      } catch (Exception ignored) {
      }
      return json;
    }

    public void restoreFromJson(String json) {
      this.json = json;
      Map<String, String> map = null;
      try {
        map = new Gson().fromJson(this.json, new TypeToken<Map<String, String>>() {
        }.getType());
      } catch (Exception ignored) {
      }
      // Malformed JSON gives an entry with no params rather than an exception.
      if (map != null) {
        this.params = new HashMap<>(map);
      } else {
        this.params = new HashMap<>();
      }
      this.restored = true;
    }

  }

  /**
   * loaded is set once by the DeviceInfoCache callback and started once by start(). Both must be
   * true before any flush is scheduled.
   */
  public AtomicBoolean loaded = new AtomicBoolean(false);
  public AtomicBoolean started = new AtomicBoolean(false);
  public final RateLimiter rateLimiter = new RateLimiter(1000L);

  public static LogReporter getInstance() {
    return INSTANCE;
  }

  public LogReporter() {
    DeviceInfoCache.getInstance().setCallback(() -> {
      if (loaded.compareAndSet(false, true)) {
        flushIfReady();
      }
    });
  }

  public void start() {
    if (started.compareAndSet(false, true)) {
      flushIfReady();
    }
  }

  public final Map<String, Object> buildCommonParams() {
    Map<String, Object> map = DeviceInfoCache.getInstance().getParamsWithExtra();
    map.put("sdkver", AdSdkManager.getSdkVersion());
    map.put("lgid", AdSdkManager.getInstance().getLogId());
    if (AdSdkManager.getInstance().getChildChannel() != null) {
      map.put("cgid", AdSdkManager.getInstance().getChildChannel());
    }
    if (AdSdkManager.getInstance().getChannel() != null) {
      map.put("gid", AdSdkManager.getInstance().getChannel());
    }
    if (AdSdkManager.getInstance().getAppId() != null) {
      map.put("appid", AdSdkManager.getInstance().getAppId());
    }
    map.put("tempver", TempVersion.getVersionName());
    return map;
  }


  /**
   * This is called from both flag setters, so whichever of loaded and started becomes true last
   * triggers the first flush.
   */
  public final synchronized void flushIfReady() {
    if (loaded.get() && started.get()) {
      LogManager.getInstance().scheduleFlush();
    }
  }

  /**
   * @param event      事件类型
   * @param requestId  请求ID
   * @param adInfo     广告信息
   * @param customArgs 要上传json的自定义参数, 没有传null
   */
  public void report(EventName event, String requestId, AdStrategyItem adInfo, Map<String, Object> customArgs) {
    if (!EventName.isReportable(event)) {return;}
    // The entry, and with it its params and timestamp, is built on the caller's thread. Only the
    // queuing and the flush request run on the executor.
    LogEntry entry = new LogEntry(event, requestId, adInfo, customArgs);
    ThreadManager.getInstance().getExecutor().execute(() -> {
      LogManager.getInstance().addLog(entry);
      if (loaded.get() && started.get()) {
        // Until both flags are set, logs only accumulate, and the flushIfReady call that sets the
        // last flag sends them.
        rateLimiter.submit(() -> LogManager.getInstance().scheduleFlush());
      }
    });
  }

  public void pushLogs(List<LogManager.PendingLog> data, Callback2<AdError2> finishCallback) {
    pushBatch(data, finishCallback);
  }

  /**
   * This is synchronized, so batches are assembled and submitted one at a time; batch must not be
   * null. Calling toMap merges the common params into each fresh entry.
   */
  public final synchronized void pushBatch(List<LogManager.PendingLog> batch, final Callback2<AdError2> finishCallback) {
    final List batchParams = new ArrayList<>();
    StringBuilder builder = new StringBuilder("pushing " + batch.size() + " logs: ");
    for (LogManager.PendingLog log : batch) {
      Map<String, Object> params = log.toMap();
      builder.append(params.get("value")).append(", ");
      batchParams.add(params);
    }
    AdSdkManager.getInstance().logInfo(builder.toString());
    final String requestId = ValueStore.generateUuid();
    final SafeRequest request = new SafeRequest<>(1, Delays.create(0.1F));
    // The request is kept in ValueStore under a fresh id so it stays reachable while in flight. It
    // is removed on success or from the error callback.
    ValueStore.getInstance().put(requestId, request);
    request.setTask(() -> AdStatApi.getInstance().reportExposureBatch(batchParams, (response, error) -> {
        if (error != null) {
          // A failed push only marks the request unsuccessful here. The caller's finishCallback
          // hears of failures only through the error callback set below.
          request.complete(false, error);
        } else {
          request.complete(true, null);
          if (finishCallback != null) {
            finishCallback.call(null);
          }
          ValueStore.getInstance().remove(requestId);
        }
      }));

    request.setErrorCallback((Callback2<AdError2>) error0 -> {
      AdSdkManager.getInstance().logInfo("failed to push log data with error: " + error0);
      if (finishCallback != null) {
        finishCallback.call(error0);
      }
      ValueStore.getInstance().remove(requestId);
    });

    request.execute();
  }

}
