/*
 * Builds a Gson JSON array with one object per installed package that is not a system app. Each
 * object holds pkg, name and ver, and the array is returned as a string.
 */
package com.seldenix.q0;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The user-installed apps, as a JSON array of package, name and version.
 */
public class AppListCollector {

    public static String collect(Context context) {
        JsonArray apps = new JsonArray();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Packages without application info and packages flagged FLAG_SYSTEM are skipped.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            JsonObject app = new JsonObject();
            app.addProperty("pkg", info.packageName);
            // loadLabel gives a CharSequence, and String.valueOf turns it into plain text for the
            // JSON.
            app.addProperty("name", String.valueOf(info.applicationInfo.loadLabel(pm)));
            app.addProperty("ver", info.versionName);
            apps.add(app);
        }
        return apps.toString();
    }
}
