/*
 * Base for loaders whose one request returns several ads. addLoaded turns each answered ad into a
 * child AdItem and keeps it in feedAds. getChildAds exposes that list, and bid failures and
 * release go to the loader first and then to every child. init reports the load start, and a bid
 * start takes the same path.
 */
package com.seldenix.gdt;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A GDT loader that gets several ads in one request and keeps each as a child ad: the part its
 * express and native kinds share.
 */
abstract class GdtFeedLoader extends ExpressAd {

    /**
     * Only addLoaded adds to this list and nothing in this class clears it, so a second answered
     * request appends to the children already held.
     */
    public List<AdItem> feedAds = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        reportLoadStart();
    }

    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public List<AdItem> getChildAds() {
        return feedAds;
    }

    /**
     * The request answered: each ad becomes a child (made by toItem, with the activity and playing
     * set), then a bid reports the stats and the bids go on.
     */
    <T> void addLoaded(List<T> ads, Function<T, AdItem> toItem) {
        // The success guard runs the block only when the base class allows a success. Stats are
        // reported only in the Bidded state, so a plain load skips them and goes straight on to
        // the bids.
        runIfAllowed(createSuccessGuard(), () -> {
            for (T ad : ads) {
                AdItem item = toItem.apply(ad);
                // Each child takes the loader's ad info before it joins the list.
                copyAdInfo(item);
                feedAds.add(item);
            }
            if (getState() == AdState.Bidded) {
                reportStats();
            }
            processBidsAsync();
        });
    }

    public void onNoAD(AdError adError) {
        GdtAds.noAd(this, adError, null);
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        // The loader's own state changes first, then every child receives the same event.
        super.notifyBidFail(event);
        for (AdItem ad : feedAds) {
            ad.notifyBidFail(event);
        }
    }

    @Override
    public void release() {
        // The loader is released before its children.
        super.release();
        for (AdItem ad : feedAds) {
            ad.release();
        }
    }
}
