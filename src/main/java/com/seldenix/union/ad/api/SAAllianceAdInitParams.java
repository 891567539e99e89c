/*
 * Collects init options in one mutable object through a builder, and exposes them by getters that
 * return the fields as stored. Defaults: debug, key events, location and the app list are off,
 * channel ids, presets, custom ids and the callback are null, and the three device id permissions
 * are on. The builder writes into a single instance it creates once, and build returns that same
 * instance instead of a copy.
 */
package com.seldenix.union.ad.api;

import java.util.List;

/**
 * Init options. The SDK may read each device id unless told otherwise; location and the installed
 * app list are off unless switched on.
 */
public class SAAllianceAdInitParams {
    public boolean debug;
    public boolean keyEvent;
    public String mainChannelId;
    public String childChannelId;
    public List<String> presetStrategies;
    public String presetCsjStrategy;
    public boolean location;
    public boolean installedAppList;
    public String customAndroidId;
    public String customIMei;
    public String customOAId;
    /**
     * Starts true, so the SDK may read this id unless the host turns it off.
     */
    public boolean canUseAndroidId = true;
    public boolean canUseIMei = true;
    public boolean canUseOAId = true;
    public SAAllianceAdInitCallback callback;

    public boolean getDebug() {
        return debug;
    }

    public boolean isKeyEvent() {
        return keyEvent;
    }

    public String getMainChannelId() {
        return mainChannelId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public List<String> getPresetStrategies() {
        return presetStrategies;
    }

    public String getPresetCsjStrategy() {
        return presetCsjStrategy;
    }

    public boolean getLocation() {
        return location;
    }

    public boolean getInstalledAppList() {
        return installedAppList;
    }

    public String getCustomAndroidId() {
        return customAndroidId;
    }

    public String getCustomIMei() {
        return customIMei;
    }

    public String getCustomOAId() {
        return customOAId;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean isCanUseIMei() {
        return canUseIMei;
    }

    public boolean isCanUseOAId() {
        return canUseOAId;
    }

    public SAAllianceAdInitCallback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * Created once per builder; every setter writes into it.
         */
        public final SAAllianceAdInitParams params = new SAAllianceAdInitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setKeyEvent(boolean keyEvent) {
            params.keyEvent = keyEvent;
            return this;
        }

        public Builder setMainChannelId(String id) {
            params.mainChannelId = id;
            return this;
        }

        public Builder setChildChannelId(String id) {
            params.childChannelId = id;
            return this;
        }

        public Builder setPresetStrategies(List<String> strategies) {
            // The list is stored as passed, not copied, so later changes by the caller show
            // through.
            params.presetStrategies = strategies;
            return this;
        }

        public Builder setCSJPresetStrategy(String strategy) {
            // Setter name reads "CSJPreset" while the field and getter use presetCsjStrategy; they
            // are one value.
            params.presetCsjStrategy = strategy;
            return this;
        }

        public Builder setLocation(boolean location) {
            params.location = location;
            return this;
        }

        public Builder setInstalledAppList(boolean installedAppList) {
            params.installedAppList = installedAppList;
            return this;
        }

        public Builder setCustomAndroidId(String id) {
            params.customAndroidId = id;
            return this;
        }

        public Builder setCustomIMei(String id) {
            params.customIMei = id;
            return this;
        }

        public Builder setCustomOAId(String id) {
            params.customOAId = id;
            return this;
        }

        public Builder setCanUseAndroidId(boolean can) {
            // Passing false is the only way to withdraw the default permission for this id.
            params.canUseAndroidId = can;
            return this;
        }

        public Builder setCanUseIMei(boolean can) {
            params.canUseIMei = can;
            return this;
        }

        public Builder setCanUseOAId(boolean can) {
            params.canUseOAId = can;
            return this;
        }

        public Builder setInitCallback(SAAllianceAdInitCallback callback) {
            params.callback = callback;
            return this;
        }

        public SAAllianceAdInitParams build() {
            // Returns the builder's own instance, so setters called after build still change it,
            // and two builds give the same object.
            return params;
        }
    }
}
