// Stand-in for Mintegral's MBSplashHandler (outside ad SDK, not rebuilt): preload reports success on the main thread; show reports show and dismiss.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

import standin.OneShotAd;

public class MBSplashHandler {
    private final OneShotAd ad = new OneShotAd();
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String token;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    /**
     * The timeout is ignored: a load here never fails or times out.
     */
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
        ad.load(() -> {
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady(String token) {
        return ad.isReady() && token != null && token.equals(this.token);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /**
     * The token is ignored here and the plain show runs.
     */
    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void show(ViewGroup container) {
        ad.show(() -> {
            showListener.onShowSuccessed(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void onDestroy() {
        ad.discard();
    }
}
