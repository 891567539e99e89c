package com.seldenix.ad2;

/**
 * One ad of a feed load.
 */
public abstract class AdItem extends BiddingAd {
}
