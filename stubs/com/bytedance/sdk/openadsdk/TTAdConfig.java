// Stand-in for CSJ's TTAdConfig (outside ad SDK, not rebuilt): the init settings, accepted and not used.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setMediationConfig(MediationConfig config) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            // Every setting is dropped here, while CSJ's builder carries them into init.
            return new TTAdConfig();
        }
    }
}
