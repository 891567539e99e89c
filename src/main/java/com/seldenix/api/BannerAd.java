package com.seldenix.api;

import android.app.Activity;
import android.view.ViewGroup;

/**
 *<h2>横幅广告</h2>
 */
public interface BannerAd extends AdBase {
    /**
     * 设置横幅广告大小
     * @param width 横幅广告容器的宽
     * @param height 横幅广告容器的高
     */
    void setSize(int width,int height);

    /**
     * 设置横幅广告刷新时间
     */
    void setRefreshInterval(int seconds);

    /**
     * Banner ad callback
     */
    interface BannerAdListener {
        /**
         * 渲染完毕
         */
        void onRenderSuccess();

        /**
         * Ad data load completed
         */
        void onAdLoaded();

        /**
         * Ad play error
         * @param error error code
         * @param message error message
         */
        void onAdError(int error, String message);

        /**
         * 倒计时
         * @param time 倒计时
         */
        void onAdCountdown(int time);

        /**
         * 广告播放进度更新
         * @param currentPosition 当前广告播放的偏移量
         */
        void onAdProgress(int currentPosition);

        /**
         * 广告被点击时的回调函数
         */
        void onAdClicked();

        /**
         * Ad displayed, callback
         */
        void onAdDidShow();

        /**
         * This callback has no comment of its own. Note that setRefreshInterval takes its interval
         * in seconds, while the countdown and progress callbacks pass int values whose units are
         * not stated.
         */
        void onAdRefresh();

        /**
         * 广告展示结束
         */
        void onAdShowEnd();

        /**
         * 广告被关闭时的回调函数
         */
        void onAdClosed();
    }

    /**
     * 显示内嵌形式下的横幅广告
     * @param parent 横幅广告的内部容器
     * @param activity 横幅广告所在的Activity
     * @param listener 横幅广告生命周期监听者
     */
    void show(ViewGroup parent, Activity activity, BannerAdListener listener);
}
