/*
 * Load outcome of a native feed ad: its data for the host to render, resource ready, or an error
 * code and message.
 */
package com.seldenix.ssp.ad.api.nativead;

import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;

public interface SANativeFeedAdLoadListener {
    void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data);

    void onResourceLoad();

    void onError(int code, String message);
}
