/*
 * Opens the system's battery-optimisation request for this app, and checks whether the overlay and
 * notification permissions are granted. The checks return booleans and change nothing.
 */
package com.melnovio.dida.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * System settings the app asks for: battery-optimisation whitelist, overlay and notification
 * permissions.
 */
public class SettingUtils {

    /** Asks the system to leave the app out of battery optimisation. */
    public static void enterWhiteListSetting(Activity activity) {
        // This action shows a system dialog for this one package, which the data URI below names.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Whether the app may draw over other apps (the floating speed window). */
    public static boolean getpopEnable(Context context) {
        // Before Android 6.0 the overlay permission is granted at install, so any version below M
        // counts as enabled without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Whether the app's notifications are on. */
    public static boolean getNotifEnable(Context context) {
        // NotificationManagerCompat gives an answer on every API level, including those without
        // per-app notification switches.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
