// Stand-in for Kuaishou's NativeAdExtraData (outside ad SDK, not rebuilt): extra native request options, accepted and not used.
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    public NativeAdExtraData setEnableShake(boolean enable) {
        return this;
    }
}
