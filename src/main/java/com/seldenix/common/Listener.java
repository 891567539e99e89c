/*
 * Holds the privacy flags and substitute ids set through Builder. Every id starts as allowed and
 * every substitute as null. The many getters are aliases that return these same fields, and
 * onCustomValueUsed only records a flag.
 */
package com.seldenix.common;

/**
 * The host app's privacy choices: whether the SDK may read each device id, and the values to use
 * in its place when it may not.
 */
public class Listener {
    /**
     * Defaults to true, so a host that sets nothing allows all three ids.
     */
    public boolean canUseAndroidId = true;
    public boolean canUseImei = true;
    public boolean canUseOaid = true;
    /**
     * Substitutes stay null until set on the Builder; nothing here checks them against the flags.
     */
    public String customAndroidId;
    public String customImei;
    public String customOaid;
    /**
     * Set by onCustomValueUsed; nothing here clears it.
     */
    public boolean customValueUsed;

    public boolean canUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean canUseImei() {
        return canUseImei;
    }

    public boolean canReadImei() {
        return canUseImei;
    }

    /**
     * Reading the phone state is what gives the IMEI, so it follows the IMEI choice.
     */
    public boolean canUsePhoneState() {
        return canUseImei;
    }

    public boolean isCanUsePhoneState() {
        return canUseImei;
    }

    public boolean canReadPhoneState() {
        return canUseImei;
    }

    public boolean canUseOaid() {
        return canUseOaid;
    }

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public String getAndroidId() {
        // Returns the substitute, not an id read from the device; null unless one was set.
        return customAndroidId;
    }

    public String getCustomAndroidId() {
        return customAndroidId;
    }

    public String getImei() {
        return customImei;
    }

    public String getCustomImei() {
        return customImei;
    }

    public String getDevImei() {
        return customImei;
    }

    public String getDeviceId() {
        // Returns the IMEI substitute, like getImei.
        return customImei;
    }

    public String getOaid() {
        return customOaid;
    }

    public String getCustomOaid() {
        return customOaid;
    }

    public String getDevOaid() {
        return customOaid;
    }

    public void onCustomValueUsed() {
        customValueUsed = true;
    }

    public static class Builder {
        /**
         * Every setter changes this one instance and build returns it each time, so setting values
         * after build changes a Listener already handed out.
         */
        public final Listener listener = new Listener();

        public Builder setCustomAndroidId(String value) {
            listener.customAndroidId = value;
            return this;
        }

        public Builder setCustomImei(String value) {
            listener.customImei = value;
            return this;
        }

        public Builder setCustomOaid(String value) {
            listener.customOaid = value;
            return this;
        }

        public Builder setCanUseAndroidId(boolean value) {
            listener.canUseAndroidId = value;
            return this;
        }

        public Builder setCanUseImei(boolean value) {
            listener.canUseImei = value;
            return this;
        }

        public Builder setCanUseOaid(boolean value) {
            listener.canUseOaid = value;
            return this;
        }

        public Listener build() {
            return listener;
        }
    }
}
