/*
 * FrameLayout that keeps a mute flag and a listener. showVideo attaches the view to the container
 * and fires ready and then completed at once.
 */
package com.seldenix.ssp.ad.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The video view of a native SSP ad. The ad carries no video file here, so showing it reports the
 * video as ready and finished.
 */
public class NMPlayerView extends FrameLayout {
    /**
     * Stored only; nothing in this class reads it.
     */
    public boolean mute;
    public NMAPAdNativeVideoViewListener listener;

    public NMPlayerView(Context context) {
        super(context);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void showVideo(ViewGroup container) {
        // addView throws if this view already has a parent, so each instance can be shown once per
        // detach.
        container.addView(this);
        // Without a listener, showing only attaches the view.
        if (listener != null) {
            listener.onVideoReady();
            listener.onVideoCompleted();
        }
    }

    public void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener) {
        this.listener = listener;
    }

    public interface NMAPAdNativeVideoViewListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();

        void onVideoError(int code);

        void onVideoLoading();

        void onVideoReady();
    }
}
