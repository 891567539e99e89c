/*
 * Holds the process-wide ad SDK state. It loads ad strategies either from encrypted preset strings
 * or from a network fetch, turns them into platform hosts and ad slots, starts each host's
 * third-party SDK within a time budget, and reports events and errors. Strategy JSON passes
 * through applyStrategy, which fills platformIds, then platformHosts, then adSpots and
 * templateInfo; only hosts new to platformHosts go on to initSdks. requestStrategies needs the
 * strategyFetcher that startSdk creates, and startSdk also schedules a refresh every 300 seconds.
 * Shared state lives in the singleton INSTANCE and in the key-value store returned by getCache.
 */
package com.seldenix.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdapterConfig;
import com.seldenix.ad2.AdSdk;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.q0.AppInstallTime;
import com.seldenix.q0.AppListCollector;
import com.seldenix.q0.DeviceUtil;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.DeviceInfoCache;
import com.seldenix.common.Holder;
import com.seldenix.common.IdGenerator;
import com.seldenix.common.KeyEventCache;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.ListUtils;
import com.seldenix.common.Listener;
import com.seldenix.common.PriceCallback;
import com.seldenix.common.SdkContext;
import com.seldenix.common.Store;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.common.TimeUtil;
import com.seldenix.crypto.CipherParams;
import com.seldenix.deviceid.DeviceIds;
import com.seldenix.api.TempVersion;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lemon.materialCollect.MaBridge;
import com.lemon.materialCollect.ParamsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// 广告SDK管理类
public class AdSdkManager {

    /**
     * Sent as the sdkVersion request parameter by buildCommonParams and logged at the start of
     * loadStrategies.
     */
    public static String getSdkVersion() {
        return "2.14.0";
    }

    /**
     * Created eagerly when the class loads. The callbacks below reach it through getInstance(),
     * which returns this same object.
     */
    public static final AdSdkManager INSTANCE = new AdSdkManager();

    /**
     * 缓存管理对象
     */
    public Store cache = null;

    /**
     * 初始化缓存，首次运行时记录标记
     */
    public void initCache() {
        // The store is fetched lazily once. isFirstRun becomes true only in the run that finds the
        // isFirst flag unset, and the flag is written straight away, so later processes see false.
        if (cache == null) {
            cache = PrefsMigrator.getInstance().getStore();
            if (!((KeyValueStore) cache).getBoolean("isFirst")) {
                ((KeyValueStore) cache).putBoolean("isFirst", true);
                isFirstRun = true;
            }
        }
    }

    /**
     * Every cache reader goes through here, so callers need not call initCache first.
     */
    public Store getCache() {
        if (cache == null) {
            initCache();
        }
        return cache;
    }

    /**
     * 由使用方指定的appid
     */
    public String appId;

    /**
     * Only set and read through its accessors. Nothing in this class derives it.
     */
    public String sessionId;

    /**
     * 访问策略的id
     */
    public String logId = IdGenerator.randomUuid();

    /**
     * 子渠道
     */
    public String childChannel;

    /**
     * 渠道
     */
    public String channel;

    /**
     * 是否首次运行
     */
    public boolean isFirstRun;

    /**
     * 是否是debug模式
     */
    public boolean debug;

    /**
     * SDK初始化是否完成
     */
    public boolean sdkInited;

    /**
     * 是否在安装当天
     */
    public boolean installedToday;

    /**
     * 是否允许获取位置信息
     */
    public boolean locationEnabled;

    /**
     * 是否启用素材采集
     */
    public boolean materialReady;

    /**
     * 是否采集应用列表
     */
    public boolean appListEnabled;

    /**
     * 所有广告模块的id映射
     */
    public Map<String, AdHost> platformHosts = new HashMap<>();

    /**
     * Assigned in startSdk. requestStrategies dereferences it, so a strategy request made before
     * startSdk has nothing to call.
     */
    public StrategyFetcher strategyFetcher;

