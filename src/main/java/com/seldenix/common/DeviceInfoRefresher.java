/*
 * Collects device identifiers and status values for ad request parameters and pushes them into
 * DeviceInfoCache. start acts only on its first call. It schedules a 10-second refresh of operator
 * code and screen resolution, then fills in Android ID, IMEI, MAC address and OAID. Android ID,
 * IMEI and OAID come from the Listener instead whenever the listener disallows reading them.
 * DeviceInfoCache.refreshParams runs once the OAID step finishes, either at once or from the OAID
 * provider's callback, and again on every scheduled refresh. The fields are written from the
 * caller's thread, the scheduler thread and the OAID callback.
 */
package com.seldenix.common;

import android.content.Context;

import com.seldenix.core.AdSdkManager;
import com.seldenix.deviceid.DeviceIds;
import com.seldenix.deviceid.IdCallback;
import com.seldenix.deviceid.OaidProvider;
import com.seldenix.q0.DeviceUtil;
import com.seldenix.q0.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 负责设备信息的刷新，并在刷新后同步给请求参数的静态缓存类
 *
 **/
public class DeviceInfoRefresher {

    public static final DeviceInfoRefresher instance = new DeviceInfoRefresher();

    public static DeviceInfoRefresher getInstance() {
        return instance;
    }

    public final ScheduledExecutorService scheduler;
    /**
     * Guarded by this. It is set inside start, so a second call to start returns before scheduling
     * again or reloading any id.
     */
    public boolean started = false;

    public String macAddress;
    public String operatorCode;
    public String screenResolution;
    public String androidId;
    public String oaid;
    public String imei;

    public DeviceInfoRefresher() {
        // The executor thread exists as soon as the singleton is created, but no task is scheduled
        // on it until start.
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public void start(Listener listener) {
        // Only the scheduling and the started flag are under the lock. The id loading below runs
        // outside it, after the flag is already set.
        synchronized (this) {
            if (started) {
                return;
            }
            // 定时刷新设备状态
            Runnable task = this::refreshDeviceInfo;
            // The first refresh runs 10 seconds after start, then one every 10 seconds. Each run
            // does nothing until SdkContext reports that it is initialized.
            scheduler.scheduleAtFixedRate(task, 10, 10, TimeUnit.SECONDS);
            started = true;
        }

        Context context = SdkContext.getInstance().getContext();
        // When the listener disallows reading the Android ID, onCustomValueUsed is reported and
        // the listener's value is stored as is, even if it is null.
        if (!listener.canUseAndroidId()) {
            listener.onCustomValueUsed();
            androidId = listener.getAndroidId();
        } else {
            loadAndroidId(context);
        }
        if (!listener.canUseImei()) {
            listener.onCustomValueUsed();
            imei = listener.getImei();
        } else {
            loadImei(context);
        }

        // The MAC address has no listener override and is always read from the device.
        loadMacAddress(context);
        // Pushes all current fields into the request parameter cache. It must run after the OAID
        // step so that the OAID is included.
        Runnable onComplete = () -> DeviceInfoCache.getInstance().refreshParams();
        if (!listener.canUseOaid()) {
            listener.onCustomValueUsed();
            oaid = listener.getOaid();
            // 如果跳过了获取 oaid 的步骤，手动触发 DeviceInfoCache 中的刷新
            onComplete.run();
        } else {
            loadOaid(context, onComplete);
        }
    }

    public final void refreshDeviceInfo() {
        // Skips the refresh until SdkContext is initialized, because the context is needed below.
        if (!SdkContext.getInstance().isInitialized()) {
            return;
        }
        Context context = SdkContext.getInstance().getContext();

        operatorCode = DeviceUtil.getOperatorCode(context);
        screenResolution = DeviceUtil.getScreenResolution(context);

        // 刷新到请求参数中
        DeviceInfoCache.getInstance().refreshParams();
    }

    public final void loadAndroidId(Context context) {
        androidId = DeviceIds.getAndroidId(context);
    }

    public final void loadImei(Context context) {
        imei = DeviceIds.getImei(context);
    }

    public final void loadMacAddress(Context context) {
        macAddress = DeviceUtil.getMacAddress(context);
    }

    /**
     * 获取 oaid，可能涉及 cache 读写操作
     */
    public final void loadOaid(Context context, Runnable onComplete) {
        // Uses the in-memory value first, then the persisted "oa_id" entry in the SDK cache. The
        // provider is asked only when both are empty.
        String oa_id = oaid;
        if (StringUtils.isEmpty(oa_id)) {
            KeyValueStore keyValueStore = (KeyValueStore) AdSdkManager.getInstance().getCache();
            oa_id = keyValueStore.getString("oa_id");
        }
        oaid = oa_id;
        if (StringUtils.isEmpty(oa_id)) {
            // The request is asynchronous, and onComplete runs later from the provider's callback.
            // On success it runs after the id has been stored and persisted; on error it runs with
            // oaid still empty.
            OaidProvider.requestOaid(context, new IdCallback() {
                @Override
                public void onSuccess(String id) {
                    setOaid(DeviceInfoRefresher.this, id);
                    ((KeyValueStore) AdSdkManager.getInstance().getCache()).putString("oa_id", id);
                    onComplete.run();
                }

                @Override
                public void onError(Exception e) {
                    onComplete.run();
                }
            });
        } else {
            onComplete.run();
        }
    }

    /**
     * Static setter used by the anonymous callback; it returns the value it stored.
     */
    public static String setOaid(DeviceInfoRefresher refresher, String oaid) {
        refresher.oaid = oaid;
        return oaid;
    }
}
