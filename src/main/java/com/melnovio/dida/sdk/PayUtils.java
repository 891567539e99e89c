/*
 * Starts an Alipay payment for a signed order string and hands the SDK's result map back to the
 * caller on the UI thread.
 */
package com.melnovio.dida.sdk;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of an order the server signed (orderInfo = its payurl). The payment runs off the
 * main thread; its result map ("resultStatus", "9000" = paid) comes back on the main thread.
 */
public class PayUtils {

    public interface PayCallback {
        void onResult(Map<String, String> result);
    }

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the payment, so it runs on this
                // new thread rather than on the main one.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
