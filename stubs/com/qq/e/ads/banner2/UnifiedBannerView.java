// Stand-in for GDT's UnifiedBannerView (outside ad SDK, not rebuilt): a load reports a received banner on the main
// thread; once the view is attached to a window it reports its exposure.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            main.post(listener::onADExposure);
        }
    }

    /**
     * Fixed 0 here, where GDT reports the ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }

    public void destroy() {
        loaded = false;
    }
}
