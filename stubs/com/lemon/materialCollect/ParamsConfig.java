// Stand-in for the optional material collection library's config (com.lemon.materialCollect), which can't be had.
package com.lemon.materialCollect;

public class ParamsConfig {
    public String androidId, appName, appVersion, channelId, imei, oaId, platformName, cookieId;

    public static class Builder {
        private final ParamsConfig c = new ParamsConfig();

        public Builder setAndroidId(String v) { c.androidId = v; return this; }
        public Builder setAppName(String v) { c.appName = v; return this; }
        public Builder setAppVersion(String v) { c.appVersion = v; return this; }
        public Builder setChannelId(String v) { c.channelId = v; return this; }
        public Builder setImei(String v) { c.imei = v; return this; }
        public Builder setOaId(String v) { c.oaId = v; return this; }
        public Builder setPlatformName(String v) { c.platformName = v; return this; }
        public Builder setCookieId(String v) { c.cookieId = v; return this; }

        public ParamsConfig build() { return c; }
    }
}
