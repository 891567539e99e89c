// Stand-in for GDT's SplashAD (outside ad SDK, not rebuilt): a fetch reports a loaded ad on the main thread; show reports present, exposure and dismiss.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;

public class SplashAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private boolean valid;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            valid = true;
            listener.onADLoaded(0L);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        if (!valid) {
            return;
        }
        valid = false;
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
