// Stand-in for GDT's VideoOption (outside ad SDK, not rebuilt): video options, accepted and not used.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        /**
         * The options set on the builder are not kept in this stub.
         */
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
