// Stand-in for CSJ's TTAdManager (outside ad SDK, not rebuilt): hands out TTAdNative loaders and names the stand-in as the SDK version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
