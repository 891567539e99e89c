/*
 * Builder-made settings for starting the SSP SDK: a debug flag and three device ids that stay null
 * unless set.
 */
package com.seldenix.ssp.ad.api;

/**
 * How the YouTui SSP SDK starts: debug logging and the device ids the host allows it to use.
 */
public class SAAllianceAdInitParams {
    public boolean debug;
    public String customAndroidId;
    public String customImei;
    public String customOaid;

    public static class Builder {
        /**
         * build returns this same instance, so setters called after build still change it and
         * repeated builds share one object.
         */
        public final SAAllianceAdInitParams params = new SAAllianceAdInitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setCustomAndroidId(String androidId) {
            params.customAndroidId = androidId;
            return this;
        }

        public Builder setCustomImei(String imei) {
            params.customImei = imei;
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            params.customOaid = oaid;
            return this;
        }

        public SAAllianceAdInitParams build() {
            return params;
        }
    }
}
