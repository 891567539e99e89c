/*
 * Implementations report their version through SDKVersion and end init by calling initSuccess, or
 * initFailure with a code and message.
 */
package com.seldenix.union.ad.api.custom;

import android.content.Context;

/**
 * Starts a custom ad network; written by the host app.
 */
public interface SACustomADNInitAdaptor {
    String SDKVersion();

    void init(Context context, SACustomADNConfig config, InitListener listener);

    interface InitListener {
        void initSuccess();

        void initFailure(int code, String message);
    }
}
