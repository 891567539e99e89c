/*
 * Shows toasts through one static Toast, cancelling the previous toast before making the next, so
 * rapid calls never queue up.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through one reused Toast, so a new message replaces the one on screen.
 */
public class ToastUtil {
    /**
     * Holds the most recently shown toast, made from the application context, so it never pins an
     * Activity.
     */
    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        // Cancelling first means a new message replaces the visible one at once instead of waiting
        // for it to time out.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
