// Stand-in for Mintegral's MBSplashShowListener (outside ad SDK, not rebuilt): the show callbacks of MBSplashHandler.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String msg);

    void onAdClicked(MBridgeIds ids);

    void onDismiss(MBridgeIds ids, int type);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);
}
