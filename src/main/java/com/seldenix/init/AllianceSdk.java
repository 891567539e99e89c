/*
 * Runs the one-time setup of the ad SDK: it configures the shared AdSdkManager, loads strategies,
 * and reports the outcome to the caller's callback and to callbacks queued through
 * addInitCallback. initAsync does local setup on a background executor and, when there is a
 * network, calls loadConfig; without one it fails at once and retries loadConfig when mobile or
 * Wi-Fi connects. initWithTimeout wraps initAsync and blocks on a semaphore until an outcome
 * arrives or the timeout passes. Static flags keep setup and config loading from running twice,
 * and status together with initError lets late callers get the stored result.
 */
package com.seldenix.init;

import android.app.Application;

import com.seldenix.api.TempVersion;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.Holder;
import com.seldenix.common.Listener;
import com.seldenix.common.DeviceInfoRefresher;
import com.seldenix.common.SdkContext;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.ThreadManager;
import com.seldenix.core.TimeMetric;
import com.seldenix.q0.NetworkChangeReceiver;
import com.seldenix.union.ad.api.SAAllianceAdInitCallback;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The type lemon sdk.
 */
public final class AllianceSdk {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static AllianceSdk instance;
    /**
     * Set when initAsync finds no network. It stays true after a later retry, which changes how
     * loadConfig reports the result.
     */
    public static boolean noNetwork;
    /**
     * Set by the first loadConfig call; every later call, such as further network retries, returns
     * at once.
     */
    public static boolean initStarted;
    /**
     * Set on the background executor once SdkContext is initialised and before strategies load, so
     * it does not mean the init succeeded.
     */
    public static boolean initialized;
    /**
     * Callbacks waiting for an outcome; notifyInitCallbacks empties this list each time it runs.
     */
    public final List<SAAllianceAdInitCallback> initCallbacks = new ArrayList<>();
    /**
     * Moves from None to Ing in initAsync, then to Success or Failure in loadConfig. A start with
     * no network leaves it at Ing until a retry completes.
     */
    public InitStatus status = InitStatus.None;
    /**
     * Holds the last outcome error, which is null after success; addInitCallback reads it when
     * status is Failure.
     */
    public AdError2 initError;
    public AdBase config;

    /**
     * Gets get instance.
     *
     * @return the get instance
     */
    public static AllianceSdk getInstance() {
        if (instance == null) {
            synchronized (AllianceSdk.class) {
                instance = new AllianceSdk();
            }
        }

        return instance;
    }

    /**
     * Initialize the AD SDK.
     *
     * @param appId       {@code String} type,  the AD app id
     * @param application {@code Application} type,  the app application
     * @param params      {@link SAAllianceAdInitParams} type,  the initial parameter
     * @return true:Synchronous execution, the operation is completed; false:failure.
     */
    public boolean initBlocking(String appId, Application application, SAAllianceAdInitParams params) {
        // Blocks the calling thread for up to 1500 ms.
        return initWithTimeout(appId, application, params, 1500);
    }

