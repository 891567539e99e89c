/*
 * Collects device and app parameters into three maps held by one shared instance: baseParams and
 * adParams are filled in the constructor, and extraParams by initBaseParams and by fetchExtraInfo
 * on a background thread. Readers take merged copies through getDeviceParams, which adds ad
 * parameters to base, or getParamsWithExtra, which adds extra ones, while refreshParams overwrites
 * values that can change such as network type and identifiers. The instance is built during class
 * initialisation and its constructor reads the application context from SdkContext, so that
 * context must be set before the class is first used.
 */
package com.seldenix.common;

import android.content.Context;

import com.seldenix.core.AdSdkManager;
import com.seldenix.q0.DeviceUtil;
import com.seldenix.util.UniqueIdUtil;

import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备参数本地缓存：提供获取参数 MAP 与刷新参数的接口
 */
public class DeviceInfoCache {

    /**
     * Read when the collector thread finishes, so it must be set before then to run; it runs on
     * that background thread.
     */
    public Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    //异步采集 Oaid、Imei、Mac 等参数
    public void fetchExtraInfo() {
        Context context = SdkContext.getInstance().getContext();

        // Each call starts a new thread. Puts go through the synchronized wrapper one by one, so
        // readers can see a partly filled extraParams until initialized turns true.
        new Thread(() -> {
            DeviceInfoRefresher info = DeviceInfoRefresher.getInstance();
            //apptype
            extraParams.put("apptype", "");
            //mac
            extraParams.put("mac", info.getMacAddress());
            //pseudoID
            extraParams.put("deviceidentifier_pseudoid", DeviceUtil.pseudoId);
            //isnew
            extraParams.put("isnew", AdSdkManager.getInstance().isFirstRun() ? "1" : "0");
            //mac3
            extraParams.put("mac3", DeviceUtil.getLocalMac());
            //emulator
            extraParams.put("deviceidentifier_emulator", DeviceUtil.emulator);
            //buildserial
            extraParams.put("deviceidentifier_buildserial", DeviceUtil.buildSerial);
            //mac4
            extraParams.put("mac4", DeviceUtil.getBluetoothMac());
            //cookieid
            extraParams.put("cookieid", DeviceUtil.getCookieId());
            //sysid
            extraParams.put("sysid", "3");
            //ver
            extraParams.put("ver", DeviceUtil.getAppVersion(context));
            //platform
            extraParams.put("platform", "2");
            //deviceinfojson
            extraParams.put("deviceidentifier_deviceinfojson", "");
            //deviceidentifier_mac
            extraParams.put("deviceidentifier_mac", info.getMacAddress());

            // - deviceidentifier_guid
            extraParams.put("deviceidentifier_guid", DeviceUtil.guid);

            // - deviceidentifier_widevineid
            extraParams.put("deviceidentifier_widevineid", "");
            // - deviceidentifier_oaid
            extraParams.put("deviceidentifier_oaid", info.getOaid());
            // - deviceidentifier_androidid
            extraParams.put("deviceidentifier_androidid", info.getAndroidId());
            // - deviceidentifier_imei
            extraParams.put("deviceidentifier_imei", info.getImei());
            //idfastatus
            extraParams.put("idfastatus", "0");
            //ua
            extraParams.put("ua", DeviceUtil.getUserAgent(SdkContext.getInstance().getContext()));

            // Set only after every put above, so true means the collected entries are present.
            initialized.set(true);

            if (callback != null) {
                callback.run();
            }

        }).start();
    }

    /**
     * These three maps are replaced by synchronized wrappers in the constructor. Single puts are
     * thread-safe after that; copying a whole map also holds that map's own monitor.
     */
    public Map<String, String> baseParams = new HashMap<>();
    public Map<String, String> adParams = new HashMap<>();
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Turns true when fetchExtraInfo's thread has finished collecting; nothing here sets it back
     * to false.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public static final DeviceInfoCache instance = new DeviceInfoCache();

    public static DeviceInfoCache getInstance() {
        return instance;
    }

    /**
     * Outer lock that stops two merges from interleaving their copy steps.
     */
    public final Object lock = new Object();

    /**
     * initBaseParams runs before the maps are wrapped and writes into the plain maps; the entries
     * survive because each wrapper is backed by the same map object.
     */
    public DeviceInfoCache() {
        Context context = SdkContext.getInstance().getContext();
        initBaseParams();
        baseParams = Collections.synchronizedMap(baseParams);
        adParams = Collections.synchronizedMap(adParams);
        extraParams = Collections.synchronizedMap(extraParams);
        baseParams.put("androidid", DeviceInfoRefresher.getInstance().getAndroidId());
        baseParams.put("brand", DeviceUtil.getDeviceBrand());
        baseParams.put("carrier", DeviceUtil.getOperatorCode(context));
        baseParams.put("connectiontype", DeviceUtil.getNetworkType(context) + "");
        baseParams.put("idfa", "");
        baseParams.put("imei", DeviceInfoRefresher.getInstance().getImei());
        baseParams.put("make", DeviceUtil.getDeviceManufacturer());
        baseParams.put("model", DeviceUtil.getDeviceModel());
        baseParams.put("os", "Android");
        baseParams.put("osv", DeviceUtil.getOsVersion());
        baseParams.put("resolution", DeviceUtil.getScreenResolution(context));
        baseParams.put("apppackage", SdkContext.getInstance().getContext().getPackageName());
        // getLocationParam also caches lat and lon in DeviceUtil while building geo.
        baseParams.put("geo", getLocationParam("geo"));

        adParams.put("appVersion", DeviceUtil.getAppVersion(context));
        adParams.put("debugFlag", "0");
        adParams.put("uniqueUserId", DeviceUtil.getCookieId());
    }