    /**
     * 所有广告位映射
     */
    public Map<String, AdStrategy> adSpots = new HashMap<>();

    public Listener listener;

    /**
     * 所有可以调用SDK的广告模块，用于判断sdk支持 + 是否有广告位
     */
    public Map<String, Boolean> platformIds = new HashMap<>();

    /**
     * 附加配置
     */
    public Map<String, Object> extras = new HashMap<>();

    /**
     * Replaced on every applyStrategy. It becomes null when the strategy has no template_info
     * object.
     */
    public JsonObject templateInfo;

    public String tag = "";

    /**
     * Set in parseAdSpots by comparing randomFactor with a slot's sdkTestRange. reportError sends
     * nothing while it is false.
     */
    public boolean errorReportSampled;

    // 采样用随机数
    public final double randomFactor = Math.random() * 100.0d;

    public boolean isDebug() {
        return debug;
    }

    public AdSdkManager() {
        TimeUtil.now();
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLogId() {
        return logId;
    }

    public boolean isInstalledToday() {
        return installedToday;
    }

    public String getChildChannel() {
        return childChannel;
    }

    public void setChildChannel(String childChannel) {
        this.childChannel = childChannel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public boolean isAppListEnabled() {
        return appListEnabled;
    }

    public void setAppListEnabled(boolean appListEnabled) {
        this.appListEnabled = appListEnabled;
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public boolean isSdkInited() {
        return sdkInited;
    }

    /**
     * Fixed at true, so isEnabled never returns anything else.
     */
    public final boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hands device and app identifiers to MaBridge. It proceeds only if that class can be loaded
     * and materialReady was set by the last parseAdSpots.
     */
    public void reportToBridge(Context context) {
        boolean hasClass = false;
        try {
            Class.forName("com.lemon.materialCollect.MaBridge");
            hasClass = true;
        } catch (Exception ignored) {
        }

        if (!(hasClass && materialReady)) {
            return;
        }
        // The label is turned into text with String.valueOf, so it is never null here.
        String appLabel = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));

        // Joins every host's partner name with a trailing comma, e.g. hosts named A and B give
        // "A,B,".
        StringBuilder s = new StringBuilder();
        for (AdHost host : platformHosts.values()) {
            s.append(host.getPartner().getName()).append(",");
        }

        // The channel id is channel and childChannel joined by an underscore. A null part shows up
        // as the text null through string concatenation.
        ParamsConfig config = new ParamsConfig.Builder()
                .setAndroidId(DeviceIds.getAndroidId(context))
                .setAppName(appLabel)
                .setAppVersion(DeviceUtil.getAppVersion(context))
                .setChannelId(channel + "_" + childChannel)
                .setImei(DeviceIds.getImei(context))
                .setOaId(DeviceIds.getOaid(context))
                .setPlatformName(s.toString())
                .setCookieId(DeviceUtil.getCookieId())
                .build();
        MaBridge.getInstance().Bridge(context, config);
    }


    /**
     * SDK入口
     */
    public void startSdk() {
        // installedToday and sdkInited are set only when an Application is present.
        // timerFetchStrategies does nothing while sdkInited is false.
        SdkContext context = SdkContext.getInstance();
        if (context.getApplication() != null) {
            context.getContext();
            installedToday = TimeUtil.isToday(AppInstallTime.getAppInstallTime());
            sdkInited = true;
        } else {
            sdkInited = false;
        }
        // The first run comes 300 seconds after startSdk, then every 300 seconds. Each run still
        // checks sdkInited and foreground state first.
        final Runnable toRun = this::timerFetchStrategies;
        ThreadManager.getInstance()
                .getScheduler()
                .scheduleAtFixedRate(toRun, 300, 300, TimeUnit.SECONDS);

        strategyFetcher = new StrategyFetcher();

    }

    /**
     * Resolves the strategy one of two ways. If this is the first run and the preset strings yield
     * both app ids and slots, it applies them at once and refreshes from the network in the
     * background. Otherwise it waits for a network fetch plus host SDK init, bounded by timeout.
     * The callback gets null on success or an AdError2.
     */
    public void loadStrategies(final long timeout, final List<String> presetStrategies, final Callback2<AdError2> callback) {
        logDebug("lemon sdk version: " + AdSdkManager.getSdkVersion());

        // Installs the crash handler and reports any crash log stored by an earlier process before
        // strategy work begins.
        checkCrash();

        final Holder<JsonElement> holder = new Holder<>(null);
        final Holder<AdError2> errorHolder = new Holder<>(null);
        // Each preset is decrypted and parsed on its own, and a malformed entry is skipped. Its
        // slot goes into allSlots before the app-id check runs, so a slot is kept even when its
        // appid list does not match this.appId.
        if (!ListUtils.isEmpty(presetStrategies)) {
            JsonArray allAppIds = new JsonArray();
            JsonArray allSlots = new JsonArray();
            Gson gson = new Gson();
            for (String str : presetStrategies) {
                boolean matched = true;
                String ps = CipherParams.decrypt(str);
                try {
                    JsonObject o = gson.fromJson(ps, JsonObject.class);
                    allSlots.add(o.get("slot"));
                    JsonArray appids = o.getAsJsonArray("appid");
                    Iterator<JsonElement> it = appids.iterator();
                    while(it.hasNext()) {
                        String appId = it.next().getAsJsonObject().get("appId").getAsString();
                        // One app id that differs from this.appId rejects the whole appid array of
                        // that preset.
                        if (!Objects.equals(this.appId, appId)) {
                            AdLog.warn("预置策略有误，与AppID不匹配");
                            matched = false;
                            break;
                        }
                    }
                    if (matched) {
                        // The arrays are not merged. The last preset whose appid array fully
                        // matched replaces any earlier one. An empty appid array still counts as
                        // matched.
                        allAppIds = appids;
                    }
                } catch (Exception ignored) {
                }
            }
            // Both arrays must be non-empty. Only then is the preset cached under the two keys
            // below, on any run, not just the first.
            boolean success = allAppIds.size() > 0 && allSlots.size() > 0;
            if (success) {
                Store store = getCache();
                ((KeyValueStore) store).putString("SAAdPresetAppIdCacheKey", gson.toJson(allAppIds));
                ((KeyValueStore) store).putString("SAAdPresetStrategyCacheKey", gson.toJson(allSlots));
            }
            // Only the first run trusts the preset directly. Later runs always take the loader
            // path below, even with a valid preset.
            if (isFirstRun && success) {
                logDebug("lemon init form preset");

                JsonObject o = new JsonObject();
                o.add("platform_app_info", allAppIds);
                o.add("origin_info", allSlots);
                applyStrategy(o);
                // Any host init error is dropped; the caller always gets null once init finishes
                // or its timeout ends.
                initHostSdks(timeout, new Callback2<AdError2>() {
                    @Override
                    public void onResult(AdError2 data) {
                        callback.onResult(null);
                    }
                });

                // Refreshes from the network anyway, so the preset only serves until a fetched
                // strategy arrives.
                fetchStrategies();

                DeviceInfoCache.getInstance().fetchExtraInfo();
                return;
            }
        }
        logDebug("lemon init form loader");

        // base marks the start of the wait. The host init after the fetch gets only what is left
        // of timeout.
        AdBase base = new AdBase();
        List<CompletionWaiter.WaitTask> tasks = new ArrayList<>();
        tasks.add(new CompletionWaiter.WaitTask() {
            @Override
            public void run(final Runnable toRun) {
                requestStrategies(true, new PriceCallback<JsonElement, AdError2>() {
                    @Override
                    public void onResult(JsonElement element, AdError2 error) {
                        holder.setValue(element);
                        errorHolder.setValue(error);
                        AdSdkManager.getInstance().applyStrategy(element);
                        // For example, with timeout 3000 and base.elapsed() returning 1200, the
                        // host SDKs get 1800.
                        long left = timeout - base.elapsed();
                        AdSdkManager.getInstance().initHostSdks(left, new Callback2<AdError2>() {
                            @Override
                            public void onResult(AdError2 data) {
                                toRun.run();
                            }
                        });
                    }
                });
            }
        });
        // Decides the caller's result from whatever has arrived. A stored error wins; a fetched
        // element means success. If neither arrived, it starts another fetch and reports error
        // code 1.
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                DeviceInfoCache.getInstance().fetchExtraInfo();
                if (errorHolder.getValue() != null) {
                    callback.onResult(errorHolder.getValue());
                } else if (holder.getValue() != null) {
                    callback.onResult(null);
                } else {
                    AdSdkManager.getInstance().fetchStrategies();
                    callback.onResult(new AdError2(1, "fetch strategies fail!"));
                }
            }
        };
        // The done action and the timeout action both run timeoutRunnable, so the callback's
        // outcome depends only on the holders, not on which one fired.
        CompletionWaiter waiter = new CompletionWaiter(tasks, new Runnable() {
            @Override
            public void run() {
                timeoutRunnable.run();
            }
        }, timeout, new Runnable() {
            @Override
            public void run() {
                timeoutRunnable.run();
            }
        });
        waiter.start();
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 通过广告位获得配置
     *
     * @param spotId 广告位ID
     * @return 广告位
     */
    public AdStrategy getAdSpot(String spotId) {
        // Returns null for an unknown id, and for every id until parseAdSpots has stored a
        // non-empty slot list.
        return adSpots.get(spotId);
    }

