/*
 * Describes the material of one native ad that loaders build ads from. Title, description, image
 * and video URLs, source and the app flag must be supplied. Icon, logo, media type and app details
 * have defaults, and NativeAppInfo groups the extra fields of an app ad.
 */
package com.seldenix.api;

import android.graphics.Bitmap;

/**
 *<h2>原生广告数据</h2>
 */
public interface NativeAdData {

    /**
     *<h2>All text material properties</h2>
     */
    String getTitle();

    String getDescription();

    boolean isAppAd();

    /**
     *<h2>Images</h2>
     */
    String getImageUrl();

    /**
     * 小图
     */
    default String getIconUrl() { return null; }

    /**
     *<h2>Video</h2>
     * 视频场景，返回视频url
     */
    String getVideoUrl();

    /**
     * The three logo forms each default to null, so an implementation may supply any one of them.
     */
    default Integer getLogoResId() { return null; }
    default String getLogoUrl() { return null; }
    default Bitmap getLogo() { return null; }

    String getSource();

    /**
     * The default media type is an empty string, not null.
     */
    default String getMediaType() {
        return "";
    }

    /**
     * 当广告类型为应用类型时，获取详细的应用信息
     * @return 详细的应用信息
     */
    default NativeAppInfo getAppInfo() {
        // App details are absent by default, even when isAppAd returns true.
        return null;
    }

    /**
     * 一些应用附加信息
     */
    interface NativeAppInfo {
        /**
         * 应用名称
         */
        String getAppName();

        /**
         * 应用开发者名称
         */
        String getAuthorName();

        /**
         * 应用隐私协议链接
         */
        String getPrivacyAgreement();

        /**
         * 应用权限介绍链接
         */
        String getPermissionsUrl();

        /**
         * 应用功能介绍链接
         */
        String getDescriptionUrl();

        /**
         * 应用打分
         */
        String getAppScore();

        /**
         * 应用版本
         */
        String getVersionName();
    }

}
