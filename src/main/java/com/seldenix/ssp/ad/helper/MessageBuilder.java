/*
 * Makes a new StringBuilder seeded with the prefix for each call.
 */
package com.seldenix.ssp.ad.helper;

/**
 * Starts an error message that ExceptionUtil completes.
 */
public class MessageBuilder {

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
