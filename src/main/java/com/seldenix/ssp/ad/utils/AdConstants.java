/*
 * Two static values that start at 0 and are set nowhere in this code.
 */
package com.seldenix.ssp.ad.utils;

/**
 * Values the SSP's log points read; no code or log level is set.
 */
public class AdConstants {
    public static int code;
    public static int logLevel;
}