    /**
     * Returns a new map on each call, so callers may change it; for a key present in both maps the
     * adParams value wins because it is copied last.
     */
    public Map<String, Object> getDeviceParams() {
        synchronized (lock) {
            Map<String, Object> map;
            synchronized (baseParams) {
                map = new HashMap<>(baseParams);
            }
            synchronized (adParams) {
                map.putAll(adParams);
            }
            return map;
        }
    }

    //base + extra
    public Map<String, Object> getParamsWithExtra() {
        synchronized (lock) {
            Map<String, Object> map;
            synchronized (baseParams) {
                map = new HashMap<>(baseParams);
            }
            synchronized (extraParams) {
                map.putAll(extraParams);
            }
            return map;
        }
    }

    //刷新参数
    public void refreshParams() {
        // Overwrites changeable values with fresh reads from DeviceInfoRefresher, and oaid enters
        // baseParams only here. Each put is separate, so a concurrent reader can see some values
        // refreshed and others not.
        DeviceInfoRefresher info = DeviceInfoRefresher.getInstance();
        Context context = SdkContext.getInstance().getContext();
        baseParams.put("carrier", info.getOperatorCode());
        baseParams.put("resolution", info.getScreenResolution());
        baseParams.put("connectiontype", DeviceUtil.getNetworkType(context) + "");
        baseParams.put("oaid", info.getOaid());
        baseParams.put("androidid", info.getAndroidId());
        baseParams.put("imei", info.getImei());

        extraParams.put("deviceidentifier_mac", info.getMacAddress());
        extraParams.put("mac", info.getMacAddress());
        extraParams.put("deviceidentifier_oaid", info.getOaid());
        extraParams.put("deviceidentifier_androidid", info.getAndroidId());

    }

    public final String getLocationParam(final String key) {
        switch (key) {
            // geo is served from DeviceUtil.geo once non-empty; otherwise the location pair is
            // formatted, so 31.2 and 121.5 become "31.2,121.5", and lat and lon are cached too.
            // getLocation must return at least two values.
            case "geo":
                if (!DeviceUtil.geo.isEmpty()) {
                    return DeviceUtil.geo;
                }

                double[] data = DeviceUtil.getLocation(SdkContext.getInstance().getContext());

                DeviceUtil.geo = String.format("%s,%s", data[0], data[1]);

                DeviceUtil.lat = String.format("%s", data[0]);

                DeviceUtil.lon = String.format("%s", data[1]);

                return DeviceUtil.geo;

            case "lat":
                if (!DeviceUtil.lat.isEmpty()) {
                    return DeviceUtil.lat;
                }
            case "lon":
                if (!DeviceUtil.lon.isEmpty()) {
                    return DeviceUtil.lon;
                }
        }

        // Any key other than geo, lat or lon gets an empty string.
        return "";

    }

    public final void initBaseParams() {
        // Launch time is the current epoch milliseconds as text, kept in DeviceUtil and sent as
        // ltime.
        DeviceUtil.launchTime = System.currentTimeMillis() + "";
        extraParams.put("ltime", DeviceUtil.launchTime);
        // Without a context the three unique-id keys are left out.
        if (SdkContext.getInstance().getContext() != null){
            DeviceUtil.uniqueId = UniqueIdUtil.getUniqueId(SdkContext.getInstance().getContext());
            baseParams.put("lemonid", DeviceUtil.uniqueId);
            baseParams.put("lglemonid", DeviceUtil.uniqueId);
            baseParams.put("uniqueUserlemonid", DeviceUtil.uniqueId);
        }

        DeviceUtil.getNetIp(baseParams);

        // If reading the IPv6 address throws SocketException, the stack trace is printed and ipv6
        // stays out of extraParams.
        try {
            DeviceUtil.ipv6 = DeviceUtil.getIpv6Address();
            extraParams.put("ipv6", DeviceUtil.ipv6);
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Install time is written once: a stored 0 means none saved yet, so the current time is
        // saved, and later runs reuse the stored value.
        long installTime = ((KeyValueStore) PrefsMigrator.getInstance().getStore()).getLong("appInstallTime", 0L);
        if (installTime == 0L) {
            installTime = System.currentTimeMillis();
            ((KeyValueStore) PrefsMigrator.getInstance().getStore()).putLong("appInstallTime", installTime);
        }
        baseParams.put("installTime", installTime + "");
    }
}