    /**
     * 解析原始数据成程序可用的平台信息
     *
     * @param je 原始json数组
     * @return 新增的平台信息
     */
    public final Map<String, AdHost> parseHosts(JsonElement je) {
        // Replaces platformHosts with every usable host in je but returns only the hosts whose
        // partner id was not in platformHosts before. A null or non-array input returns an empty
        // map and leaves platformHosts untouched.
        Map<String, AdHost> result = new HashMap<>();
        if (je == null || !je.isJsonArray()) {
            return result;
        }
        JsonArray parr = je.getAsJsonArray();
        Iterator<JsonElement> it = parr.iterator();
        Map<String, AdHost> dynamicAdapters = new HashMap<>();
        while (it.hasNext()) {
            JsonElement jo = it.next();
            AdHost host = new AdHost(jo.getAsJsonObject());
            host.setAppId(appId);
            // Depends on parsePlatformIds having run first; applyStrategy keeps that order. A host
            // whose partner id is in no slot's ads is dropped.
            if (platformIds.get(host.getPartner().getId()) == null) {
                // 平台的相关广告位没有用到，则忽略这个平台的配置
                logDebug("no ad origin host: " + host);
                continue;
            }
            // A custom network is handed in by the class of its init adaptor in the host's config.
            if (!host.getConfig().getAdaptorClassName().isEmpty()) {
                AdapterRegistry.getInstance().registerConfig(new AdapterConfig(host.getPartner().getId(), host.getPartner().getName()));
            }
            if (!host.isValid()) {
                // 平台配置不可用，则忽略这个平台的配置
                logDebug("invalid host: " + host);
                continue;
            }
            if (!host.getPartner().isValid()) {
                logDebug("invalid partner: " + host.getPartner());
                continue;
            }
            // A partner id already in platformHosts is kept in the new map but is not returned, so
            // initSdks is not asked to set it up again.
            if (platformHosts.get(host.getPartner().getId()) == null) {
                dynamicAdapters.put(host.getPartner().getId(), host);
            }
            result.put(host.getPartner().getId(), host);
        }
        if (!dynamicAdapters.isEmpty()) {
            logDebug("fetch hosts: " + dynamicAdapters);
        }
        // Hosts that vanished from the new strategy or failed validation are dropped from
        // platformHosts here.
        platformHosts = result;

        return dynamicAdapters;
    }

