// Stand-in for Mintegral's MBSplashHandler (outside ad SDK, not rebuilt): preload reports success on the main thread; show reports show and dismiss.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MBSplashHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private String token;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoadByToken(String token) {
        this.token = token;
        preLoad();
    }

    public void preLoad() {
        main.post(() -> {
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady(String token) {
        return ready && token != null && token.equals(this.token);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            showListener.onShowSuccessed(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
