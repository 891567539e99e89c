// Stand-in for Kuaishou's KsVideoPlayConfig (outside ad SDK, not rebuilt): play options, accepted and not used.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
