// Stand-in for Mintegral's MBBannerView (outside ad SDK, not rebuilt): a blank banner; load reports success on the main thread, being on screen reports the impression.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds();
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        load();
    }

    /**
     * Every load succeeds with a blank view and onLoadFailed never fires here, unlike the SDK,
     * which fetches a banner and can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onLoadSuccessed(ids);
            impress();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (loaded && !impressed && isAttachedToWindow() && listener != null) {
            impressed = true;
            listener.onLogImpression(ids);
        }
    }

    public void release() {
        loaded = false;
        listener = null;
    }
}
