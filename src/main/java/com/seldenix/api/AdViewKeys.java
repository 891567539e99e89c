package com.seldenix.api;

/**
 *<code>
 * 原生广告及自渲染广告中View的标识符
 * </code>
 */
public final class AdViewKeys {
    /**
     * Entire ad container
     */
    public static final String AD_CONTAINER = "adContainer";
    /**
     * Logo container
     */
    public static final String LOGO_CONTAINER = "logoContainer";
    /**
     * Main title
     */
    public static final String TITLE = "title";
    /**
     * Main description
     */
    public static final String DESC = "desc";
    /**
     * Main image
     */
    public static final String MAIN_IMAGE = "mainImage";
    /**
     * App icon
     */
    public static final String APP_ICON = "appIcon";
    /**
     * Main player container
     */
    public static final String MEDIA_CONTAINER = "mediaContainer";
    /**
     * CTA button container
     */
    public static final String CTA = "cta";
    /**
     * Logo icon
     */
    public static final String LOGO = "logo";
    /**
     * Default Logo Text「广告」
     */
    public static final String DEFAULT_LOGO = "defaultLogo";
    /**
     * Close button
     */
    public static final String CLOSE = "close";
    /**
     * Full screen & interstitial close button
     */
    public static final String F_CLOSE = "f_close";
    /**
     * Skip
     */
    public static final String COUNT_SKIP = "countSkip";
    /**
     * Full screen & interstitial skip
     */
    public static final String F_COUNT_SKIP = "f_countSkip";
    /**
     * Countdown
     */
    public static final String COUNT_TEXT = "countText";
    /**
     * Mute button
     */
    public static final String MUTE = "mute";
    /**
     * CTA button text
     */
    public static final String CTA_DOWNLOAD = "ctaDownload";
    /**
     * Shake button container
     */
    public static final String SHAKE = "shake";
    /**
     * Shake background
     */
    public static final String SHAKE_BACKGROUND = "shakeBackground";
    /**
     * Six elements container
     */
    public static final String SIX_ELEMENTS = "sixElements";
}
