// Stand-in for Baidu's MobadsPermissionSettings (outside ad SDK, not rebuilt): accepts the permission flags and keeps none.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /**
     * Nothing is stored here, unlike Baidu's settings.
     */
    public static void setPermissionAppList(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionOAID(String oaid) {
    }

    public static void setPermissionReadDeviceID(String deviceId) {
    }
}
