/*
 * Wraps a FeedAd and gives it a listener at construction. Of the listener's events, only
 * sa_feedAdDidShow does anything: it runs showCallback each time it fires, if a callback is set.
 * The direct flag is kept as passed, and destroy forwards to onDestroy.
 */
package com.seldenix.union.ad.api.expressfeed;

import com.seldenix.ad3.FeedAd;
import com.seldenix.common.AdError2;

/**
 * A template feed ad handed to the app. Its first show runs the show callback.
 */
public class SAExpressFeedAd {
    public final FeedAd feedAd;
    public final boolean direct;
    public Runnable showCallback;

    public SAExpressFeedAd(FeedAd feedAd, boolean direct) {
        this.feedAd = feedAd;
        this.direct = direct;
        feedAd.setListener(new FeedAd.FeedAdListener() {
            @Override
            public void sa_feedAdDidShow() {
                // A show that arrives before setShowCallback runs nothing instead of failing.
                if (showCallback != null) {
                    showCallback.run();
                }
            }

            @Override
            public void sa_feedAdRenderFailure(AdError2 error) {
            }

            @Override
            public void sa_feedAdRenderSuccess() {
            }

            @Override
            public void sa_feedAdDidExposure() {
            }

            @Override
            public void sa_feedAdDidClick() {
            }

            @Override
            public void sa_feedAdDidClose() {
            }
        });
    }

    public void setShowCallback(Runnable showCallback) {
        this.showCallback = showCallback;
    }

    public void destroy() {
        feedAd.onDestroy();
    }
}