    /**
     * Starts the SDKs of every current host. initSdks still skips those already set up.
     */
    public final void initHostSdks(long timeout, Callback2<AdError2> callback) {
        initSdks(platformHosts, timeout, callback);
    }

    /**
     * Sets up each host SDK that is non-null and not yet set up, in descending initPriority. The
     * callback, if given, gets null whether all setups finish or timeout ends first. A null or
     * empty map calls it at once.
     */
    public final void initSdks(final Map<String, AdHost> map, long timeout, final Callback2<AdError2> callback) {
        if (map == null || map.isEmpty()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        final AdBase base = new AdBase();
        final CountDownLatch latch = new CountDownLatch(map.size());
        List<AdHost> hosts = new ArrayList<>(map.values());
        logDebug("third sdk begin");
        // Sorts higher priority first: priorities 5 and 1 compare as 1 - 5 = -4, so the host with
        // 5 runs first.
        Collections.sort(hosts, new Comparator<AdHost>() {
            @Override
            public int compare(AdHost first, AdHost second) {
                return second.getSdk().initPriority() - first.getSdk().initPriority();
            }
        });

        List<CompletionWaiter.WaitTask> tasks = new ArrayList<>();
        for (final AdHost host : hosts) {
            final AdSdk sdk = host.getSdk();
            if (sdk != null && !sdk.didSetup()) {
                tasks.add(new CompletionWaiter.WaitTask() {
                    @Override
                    public void run(final Runnable finish) {
                        logDebug("third sdk begin " + host.getPartner().getName());
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                sdk.setupSDK(host, new Callback2<AdError2>() {
                                    @Override
                                    public void onResult(AdError2 error) {
                                        logDebug("third sdk " + host.getPartner().getName() + " end");
                                        finish.run();
                                    }
                                });
                            }
                        };

                        // SDKs that ask for async setup run on the shared executor. The others set
                        // up on the calling thread, inside the waiter's task.
                        if (sdk.needAsyncSetup()) {
                            ThreadManager.getInstance().getExecutor().execute(runnable);
                        } else {
                            runnable.run();
                        }

                    }
                });
            } else {
                // Hosts that need no setup count down the latch instead of adding a task, so tasks
                // holds only real setups.
                latch.countDown();
            }
        }
        CompletionWaiter waiter = new CompletionWaiter(tasks, new Runnable() {
            @Override
            public void run() {
                logDebug("third sdk all end: " + base.elapsed());
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, timeout, new Runnable() {
            @Override
            public void run() {
                logDebug("third sdk partly end: " + base.elapsed());
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
        waiter.start();
    }

    /**
     * Refreshes only after a successful startSdk and while the app is in the foreground. Each run
     * calls timerRefresh on every host, fetches strategies, then may report the app launch.
     */
    public void timerFetchStrategies() {
        if (!sdkInited) {
            return;
        }
        if (!SdkContext.getInstance().isForeground()) {
            logDebug("will timerFetchStrategies, but not in the foreground, so abort");
            // 前台才更新
            return;
        }
        logDebug("timerFetchStrategies");
        // 通过定时任务轮询第三方sdk广告
        for (AdHost host : platformHosts.values()) {
            host.getSdk().timerRefresh();
        }

        // 拉取策略
        fetchStrategies();


        // Reads the __key_event__ flag in extras and casts it to Boolean. reportAppLaunch itself
        // limits the report to once a day.
        Boolean rawKey = (Boolean) extras.get("__key_event__");
        if (rawKey) {
            reportAppLaunch();
        }

    }

    /**
     * Passes ignoreTime false, unlike the startup fetch, which passes true. On success only hosts
     * new to platformHosts are set up, with a timeout of 800. Errors are dropped.
     */
    public void fetchStrategies() {
        boolean ignoreTime = false;
        requestStrategies(ignoreTime, new PriceCallback<JsonElement, AdError2>() {
            @Override
            public void onResult(JsonElement element, AdError2 error) {
                if (error == null) {
                    Map<String, AdHost> fetchedMap = applyStrategy(element);
                    initSdks(fetchedMap, 800, null);
                }
            }
        });
    }

    /**
     * Sends the common parameters to strategyFetcher. A delivered element reaches callback with a
     * null error, and a failure reaches it with a null element. The extra data callback applies
     * the strategy itself and sets up the new hosts with a timeout of 800.
     */
    public void requestStrategies(boolean ignoreTime, final PriceCallback<JsonElement, AdError2> callback) {
        Map<String, Object> params = buildCommonParams();
        strategyFetcher.fetch(params, ignoreTime, (result, element) -> callback.onResult(element, null), new Callback2<JsonElement>() {
            @Override
            public void onResult(JsonElement data) {
                Map<String, AdHost> fetchedMap = applyStrategy(data);
                initSdks(fetchedMap, 800, null);
            }
        }, new Callback2<AdError2>() {
            @Override
            public void onResult(AdError2 i) {
                callback.onResult(null, i);
            }
        });
    }

    /**
     * 应用广告策略
     * @param element 广告策略原始数据
     * @return 哪些广告平台有改变
     */
    public final Map<String, AdHost> applyStrategy(final JsonElement element) {
        if (element == null) {
            return null;
        }
        if (!element.isJsonObject()) {
            return null;
        }
        final JsonObject o = element.getAsJsonObject();

        // 拿到支持的广告模块
        parsePlatformIds(o.get("origin_info"));

        // 把平台信息注册到系统中
        Map<String, AdHost> map = parseHosts(o.get("platform_app_info"));

        // Runs after parseHosts but reads the same origin_info as parsePlatformIds.
        parseAdSpots(o.get("origin_info"));

        try {
            // Gson returns null for a missing template_info, which clears templateInfo. A value
            // that is not an object throws, is ignored, and leaves the old value.
            JsonObject jsonObject = o.getAsJsonObject("template_info");
            templateInfo = jsonObject;
        } catch (Exception ignored) { }

        return map;
    }

    /**
     * Collects the distinct non-empty platformId values across every slot's ads into a fresh map
     * that replaces platformIds. A null, non-array or empty input keeps the previous map.
     */
    public final void parsePlatformIds(JsonElement je) {
        if (je == null || !je.isJsonArray() || je.getAsJsonArray().size() == 0) {
            return;
        }

        Map<String, Boolean> result = new HashMap<>();
        JsonArray allAdPlacements = je.getAsJsonArray();
        for (JsonElement singleAdPlacement : allAdPlacements) {
            JsonObject singleAdPlacementJson = singleAdPlacement.getAsJsonObject();
            JsonElement ads = singleAdPlacementJson.get("ads");
            if (ads != null && ads.isJsonArray()) {
                JsonArray platforms = ads.getAsJsonArray();
                for (JsonElement rawPlatform : platforms) {
                    JsonObject platform = rawPlatform.getAsJsonObject();
                    String platformId = JsonUtils.getString(platform, "platformId");
                    if (!TextUtils.isEmpty(platformId)) {
                        result.put(platformId, true);
                    }
                }
            }
        }

        this.platformIds = new HashMap<>(result);
    }

    /**
     * A slot object without an ads member yields null, and parseAdSpots skips it.
     */
    public final AdStrategy createAdSpot(JsonObject jo) {
        if (jo.get("ads") == null) {
            return null;
        }
        return new AdStrategy(jo);
    }

    /**
     * Rebuilds adSpots from a non-empty slot array and restarts pre-caching and the log reporter.
     * A null, non-array or empty input returns before clearing anything, so the old slots stay.
     */
    public synchronized void parseAdSpots(JsonElement je) {
        Map<String, AdStrategy> result = new HashMap<>();
        if (je == null) {
            return;
        }
        if (je.isJsonArray()) {
            JsonArray jarr = je.getAsJsonArray();
            if (jarr.size() == 0) {
                return;
            }
            Iterator<JsonElement> it = jarr.iterator();
            // Pre-cache registrations are cleared before the loop, so only slots in this strategy
            // are registered again.
            PreCacheManager.getInstance().clearAll();
            float sdkTestRange = 0f;
            boolean materialReady = false;
            boolean hasSplash = false;
            while (it.hasNext()) {
                JsonElement jelem = it.next();
                JsonObject jo = jelem.getAsJsonObject();

                AdStrategy spot = createAdSpot(jo);
                if (spot == null) {
                    continue;
                }

                String spotId = JsonUtils.getString(jo, "sposid");
                // The slot type comes from the prefix of sposid. One Splash slot is enough to
                // delay the start below.
                AdSlotType slotType = AdSlotType.fromPosIdPrefix(spotId);
                if (slotType == AdSlotType.Splash) {
                    hasSplash = true;
                }
                spot.setSlotType(slotType);
                spot.setRankedByPrice(AdStrategy.isPriceSort(spot.getSortType()));
                // A duplicate sposid keeps the later slot.
                result.put(spotId, spot);

                // Overwritten on each slot, so the sampling range and materialReady come from the
                // last slot that has ads.
                sdkTestRange = spot.getSdkTestRange();
                materialReady = spot.isMaterialReady();
                // 需要预缓存
                if (JsonUtils.getInt(jo, "initPreCache") == 1) {
                    PreCacheManager.getInstance().registerPreCacheSlot(spotId, spot);
                }

                // 曝光预缓存
                if (JsonUtils.getInt(jo, "exposurePreCache") == 1) {
                    PreCacheManager.getInstance().registerSlotSetting(spotId, spot);
                }
            }

            // 不可修改
            adSpots = Collections.unmodifiableMap(result);
            // randomFactor is drawn once per process in [0, 100), so this puts roughly
            // sdkTestRange percent of processes into error reporting; for example, a range of 30
            // enables it when the draw is below 30, about 30% of the time. A range of 0 or less
            // always disables it.
            errorReportSampled = !(randomFactor >= sdkTestRange);
            this.materialReady = materialReady;
            // Without a splash slot, reporting and pre-caching start at once. With one, they start
            // 5000 ms later on the scheduler.
            if (!hasSplash) {
                LogReporter.getInstance().start();
                PreCacheManager.getInstance().startPreCache();
            } else {
                ThreadManager.getInstance()
                        .getScheduler()
                        .schedule(new Runnable() {
                                      @Override
                                      public void run() {
                                          LogReporter.getInstance().start();
                                          PreCacheManager.getInstance().startPreCache();
                                      }
                                  },
                                5000,
                                TimeUnit.MILLISECONDS);
            }
        }
    }

    public boolean isErrorReportSampled() {
        return errorReportSampled;
    }

    /**
     * Sends an ERROR event carrying the type and message only when this process was sampled.
     */
    public void reportError(String errType, String errMsg, String spotId) {
        if (errorReportSampled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("__error__", errType);
            params.put("__err_msg__", errMsg);
            AdSdkManager.getInstance().report(EventName.ERROR, spotId, null, params);
        }
    }

    /**
     * Returns null when there is no template or the key is null. Otherwise it reads the key's
     * value as text.
     */
    public String getTemplateValue(String key) {
        String result = null;
        if (templateInfo != null && key != null) {
            result = templateInfo.get(key).getAsString();
        }
        return result;
    }

    /**
     * Synchronized, so events from different threads reach LogReporter one at a time.
     */
    synchronized public void report(EventName eventName, String spotId, AdStrategyItem item, Map<String, Object> params) {
        LogReporter.getInstance().report(eventName, spotId, item, params);
    }

    /**
     * The crash handler must be installed on the main thread. Off that thread the install is
     * posted to the main handler and happens later.
     */
    public final void checkCrash() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            CrashHandler.getInstance().install();
        } else {
            ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CrashHandler.getInstance().install();
                }
            });
        }


