package com.seldenix.api;

import android.app.Activity;

/**
 *<h2>全屏广告</h2>
 */
public interface FullScreenAd extends AdBase {
    /**
     * Ad aspect ratio
     */
    enum AdAspectRatio {
        /**
         * 9:16 vertical screen mode
         */
        rate9_16,
        /**
         * 1:1 vertical screen mode
         */
        rate1_1
    }

    /**
     * 设置广告长宽比
     * @param ratio 广告长宽比
     */
    void setAspectRatio(int ratio);

    /**
     * 播放全屏广告
     * @param activity 展示广告的Activity
     * @param listener 全屏广告监听者
     */
    void show(Activity activity, FullScreenAdListener listener);

    /**
     * Callbacks for a single show call. The listener is passed to show, not stored beforehand.
     * Note that setAspectRatio takes an int while the loader takes AdAspectRatio.
     */
    interface FullScreenAdListener {
        /**
         * 渲染完毕
         */
        void onRenderSuccess();

        /**
         * 广告播放错误
         * @param adError 错误码
         * @param message 错误信息
         */
        void onAdError(int adError, String message);

        /**
         * 广告开始播放时的回调函数
         */
        void onAdDidShow();

        /**
         * 广告被点击时的回调函数
         */
        void onAdClicked();

        /**
         * 静音状态发生变化回调
         * @param isMute 是否静音
         */
        void onMuteChanged(boolean isMute);

        /**
         * 广告播放进度更新
         * @param currentPosition 已播放时长
         */
        void onAdProgress(int currentPosition);
    }
    Activity getActivity();
}
