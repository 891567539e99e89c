package com.seldenix.api;

import android.app.Activity;
import android.view.ViewGroup;

/**
 *<h2>插屏广告</h2>
 */
public interface InterstitialAd extends AdBase {
    /**
     * 插屏广告callback
     */
    interface InterstitialAdListener {
        /**
         * 广告数据加载完成事件
         */
        void onAdLoaded();

        /**
         * 渲染完毕
         */
        void onRenderSuccess();

        /**
         * 倒计时
         * @param time 倒计时
         */
        void onAdCountdown(int time);

        /**
         * 广告播放错误
         * @param adError 错误码
         * @param message 错误信息
         */
        void onAdError(int adError, String message);

        /**
         * Ad displayed, callback
         */
        void onAdDidShow();

        /**
         * 广告展示结束
         */
        void onAdShowEnd();

        /**
         * 广告被点击时的回调函数
         */
        void onAdClicked();

        /**
         * 视频开始播放
         */
        void onVideoStart();

        /**
         * 视频播放完成
         */
        void onVideoComplete();

        /**
         * 广告被关闭时的回调函数
         */
        void onAdClosed();
    }

    /**
     * 显示全屏插屏广告
     * @param activity 插屏广告所在的Activity
     * @param listener 插屏广告生命周期监听者
     */
    void show(Activity activity, InterstitialAdListener listener);

    /**
     * 显示内嵌形式下的插屏广告
     * @param parent 插屏广告的内部容器
     * @param activity 插屏广告所在的Activity
     */
    void showInline(ViewGroup parent, Activity activity);
}
