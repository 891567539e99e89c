// Stand-in for Kuaishou's SdkConfig (outside ad SDK, not rebuilt): the init settings; only the init callback is kept.
package com.kwad.sdk.api;

public class SdkConfig {
    final KsInitCallback initCallback;

    private SdkConfig(KsInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public static class Builder {
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            // The app id is dropped here; the SDK needs it to initialise.
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(initCallback);
        }
    }
}
