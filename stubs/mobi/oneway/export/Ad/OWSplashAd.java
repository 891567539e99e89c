// Stand-in for Oneway's OWSplashAd (outside ad SDK, not rebuilt): load reports ready on the main thread; show reports show and finish.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;

public class OWSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OWSplashAdListener listener;
    private boolean ready;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadSplashAd() {
        main.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdShow();
            listener.onAdFinish();
        });
    }

    public void destory() {
        ready = false;
    }
}
