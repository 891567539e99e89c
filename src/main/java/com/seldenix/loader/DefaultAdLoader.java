/*
 * Template ad loader whose four load methods never build an ad. Each one calls the listener's
 * onError at once, on the caller's thread, with the same code and message, so every caller sees a
 * failure.
 */
package com.seldenix.loader;

import com.seldenix.api.AdLoader;
import com.seldenix.api.FullScreenAd;
import com.seldenix.api.NativeAdData;
import com.seldenix.engine.TemplateConstants;

/**
 * The template SDK's loader. No template ad is built from native data alone: the templates are
 * not part of this SDK, so every load ends in the "template is null" error.
 */
public class DefaultAdLoader implements AdLoader {

    /**
     * Shared by all four methods, so every failure carries identical values.
     */
    public static final int CODE = TemplateConstants.TemplateStatus.STATUS_CODE_1;
    public static final String MESSAGE = TemplateConstants.TemplateStatus.ERROR_TEMPLATE_NULL;

    @Override
    public void loadFullScreen(NativeAdData ad, FullScreenAd.AdAspectRatio aspectRatio, FullScreenLoadListener listener) {
        listener.onError(CODE, MESSAGE);
    }

    @Override
    public void loadSplash(NativeAdData ad, SplashLoadListener listener) {
        listener.onError(CODE, MESSAGE);
    }

    @Override
    public void loadInterstitial(NativeAdData ad, InterstitialLoadListener listener) {
        listener.onError(CODE, MESSAGE);
    }

    @Override
    public void loadBanner(NativeAdData ad, BannerLoadListener listener) {
        listener.onError(CODE, MESSAGE);
    }
}
