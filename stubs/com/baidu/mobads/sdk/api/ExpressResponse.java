// Stand-in for Baidu's ExpressResponse (outside ad SDK, not rebuilt): a blank express view; render reports render and exposure.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse extends BaiduBidStandIn {
    private final View view;
    private final int width;
    private final int height;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context, RequestParameters parameters, int bidFloor) {
        this.view = new FrameLayout(context);
        this.width = parameters.width;
        this.height = parameters.height;
        this.bidFloor = bidFloor;
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        });
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(view, width, height);
                interactionListener.onAdExposed();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public boolean isAdAvailable() {
        // This is fixed at true here, while Baidu's response reports false once the ad has
        // expired.
        return true;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }
}
