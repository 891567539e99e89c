// Stand-in for Oneway's OWSplashAdListener (outside ad SDK, not rebuilt): the callbacks of OWSplashAd.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdError(OnewaySdkError error, String message);

    void onAdFinish();

    void onAdClick();
}
