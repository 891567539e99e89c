package com.seldenix.ssp.ad.api.banner;

/**
 * Banner events after loading: an error with code and message, show, click and close.
 */
public interface SABannerAdInteractionListener {
    void onAdError(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
