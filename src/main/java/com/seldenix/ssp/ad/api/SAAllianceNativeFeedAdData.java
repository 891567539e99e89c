/*
 * Extends the SSP ad data with what a host needs to render a native ad itself: a logo lookup, a
 * video player made only when the creative has a video URL, and view binding. The listener passed
 * to binding is kept in one field that click handlers and the exposure callback both read, and
 * destroy clears it to silence both.
 */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;

import java.util.List;

/**
 * A native SSP ad the host renders itself: its data, its logo, its video view and the binding of
 * its views.
 */
public class SAAllianceNativeFeedAdData extends SAAllianceAdData {
    public NMNativeADEventListener eventListener;

    /**
     * No logo image comes with the ad.
     */
    public Bitmap getLogoBitmapNoText(Context context) {
        return null;
    }

    /**
     * A player only for an ad with a video.
     */
    public NMPlayerView getNmApAdVideo(Activity activity) {
        // TextUtils.isEmpty treats null and "" alike, so a creative without a video URL yields
        // null instead of a player.
        return TextUtils.isEmpty(getMaterial().getVideourl()) ? null : new NMPlayerView(activity);
    }

    /**
     * The ad is shown once bound to its container; a click on a click view reports the click.
     */
    public void registerPACAViews(Activity activity, ViewGroup container, List<View> clickViews, NMNativeADEventListener listener) {
        // Kept in a field, not captured, so destroy can cut off clicks and a still-pending
        // exposure afterwards.
        eventListener = listener;
        for (View view : clickViews) {
            // Replaces any click listener each view already had.
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            });
        }
        // Exposure is posted to the container's message queue, so it fires after the current work
        // on that thread, not inside this call.
        container.post(() -> {
            if (eventListener != null) {
                eventListener.onAdExposed();
            }
        });
    }

    public void destroy() {
        eventListener = null;
    }
}