    public boolean initWithTimeout(String appKey, Application application, SAAllianceAdInitParams params,
                                   long timeout) {
        if (initialized) {
            AdLog.logError("lemon sdk is already initialized!");
            return true;
        }

        // The semaphore starts with no permits, so tryAcquire waits until either init callback
        // releases one or the timeout passes.
        final Semaphore semaphore = new Semaphore(0);
        final Holder<Boolean> holder = new Holder<>(false);

        // All caller settings are copied into new params, but the init callback is replaced with
        // one that records the outcome in holder; the caller's own callback is not carried over.
        initAsync(appKey, application, new SAAllianceAdInitParams.Builder()
                .setKeyEvent(params.isKeyEvent())
                .setDebug(params.getDebug())
                .setMainChannelId(params.getMainChannelId())
                .setChildChannelId(params.getChildChannelId())
                .setPresetStrategies(params.getPresetStrategies())
                .setCSJPresetStrategy(params.getPresetCsjStrategy())
                .setLocation(params.getLocation())
                .setInstalledAppList(params.getInstalledAppList())
                .setCustomAndroidId(params.getCustomAndroidId())
                .setCustomIMei(params.getCustomIMei())
                .setCustomOAId(params.getCustomOAId())
                .setCanUseAndroidId(params.isCanUseAndroidId())
                .setCanUseIMei(params.isCanUseIMei())
                .setCanUseOAId(params.isCanUseOAId())
                .setInitCallback(new SAAllianceAdInitCallback() {
                    @Override
                    public void onSuccess() {
                        holder.setValue(true);
                        semaphore.release();
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        holder.setValue(false);
                        semaphore.release();
                    }
                })
                .build());

        try {
            // The result of tryAcquire and any interruption are ignored. After a timeout, holder
            // still holds false unless a callback has set it in the meantime; for example, a 500
            // ms timeout on a load that takes longer returns false.
            semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {

        }

        return holder.getValue();
    }

    /**
     * Initialize the AD SDK.
     *
     * @param appId       {@code String} type,  the AD app id
     * @param application {@code Application} type,  the app application
     * @param params      {@link SAAllianceAdInitParams} type,  the initial parameter
     */
    public void initAsync(String appId, Application application,
                          SAAllianceAdInitParams params) {
        long start = System.currentTimeMillis();
        AdLog.logEnabled = params.getDebug();
        // A null application is reported to the params callback as a failure with code 0; if there
        // is no callback, the method just returns.
        if (application == null) {
            if (params.getCallback() != null) {
                AdLog.logError("lemon sdk init fail, application must be nonnull!");
                params.getCallback().onFail(0, "application is null!");
            }
            return;
        }

        // A repeat call after local setup has run returns without calling any callback.
        if (initialized) {
            return;
        }

        status = InitStatus.Ing;
        AdLog.logDebug("lemon sdk init start");
        // Everything below runs on the shared executor, so initAsync returns before setup is done.
        ThreadManager.getInstance().getExecutor().execute(() -> {
            PrefsMigrator.getInstance().migrate(application.getApplicationContext());
            SdkContext.getInstance().init(application);
            initialized = true;

            final Listener listener = new Listener.Builder()
                    .setCustomAndroidId(params.getCustomAndroidId())
                    .setCustomImei(params.getCustomIMei())
                    .setCustomOaid(params.getCustomOAId())
                    .setCanUseAndroidId(params.isCanUseAndroidId())
                    .setCanUseImei(params.isCanUseIMei())
                    .setCanUseOaid(params.isCanUseOAId())
                    .build();
            AdSdkManager.getInstance().startSdk();
            AdSdkManager.getInstance().setAppId(appId);
            AdSdkManager.getInstance().setDebug(params.getDebug());
            AdSdkManager.getInstance().setChannel(params.getMainChannelId());
            AdSdkManager.getInstance().setChildChannel(params.getChildChannelId());
            // The key-event flag is stored in the manager's extras, where loadConfig reads it
            // back.
            AdSdkManager.getInstance().getExtras().put("__key_event__", params.isKeyEvent());
            AdSdkManager.getInstance().setSessionId(params.getPresetCsjStrategy());
            AdSdkManager.getInstance().setLocationEnabled(params.getLocation());
            AdSdkManager.getInstance().setAppListEnabled(params.getInstalledAppList());
            AdSdkManager.getInstance().setListener(listener);
            DeviceInfoRefresher.getInstance().start(listener);

            // A fresh AdBase whose log id and extras are used by the report at the end of
            // loadConfig.
            config = new AdBase();
            AdBase appConfig = new AdBase();
            AdSdkManager.getInstance().initCache();
            reportInitCost();
            AdSdkManager.getInstance().reportAppList();
            AdSdkManager.getInstance().report(EventName.INIT, null, null, null);
            // Any network type other than 0 goes on to loadConfig; 0 takes the no-network path.
            if (NetworkChangeReceiver.getNetworkType(application) != 0) {
                loadConfig(application, params);
            } else {
                noNetwork = true;
                initError = new AdError2(1, "no network!");
                if (params.getCallback() != null) {
                    params.getCallback().onFail(1, "no network!");
                }
                // Queued callbacks get the no-network failure now while status stays Ing, so
                // callbacks added afterwards are queued for the retry's outcome.
                notifyInitCallbacks(initError);
                AdLog.logError("初始化失败，没有网络！");
                NetworkChangeReceiver.registerReceiver(application);
                // Retry the initialization once the network comes back
                NetworkChangeReceiver.addListener(new NetworkChangeReceiver.NetworkChangeListener() {
                    @Override
                    public void onMobileConnected() {
                        // Both connect events retry through loadConfig, whose initStarted flag
                        // lets only the first retry run.
                        startInit(AllianceSdk.this, appId, application, params);
                    }

                    @Override
                    public void onWifiConnected() {
                        startInit(AllianceSdk.this, appId, application, params);
                    }

                    @Override
                    public void onDisconnected() {

                    }
                });
            }
        });
    }

    public static void startInit(final AllianceSdk lemonSdk, final String appId, final Application application,
                                 SAAllianceAdInitParams params) {
        lemonSdk.loadConfig(application, params);
    }

    public final void loadConfig(Application application, SAAllianceAdInitParams params) {
        // Only the first call goes on. A start with no network never sets this flag, so the first
        // reconnect is the call that runs.
        if (initStarted) {
            return;
        }

        initStarted = true;

        // Unboxes the flag stored by initAsync, so loadConfig requires initAsync to have stored it
        // first.
        boolean reportKeyEvent = (boolean) AdSdkManager.getInstance().getExtras().get("__key_event__");
        if (reportKeyEvent) {
            boolean firstRun = AdSdkManager.getInstance().isInstalledToday();
            // Activation is reported only on an install-day run that the manager allows; otherwise
            // an app launch is reported.
            if (firstRun && AdSdkManager.getInstance().shouldReportKeyEvent()) {
                reportAppEvent("activation");
            } else {
                AdSdkManager.getInstance().reportAppLaunch();
            }
        }

        TempVersion.setApplication(application);
        TempVersion.setLogEnabled(params.getDebug());
        AdSdkManager.getInstance().loadStrategies(1500, params.getPresetStrategies(), error -> {
            AdSdkManager manager = AdSdkManager.getInstance();
            TimeMetric.WaitAllTime.record();
            String logId = "" + config.getLogId();
            manager.release();

            SAAllianceAdInitCallback callback = params.getCallback();
            Map<String, Object> arg = config.getExtras();
            EventName eventName;
            // With an error, the params callback gets onFail on the main thread. The report
            // carries the error code and message, or only a network message when the start had no
            // network.
            if (error != null) {
                if (callback != null) {
                    ThreadManager.getInstance().getMainHandler().post(() -> callback.onFail(error.getCode(), error.getMessage()));
                }

                if (noNetwork) {
                    arg.put("__err_msg__", "network unavailable");
                } else {
                    arg.put("__error__", String.valueOf(error.getCode()));
                    arg.put("__err_msg__", error.getMessage());
                }
                eventName = EventName.INIT_FAILURE;
                status = InitStatus.Failure;
            } else {
                // After a start with no network, the params callback has already had onFail, so a
                // later success is not sent to it; queued callbacks still hear it through
                // notifyInitCallbacks.
                if (!noNetwork && callback != null) {
                    ThreadManager.getInstance().getMainHandler().post(() -> callback.onSuccess());
                }
                eventName = EventName.INIT_SUCCESS;
                status = InitStatus.Success;
            }
            // Stored before notifying, so addInitCallback callers that see the new status also get
            // the matching error.
            initError = error;
            notifyInitCallbacks(error);

            AdSdkManager.getInstance().reportToBridge(SdkContext.getInstance().getContext());
            AdSdkManager.getInstance().report(eventName, null, null, arg);
            AdLog.logDebug("lemon sdk init end: " + config.getLogId());
        });
    }

    /**
     * @return the version name of the sdk
     */
    public String getSdkVersion() {
        return AdSdkManager.getSdkVersion();
    }

    public static void reportAppEvent(String appEvent) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("appEvent", appEvent);
        AdSdkManager.getInstance().report(EventName.APP_EVENT, null, null, extras);
    }

