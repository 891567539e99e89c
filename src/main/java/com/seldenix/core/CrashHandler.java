/*
 * A process-wide uncaught-exception hook. install puts it in front of the previously set default
 * handler. Each crash is logged, pending logs are persisted, and the stack trace is stored under
 * sa.ad.sdk.crash before the previous handler runs.
 */
package com.seldenix.core;

import com.seldenix.common.AdLog;
import com.seldenix.common.KeyValueStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler INSTANCE = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void install() {
        // The previous handler must be captured before it is replaced, because uncaughtException
        // forwards to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        reportCrash(e);
        defaultHandler.uncaughtException(t, e);
    }


    public final void reportCrash(Throwable ex) {
        String stack = null;
        // If the conversion fails, null is logged and stored.
        try {
            stack = stackTraceToString(ex);
        } catch (IOException ignored) {
        }

        AdLog.e("crash! \n" + stack);

        // Persists queued logs so they outlive the process; LogManager reloads them when it is
        // constructed.
        LogManager.getInstance().saveCache();

        ((KeyValueStore) AdSdkManager.getInstance().getCache()).putString("sa.ad.sdk.crash", stack);
    }

    public static String stackTraceToString(Throwable throwable) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream, StandardCharsets.UTF_8);
        final PrintWriter printWriter = new PrintWriter(outputStreamWriter, true);

        // The PrintWriter flushes on each println, so the stack trace has reached the byte buffer
        // before it is read.
        throwable.printStackTrace(printWriter);

        final String result = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
        printWriter.close();
        outputStreamWriter.close();
        byteArrayOutputStream.close();

        return result;
    }
}
