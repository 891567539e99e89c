// Stand-in for Oneway's OWInterstitialAdListener (outside ad SDK, not rebuilt): the callbacks of OWInterstitialAd.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onAdFinish(String tag, OnewayAdCloseType type, String message);

    void onSdkError(OnewaySdkError error, String message);
}
