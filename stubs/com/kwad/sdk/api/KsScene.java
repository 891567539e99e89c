// Stand-in for Kuaishou's KsScene (outside ad SDK, not rebuilt): holds the requested ad count.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

public class KsScene {
    final int adNum;

    private KsScene(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private int adNum = 1;

        /**
         * The position id is ignored here; the SDK requests ads for that slot.
         */
        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData data) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public KsScene build() {
            return new KsScene(adNum);
        }
    }
}
