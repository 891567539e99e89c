// Stand-in for Mintegral's NativeAdvancedAdListener (outside ad SDK, not rebuilt): the callbacks of MBNativeAdvancedHandler.
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
    void onLoadFailed(MBridgeIds ids, String msg);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