    public static void reportInitCost() {
        SdkContext.getInstance().setCostCallback(new SdkContext.CostCallback() {
            @Override
            public void onCost(long cost) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("__cost__", cost);
                AdSdkManager.getInstance().report(EventName.INIT_COST, null, null, ext);
            }
        });
    }

    public boolean isInitSuccess() {
        synchronized (this) {
            return status == InitStatus.Success;
        }
    }

    public void addInitCallback(SAAllianceAdInitCallback callback) {
        final InitStatus status;
        final AdError2 error;
        synchronized (this) {
            status = this.status;
            error = initError;
        }
        // Status and error are read together under the lock, and the callback then runs outside
        // it. Success and Failure are answered at once on the calling thread, while None and Ing
        // queue the callback.
        switch (status) {
            case None:
            case Ing:
                if (callback != null) {
                    synchronized (this) {
                        initCallbacks.add(callback);
                    }
                }
                break;
            case Success:
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            case Failure:
                if (callback != null) {
                    // Failure is only set in loadConfig together with a non-null error, so error
                    // is set here.
                    callback.onFail(error.getCode(), error.getMessage());
                }
                break;
        }
    }

    public final void notifyInitCallbacks(AdError2 error) {
        List<SAAllianceAdInitCallback> callbacks;
        synchronized (this) {
            // The list is copied and cleared under the lock so each queued callback is notified
            // once. The callbacks then run later on the main thread, outside the lock.
            callbacks = new ArrayList<>(initCallbacks);
            initCallbacks.clear();
        }

        for (SAAllianceAdInitCallback callback : callbacks) {
            ThreadManager.getInstance().getMainHandler().post(() -> {
                if (error != null) {
                    callback.onFail(error.getCode(), error.getMessage());
                } else {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Initialize the SDK with minimum config
     *
     * @param application {@code Application} type,  the app application
     * @param params      {@link SAAllianceAdInitParams} type,  the initial parameter
     */
    public void prepareSdk(Application application, SAAllianceAdInitParams params) {
        // Sets up only the context, device-id listener and cache. There is no app id, channel,
        // network check, strategy load or callback, and status and the init flags are left
        // unchanged.
        PrefsMigrator.getInstance().migrate(application.getApplicationContext());
        SdkContext.getInstance().init(application);

        final Listener listener = new Listener.Builder()
                .setCustomAndroidId(params.getCustomAndroidId())
                .setCustomImei(params.getCustomIMei())
                .setCustomOaid(params.getCustomOAId())
                .build();
        AdSdkManager.getInstance().setDebug(params.getDebug());
        AdSdkManager.getInstance().setSessionId(params.getPresetCsjStrategy());
        AdSdkManager.getInstance().setLocationEnabled(params.getLocation());
        AdSdkManager.getInstance().setAppListEnabled(params.getInstalledAppList());
        AdSdkManager.getInstance().setListener(listener);
        AdSdkManager.getInstance().initCache();
    }

    public enum InitStatus {
        None,
        Ing,
        Success,
        Failure
    }

}
