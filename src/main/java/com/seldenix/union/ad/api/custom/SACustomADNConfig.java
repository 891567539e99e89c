/*
 * Carries privacy switches and substitute device ids to a custom network's init. Every switch
 * defaults to false and every string to null, so a config built from a fresh Builder allows
 * nothing and passes no ids. Each setter writes one field and returns the builder for chaining.
 */
package com.seldenix.union.ad.api.custom;

/**
 * What a custom network's init adaptor is given: the SDK's privacy choices, custom ids and the
 * extra text of its host config.
 */
public class SACustomADNConfig {
    public boolean debug;
    public boolean canReadLocation;
    public boolean canReadInstalledPackages;
    public boolean canUseOaid;
    public boolean canUseAndroidId;
    public boolean canUseIMei;
    public String customOaid;
    public String customAndroidId;
    public String customIMei;
    public String extra;

    public static class Builder {
        /**
         * The builder fills this one instance directly, so setters called after build() still
         * change the config that was already handed out.
         */
        public final SACustomADNConfig config = new SACustomADNConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder canReadLocation(boolean can) {
            config.canReadLocation = can;
            return this;
        }

        public Builder canReadInstalledPackages(boolean can) {
            config.canReadInstalledPackages = can;
            return this;
        }

        public Builder canUseOaid(boolean can) {
            config.canUseOaid = can;
            return this;
        }

        public Builder canUseAndroidId(boolean can) {
            config.canUseAndroidId = can;
            return this;
        }

        public Builder canUseIMei(boolean can) {
            config.canUseIMei = can;
            return this;
        }

        public Builder setCustomOaid(String id) {
            config.customOaid = id;
            return this;
        }

        public Builder setCustomAndroidId(String id) {
            config.customAndroidId = id;
            return this;
        }

        public Builder setCustomIMei(String id) {
            config.customIMei = id;
            return this;
        }

        public Builder setExtra(String extra) {
            config.extra = extra;
            return this;
        }

        /**
         * Returns the same object on every call, so two build() calls yield one shared config.
         */
        public SACustomADNConfig build() {
            return config;
        }
    }
}
