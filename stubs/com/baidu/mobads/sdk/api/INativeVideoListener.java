// Stand-in for Baidu's INativeVideoListener (outside ad SDK, not rebuilt): the video callbacks of XNativeView.
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
