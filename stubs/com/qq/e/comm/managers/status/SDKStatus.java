// Stand-in for GDT's SDKStatus (outside ad SDK, not rebuilt): names the stand-in as the SDK version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
