// Stand-in for Mintegral's MBNativeAdvancedHandler (outside ad SDK, not rebuilt): a blank ad view; load reports success on the main thread, being on screen reports the impression.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final ViewGroup view;
    private NativeAdvancedAdListener listener;
    private boolean ready;
    private String token;
    private boolean impressed;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds();
        view = new FrameLayout(activity);
        view.setOnClickListener(v -> {
            if (ready && listener != null) {
                listener.onClick(ids);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                impress();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setPlayMuteState(int state) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    /**
     * Size, close button, mute and loop settings are ignored in this stub, while the SDK applies
     * them to the ad view.
     */
    public void setNativeViewSize(int width, int height) {
    }

    public void autoLoopPlay(int mode) {
    }

    public ViewGroup getAdViewGroup() {
        return view;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void loadByToken(String token) {
        this.token = token;
        load();
    }

    /**
     * Every load succeeds with a blank view and onLoadFailed never fires here, unlike the SDK,
     * which fetches an ad and can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onLoadSuccessed(ids);
            impress();
        });
    }

    private void impress() {
        if (ready && !impressed && view.isAttachedToWindow() && listener != null) {
            impressed = true;
            listener.onLogImpression(ids);
        }
    }

    public boolean isReady(String token) {
        return ready && token != null && token.equals(this.token);
    }

    public boolean isReady() {
        return ready;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        ready = false;
        listener = null;
    }
}
