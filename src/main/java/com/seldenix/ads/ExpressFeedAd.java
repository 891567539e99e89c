/*
 * Wraps one express feed ad that is already loaded as a FeedAd and passes its render, show, click
 * and dislike events to the feed listener. The constructor registers the wrapper as the
 * interaction listener at once; onPlayStart then starts rendering and binds the dislike callback.
 * FeedAdLoader builds one instance for each ad it receives, and onDestroy frees the SDK ad.
 */
package com.seldenix.ads;

import android.view.View;

import com.seldenix.common.AdError2;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressFeedAd extends FeedAd implements TTNativeExpressAd.AdInteractionListener {

    /**
     * Never null after construction, because the constructor already calls a method on it.
     */
    public TTNativeExpressAd expressAd;

    public ExpressFeedAd(TTNativeExpressAd expressAd) {
        super();
        this.expressAd = expressAd;
        // Registered at construction, so events from any later render() reach this wrapper.
        this.expressAd.setExpressInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (getListener() != null) {
            getListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // The WillPlay to Played step makes show and exposure fire at most once per play.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_feedAdDidShow();
                getListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (getListener() != null) {
            // A render failure only notifies the listener; the ad stays until onDestroy.
            getListener().sa_feedAdRenderFailure(new AdError2(code, msg));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (getListener() != null) {
            getListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public void onPlayStart() {
        // Rendering starts only here, when play starts, not when the ad is loaded.
        this.expressAd.render();

        bindDislikeCallback();
    }

    @Override
    public View getView() {
        return this.expressAd.getExpressAdView();
    }

    @Override
    public void onAdDismiss() {

    }

    public final void bindDislikeCallback() {
        // Uses the activity set on this ad, which FeedAdLoader supplies through setActivity right
        // after construction.
        this.expressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (getListener() != null) {
                    // Any dislike choice closes the feed ad; cancel and show of the dislike dialog
                    // are ignored.
                    getListener().sa_feedAdDidClose();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

        });
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the SDK ad is destroyed.
        super.onDestroy();
        if (this.expressAd != null) {
            this.expressAd.destroy();
        }
    }

}
