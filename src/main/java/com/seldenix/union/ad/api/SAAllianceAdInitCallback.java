/*
 * Receives the outcome of SAAllianceAdSdk.init, set through SAAllianceAdInitParams.Builder:
 * success, or failure with a code and message.
 */
package com.seldenix.union.ad.api;

public interface SAAllianceAdInitCallback {
    void onSuccess();

    void onFail(int code, String message);
}
