// Stand-in for Oneway's OWRewardedAdListener (outside ad SDK, not rebuilt): the callbacks of OWRewardedAd.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onAdFinish(String tag, OnewayAdCloseType type, String message);

    void onSdkError(OnewaySdkError error, String message);
}
