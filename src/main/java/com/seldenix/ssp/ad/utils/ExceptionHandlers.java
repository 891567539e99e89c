/*
 * Holds one shared handler that writes a thread's uncaught error to the SDK log.
 */
package com.seldenix.ssp.ad.utils;

import com.seldenix.common.AdLog;

/**
 * The SSP's worker threads log an uncaught error instead of ending the app.
 */
public class ExceptionHandlers {
    public static final Thread.UncaughtExceptionHandler uncaughtHandler =
            (thread, e) -> AdLog.error("SSP", thread.getName() + ": " + e);
}
