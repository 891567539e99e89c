/*
 * Wraps a loaded express feed ad's view and price string. Rendering reports success with the view
 * at once, then posts the show event to the view's queue, and destroy clears the listener so a
 * show still queued is dropped.
 */
package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

/**
 * A loaded SSP express feed ad: render hands its view to the listener, which shows it.
 */
public class SAExpressFeedAd {
    public final View view;
    public final String ecpm;
    public SAExpressFeedAdInteractionListener listener;

    public SAExpressFeedAd(View view, String ecpm) {
        this.view = view;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // With no listener set, render does nothing at all, and setting one later does not replay
        // it; set the listener first.
        if (listener != null) {
            listener.onRenderSuccess(view);
            // Posted so show follows render success after the current work on the view's thread.
            view.post(() -> {
                // Checked again because destroy may clear the listener before the post runs.
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
