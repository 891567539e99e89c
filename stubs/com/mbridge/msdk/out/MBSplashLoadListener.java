// Stand-in for Mintegral's MBSplashLoadListener (outside ad SDK, not rebuilt): the load callbacks of MBSplashHandler.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int reqType);

    void onLoadFailed(MBridgeIds ids, String msg, int reqType);

    void isSupportZoomOut(MBridgeIds ids, boolean support);
}
