// Stand-in for the FunLink SDK's YdParamConfig (outside ad SDK, not rebuilt): the privacy settings, accepted and not used.
package com.fl.saas.ydsdk.manager;

public class YdParamConfig {
    public static class Builder {
        public Builder setCanUseAndroid(boolean can) {
            return this;
        }

        public Builder setCustomAndroidId(String androidId) {
            return this;
        }

        public Builder setCanUseIMEI(boolean can) {
            return this;
        }

        public Builder setCustomIMEI(String imei) {
            return this;
        }

        public Builder setCanUseLocation(boolean can) {
            return this;
        }

        public YdParamConfig build() {
            return new YdParamConfig();
        }
    }
}
