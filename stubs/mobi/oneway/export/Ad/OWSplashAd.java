// Stand-in for Oneway's OWSplashAd (outside ad SDK, not rebuilt): load reports ready on the main thread; show reports show and finish.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;

import standin.OneShotAd;

public class OWSplashAd {
    private final OneShotAd ad = new OneShotAd();
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadSplashAd() {
        ad.load(() -> {
            listener.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        ad.show(() -> {
            listener.onAdShow();
            listener.onAdFinish();
        });
    }

    public void destory() {
        ad.discard();
    }
}
