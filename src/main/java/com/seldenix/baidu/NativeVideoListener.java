/*
 * Forwards Baidu native video player events for one BaiduNativeAd to that ad's video listener.
 * Both rendering start and resume map to play, pause maps to pause, and completion maps to stop.
 */
package com.seldenix.baidu;

import com.seldenix.common.AdError2;
import com.baidu.mobads.sdk.api.INativeVideoListener;

public class NativeVideoListener implements INativeVideoListener {
    public final BaiduNativeAd ad;
    public NativeVideoListener(BaiduNativeAd ad) {
        this.ad = ad;
    }

    /**
     * 渲染开始
     */
    @Override
    public void onRenderingStart() {
        ad.getVideoListener().sa_videoDidPlay();
    }

    /**
     * 视频暂停
     */
    @Override
    public void onPause() {
        ad.getVideoListener().sa_videoDidPause();
    }

    /**
     * 视频继续播放
     */
    @Override
    public void onResume() {
        ad.getVideoListener().sa_videoDidPlay();
    }


    /**
     * 视频播放完成
     *
     */
    @Override
    public void onCompletion() {
        ad.getVideoListener().sa_videoDidStop();
    }

    /**
     * 视频播放出错
     *
     */
    @Override
    public void onError() {
        // Player errors carry no detail, so the listener gets PLAY_FAILED combined with the ad's
        // info.
        ad.getVideoListener().sa_videoPlayError(AdError2.of(ad.getAdInfo(), AdError2.PLAY_FAILED));
    }

}
