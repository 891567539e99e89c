// Stand-in for CSJ's TTNativeExpressAd (outside ad SDK, not rebuilt): a blank express view; render reports render success and show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.view = new FrameLayout(context);
        this.width = width;
        this.height = height;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        // Render always succeeds here, with the given sizes and a blank view; the real ad loads
        // its content and may call onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, 0);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
