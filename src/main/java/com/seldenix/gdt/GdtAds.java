/*
 * Holds the price conversion and no-ad handling that the GDT ad classes share.
 */
package com.seldenix.gdt;

import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.nativesplash.AdResults;
import com.qq.e.comm.util.AdError;

/**
 * What the GDT ads of this package read alike from the SDK: the price and the no-ad answer.
 */
final class GdtAds {

    private GdtAds() {
    }

    /**
     * The SDK's eCPM is in cents; a negative one means no price.
     */
    static BiddingPrice price(int ecpm) {
        // For example, 250 cents gives a BiddingPrice of 250 and 2.5; 0 is still a price, and -1
        // gives null.
        return ecpm >= 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
    }

    static void noAd(BiddingAd ad, AdError adError, Callback2<AdError2> showFail) {
        // GDT's code and message are copied into an AdError2, which AdResults receives together
        // with the show-failure callback.
        AdResults.failed(ad, new AdError2(adError.getErrorCode(), adError.getErrorMsg()), showFail);
    }
}
