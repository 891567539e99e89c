// Stand-in for Beizi's NativeAd (outside ad SDK, not rebuilt): load answers a blank ad view on the main thread; once it is on screen it reports shown, and taps report clicks.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAd {
    private final Context context;
    private NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeout, int adCount) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        // The width and height are ignored and the view stays blank, while Beizi's ad renders at
        // the size asked for.
        View view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(view);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
