/*
 * Reads the device's identity and this app's package version. The only thing it writes is the
 * fallback id under the device_id preference.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device id and the app's own version, sent with every request.
 */
public class DevicesUtils {

    /**
     * ANDROID_ID, or a random id kept in the preferences when the device gives none.
     */
    public static String getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Tried in order: the system id first, then a stored id. Only when both are empty is a new
        // one made.
        if (TextUtils.isEmpty(id)) {
            id = PreferencesUtils.getString(context, "device_id", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID without its dashes, 32 hex characters, stored so that later calls
                // return the same id.
                id = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtils.putString(context, "device_id", id);
            }
        }
        return id;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 and "" are returned when the package manager doesn't know this app's own package name.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both version getters test for this null.
            return null;
        }
    }
}
