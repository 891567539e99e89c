// Stand-in for Kuaishou's KsInitCallback (outside ad SDK, not rebuilt): the init result callback.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
