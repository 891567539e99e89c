// Stand-in for CSJ's CSJSplashAd (outside ad SDK, not rebuilt): a blank splash view; once it is in a container, setting the listener reports show and close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class CSJSplashAd {
    private final View view;

    CSJSplashAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        view.setOnClickListener(v -> listener.onSplashAdClick(this));
        new Handler(Looper.getMainLooper()).post(() -> {
            // Nothing is reported unless the view has a parent by then, and close follows show at
            // once, while CSJ's splash closes only after its countdown or a skip.
            if (view.getParent() != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 1);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
