/*
 * Immutable holder: every field is final and set once by the nine-argument constructor. Nothing is
 * checked, so any field may be null. Size, score and version arrive as strings, and the three URL
 * fields are kept as text without parsing.
 */
package com.seldenix.union.ad.api.unifiedfeed;

/**
 * What a download ad shows about its app.
 */
public class SADownAppInfo {
    public final String appName;
    public final String iconUrl;
    public final String appSize;
    public final String appScore;
    public final String developer;
    public final String privacyUrl;
    public final String versionName;
    public final String permissionUrl;
    public final String functionDescUrl;

    public SADownAppInfo(String appName, String iconUrl, String appSize, String appScore, String developer,
                         String privacyUrl, String versionName, String permissionUrl, String functionDescUrl) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.appSize = appSize;
        this.appScore = appScore;
        this.developer = developer;
        this.privacyUrl = privacyUrl;
        this.versionName = versionName;
        this.permissionUrl = permissionUrl;
        this.functionDescUrl = functionDescUrl;
    }
}