        Store cache = getCache();
        // A non-empty stored crash log is reported once as a CRASH event, then removed, so the
        // next start does not send it again.
        String errLog = ((KeyValueStore)cache).getString("sa.ad.sdk.crash", "");
        if (!TextUtils.isEmpty(errLog)) {
            AdLog.warn("crash log detected! \n" + errLog);
            Map<String, Object> params = new HashMap<>();
            params.put("__err_msg__", errLog);
            report(EventName.CRASH, null, null, params);
            ((KeyValueStore)cache).remove("sa.ad.sdk.crash");
        }
    }

    /**
     * Adds the SDK version, current time, logId and tempver to the device parameters from
     * DeviceInfoCache. Channel, child channel and app id are added only when non-null.
     */
    public Map<String, Object> buildCommonParams() {
        Map<String, Object> deviceParams = DeviceInfoCache.getInstance().getDeviceParams();
        deviceParams.put("sdkVersion", AdSdkManager.getSdkVersion());
        deviceParams.put("itime", TimeUtil.now());
        deviceParams.put("lgid", logId);

        String childChannel = getChildChannel();
        if (childChannel != null) {
            deviceParams.put("childChannel", childChannel);
        }
        String channel = getChannel();
        if (channel != null) {
            deviceParams.put("channel", channel);
        }
        String appId = getAppId();
        if (appId != null) {
            deviceParams.put("appId", appId);
        }
        deviceParams.put("tempver", TempVersion.getVersionName());
        return deviceParams;
    }


    /**
     * Returns true at most once per day. A stored report time is read as Double or Long; if it
     * falls today the answer is false. Otherwise the current time is saved before returning true.
     */
    public boolean shouldReportKeyEvent() {
        Map<String, Object> cache = KeyEventCache.load();
        Long keyEventReportTime = null;
        if (cache.get("keyEventReportTime") instanceof Double) {
            keyEventReportTime = ((Double) cache.get("keyEventReportTime")).longValue();
        } else if (cache.get("keyEventReportTime") instanceof Long) {
            keyEventReportTime = (Long) cache.get("keyEventReportTime");
        }

        if (keyEventReportTime != null) {
            if (TimeUtil.isToday(keyEventReportTime)) {
                // 同一天就不上报了
                return false;
            }
        }
        cache.put("keyEventReportTime", TimeUtil.now());
        KeyEventCache.save(cache);

        return true;
    }

    public void reportAppLaunch() {
        if (shouldReportKeyEvent()) {
            SdkContext.getInstance().getContext();
            long appInstallTime = AppInstallTime.getAppInstallTime();
            // rtime is the TimeUtil.between value from install time to now, sent with the
            // app_launch event.
            int ms = TimeUtil.between(appInstallTime, TimeUtil.now());
            Map<String, Object> custParams = new HashMap<>();
            custParams.put("appEvent", "app_launch");
            custParams.put("rtime", ms);
            AdSdkManager.getInstance().report(EventName.APP_LAUNCH, null, null, custParams);
        }
    }

    /**
     * Does nothing unless appListEnabled is set. Otherwise it collects the app list on the
     * executor, stores the JSON under appList, then reports InstalledAppList with no parameters.
     */
    public void reportAppList() {
        // 开关没打开，就不采集应用列表
        if (!appListEnabled) {
            return;
        }

        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String appListJson = AppListCollector.collect(SdkContext.getInstance().getContext());
                Store store = getCache();
                ((KeyValueStore) store).putString("appList", appListJson);
                report(EventName.InstalledAppList, null, null, null);
            }
        });
    }


    public void logDebug(String s) {
        AdLog.debug(s);
    }

    public void logInfo(String s) {
        AdLog.info(s);
    }

    public void logError(String s) {
        AdLog.error(s);
    }


    /**
     * Has an empty body, so calling it changes no state.
     */
    public void release() {

    }

}
