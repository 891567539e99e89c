package com.seldenix.api;

/**
 *<h2>TempVersion.createLoader()</h2>
 * An AdLoader is only responsible for loading different types of ads, not for showing them
 */
public interface AdLoader {
    /**
     * 加载一个全屏广告
     * @param aspectRatio 广告长宽比
     * @param listener 构建全屏广告结果监听者
     */
    void loadFullScreen(NativeAdData ad,FullScreenAd.AdAspectRatio aspectRatio, FullScreenLoadListener listener);

    /**
     * 全屏广告结果监听者
     */
   interface FullScreenLoadListener{
        /**
         * 成功构建全屏广告
         * @param ad  全屏广告
         */
        void onLoaded(FullScreenAd ad);

        /**
         * 构建全屏广告失败
         * @param code 广告错误码
         * @param message 广告错误信息
         */
        void onError(int code,String message);
   }

   /**
     * 加载一个开屏广告
     * @param listener 构建开屏广告结果监听者
     */
    void loadSplash(NativeAdData ad,SplashLoadListener listener);
    /**
     * Loading only builds the ad. The loaded SplashAd2 still has to be shown through showSplash
     * with its own listener. Each load ends in either onLoaded or onError.
     */
    interface SplashLoadListener{

        /**
         * 成功构建开屏广告
         * @param ad  开屏广告
         */
        void onLoaded(SplashAd2 ad);

        /**
         * 构建开屏广告失败
         * @param code 广告错误码
         * @param message 广告错误信息
         */
        void onError(int code,String message);
    }

    /**
     * 加载一个插屏广告
     * @param listener 构建插屏广告结果监听者
     */
    void loadInterstitial(NativeAdData ad,InterstitialLoadListener listener);

    /**
     * 插屏广告结果监听者
     */
    interface InterstitialLoadListener{

        /**
         * 成功构建插屏广告
         * @param ad  插屏广告
         */
        void onLoaded(InterstitialAd ad);

        /**
         * 构建插屏广告失败
         * @param code 广告错误码
         * @param message 广告错误信息
         */
        void onError(int code,String message);
    }

    /**
     * 加载一个Banner广告
     * @param listener 构建Banner广告结果监听者
     */
    void loadBanner(NativeAdData ad,BannerLoadListener listener);

    /**
     * Banner广告结果监听者
     */
    interface BannerLoadListener{
        /**
         * 成功构建 Banner广告
         * @param view  Banner广告
         */
        void onLoaded(BannerAd view);

        /**
         * 构建Banner广告失败
         * @param code 广告错误码
         * @param message 广告错误信息
         */
        void onError(int code,String message);
    }
}
