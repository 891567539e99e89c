// Stand-in for Mintegral's SDKInitStatusListener (outside ad SDK, not rebuilt): the init result callback.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
