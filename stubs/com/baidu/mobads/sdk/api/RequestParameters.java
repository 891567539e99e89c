// Stand-in for Baidu's RequestParameters (outside ad SDK, not rebuilt): holds the requested ad size.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    final int width;
    final int height;

    private RequestParameters(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(width, height);
        }
    }
}
