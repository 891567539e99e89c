// Stand-in for Baidu's AdSettings (outside ad SDK, not rebuilt): names the stand-in as the SDK version.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
