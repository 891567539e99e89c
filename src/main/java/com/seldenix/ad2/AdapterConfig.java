/*
 * Holds a key and an argument, both fixed at construction.
 */
package com.seldenix.ad2;

/**
 * A custom ad network to register: its key and the argument given to its delegates.
 */
public class AdapterConfig {
    public final String key;
    public final String arg;

    public AdapterConfig(String key, String arg) {
        this.key = key;
        this.arg = arg;
    }

    public String getKey() {
        return key;
    }

    public String getArg() {
        return arg;
    }
}
