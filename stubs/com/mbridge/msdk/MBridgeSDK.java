// Stand-in for Mintegral's MBridgeSDK (outside ad SDK, not rebuilt): init reports success to its listener on the main thread.
package com.mbridge.msdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        // This always reports success and ignores its arguments, while the real SDK's init can
        // fail and call onInitFail.
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
    }
}
