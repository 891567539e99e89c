/*
 * Lists the keys for ad extra data, each constant holding its JSON key string; for example,
 * LoadCount maps to "adLoadNum".
 */
package com.seldenix.ad2;

public enum AdExtraKey {
    FullScreen("fullScreen"), // 全屏广告
    RenderType("renderType"), // 渲染类型
    LoadCount("adLoadNum");

    public final String key;
    AdExtraKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
