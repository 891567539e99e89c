/*
 * Static helpers that route a network's load, failure and show callbacks into a BiddingAd's state,
 * so every ad using them reports results the same way.
 */
package com.seldenix.nativesplash;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;

/**
 * The steps by which an ad that loads through a network's callbacks hands on its result: shared by
 * the template ads here and the GDT ads (com.seldenix.gdt).
 */
public final class AdResults {

    private AdResults() {
    }

    /**
     * The ad loaded: a bid reports it ready, then the result goes out.
     */
    public static void loaded(BiddingAd ad) {
        // The guard drops a late or repeated success. reportReady fires only for a bid, while a
        // plain load goes straight to postNotify.
        ad.runIfAllowed(ad.createSuccessGuard(), () -> {
            if (ad.getState() == AdState.Bidded) {
                ad.reportReady();
            }
            ad.postNotify();
        });
    }

    /**
     * The load failed: a bid reports it, then the error goes out; in play it goes to showFail, which
     * may be null where play has no failure callback.
     */
    public static void failed(BiddingAd ad, AdError2 error, Callback2<AdError2> showFail) {
        ad.runIfAllowed(ad.createErrorGuard(), () -> {
            if (ad.getState() == AdState.BidError) {
                ad.reportLoadFailure(error);
            }
            // A null showFail passes no play handler. Otherwise the handler forwards only while
            // the state is PlayError, so a load failure never reaches the show-failure callback.
            ad.dispatchError(error, showFail == null ? null : err -> {
                if (ad.getState() == AdState.PlayError) {
                    showFail.call(err);
                }
            });
        });
    }

    /**
     * The ad is on screen: the first time, it moves from WillPlay to Played and report runs.
     */
    public static void shown(BiddingAd ad, Runnable report) {
        // The state check means repeated show callbacks report only once, because after the first
        // one the state is Played.
        if (ad.getState() == AdState.WillPlay) {
            ad.setState(AdState.Played);
            report.run();
        }
    }
}
