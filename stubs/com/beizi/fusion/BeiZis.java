// Stand-in for Beizi's BeiZis (outside ad SDK, not rebuilt): accepts init (it has no result callback) and names the stand-in as the SDK version.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    /**
     * This is empty here, while Beizi's init starts the SDK.
     */
    public static void init(Context context, String appId, BeiZiCustomController controller) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
