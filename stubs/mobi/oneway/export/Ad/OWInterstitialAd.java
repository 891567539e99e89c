// Stand-in for Oneway's OWInterstitialAd (outside ad SDK, not rebuilt): load reports ready on the main thread; show reports show, a completed finish and close.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

public class OWInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWInterstitialAdListener listener;
    private boolean ready;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdShow(placementId);
            listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, null);
            listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
        });
    }

    public void destory() {
        ready = false;
    }
}
