// Stand-in for Umeng's UMConfigure (analytics service, not on Maven Central): plain stand-in; nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }
}
