/*
 * Plain holder of one SSP ad's answer, read through getters that return the fields as stored. The
 * creative is always present from construction; the app facts stay null unless filled in.
 */
package com.seldenix.ssp.ad.bean;

/**
 * One ad as the SSP answers it: its creative, request id, price, landing type and, for a download
 * ad (landing type 1), the app's facts.
 */
public class SAAllianceAdData {
    /**
     * Never null unless reassigned, so callers such as SAAllianceNativeFeedAdData read
     * getMaterial() without a check.
     */
    public Material material = new Material();
    public String crequestid;
    public String ecpm;
    /**
     * Defaults to 0 until set.
     */
    public int ldpType;
    /**
     * Separate from Material.apkname; the two are not synced.
     */
    public String apkName;
    public String iconUrl;
    public String appPublisher;
    public String privacyUrl;
    public String versionName;
    public String permissionUrl;
    public String appIntro;

    public Material getMaterial() {
        return material;
    }

    public String getCrequestid() {
        return crequestid;
    }

    public String getECPM() {
        return ecpm;
    }

    public int getLdpType() {
        return ldpType;
    }

    public String getApkName() {
        return apkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppPublisher() {
        return appPublisher;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getAppIntro() {
        return appIntro;
    }
}
