/*
 * Gathers device identifiers for callers. IMEI, Android ID and serial are read from the system
 * synchronously. OAID and advertising id come from the values OaidProvider caches, which its
 * asynchronous fetches fill in, so those two can be null early on.
 */
package com.seldenix.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seldenix.common.SdkContext;

/**
 * Reads the device ids from the system. Ids the app may not read come back empty.
 */
public class DeviceIdSource {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and above use getImei, earlier versions getDeviceId. A missing permission or
            // a missing telephony service throws, and the catch turns that into an empty string.
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The OAID fetched so far, null before any fetch has answered.
     */
    public static String readOaid() {
        return OaidProvider.lastOaid;
    }

    @SuppressLint("HardwareIds")
    public static String readAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The advertising id fetched so far; the first call starts the fetch.
     */
    public static String readGaid() {
        // A fetch starts only while no id is cached and an app context is set. This call still
        // returns null until the fetch answers, and every call made before then starts another
        // fetch.
        if (OaidProvider.lastGaid == null && SdkContext.getInstance().getContext() != null) {
            OaidProvider.requestGaid(SdkContext.getInstance().getContext());
        }
        return OaidProvider.lastGaid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readSerial(Context context) {
        try {
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            // When getSerial is refused, the older Build.SERIAL field is returned instead.
            return Build.SERIAL;
        }
    }
}
