// Stand-in for Oneway's OWRewardedAd (outside ad SDK, not rebuilt): load reports ready on the main thread; show reports show, a completed finish and close.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

import standin.OneShotAd;

public class OWRewardedAd {
    private final OneShotAd ad = new OneShotAd();
    private final String placementId;
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> {
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity) {
        ad.show(() -> {
            listener.onAdShow(placementId);
            listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, null);
            listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
        });
    }

    public void destory() {
        ad.discard();
    }
}
