/*
 * Pairs a strategy item, as first, with the ad loaded for it, as second.
 */
package com.seldenix.common;

import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;

/**
 * A strategy item with the ad loaded for it.
 */
public class CachedItem extends Pair<AdStrategyItem, BiddingAd> {
    public CachedItem(AdStrategyItem item, BiddingAd ad) {
        super(item, ad);
    }
}
