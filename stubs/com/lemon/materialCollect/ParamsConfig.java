// Stand-in for the material-collect bridge's ParamsConfig (data-collection service of the ad SDK, not on Maven Central): plain stand-in; the values given are not kept, as MaBridge sends nothing.
package com.lemon.materialCollect;

public class ParamsConfig {

    public static class Builder {

        public Builder setAndroidId(String value) {
            return this;
        }

        public Builder setAppName(String value) {
            return this;
        }

        public Builder setAppVersion(String value) {
            return this;
        }

        public Builder setChannelId(String value) {
            return this;
        }

        public Builder setImei(String value) {
            return this;
        }

        public Builder setOaId(String value) {
            return this;
        }

        public Builder setPlatformName(String value) {
            return this;
        }

        public Builder setCookieId(String value) {
            return this;
        }

        public ParamsConfig build() {
            return new ParamsConfig();
        }
    }
}
