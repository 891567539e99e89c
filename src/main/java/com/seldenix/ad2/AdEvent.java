/*
 * Carries the winning strategy item of a bid and derives its price, platform and bidding type from
 * that item.
 */
package com.seldenix.ad2;

/**
 * The outcome of a bid as told to the other ads: the ad that won, with its price and platform.
 */
public class AdEvent {
    public final AdStrategyItem item;

    public AdEvent(AdStrategyItem item) {
        this.item = item;
    }

    public AdStrategyItem getItem() {
        return item;
    }

    public float getPrice() {
        return item.getSortPrice();
    }

    public AdPlatform getPlatform() {
        // Follows item to slot to host to partner, and maps the partner id to an AdPlatform.
        return AdPlatform.fromPlatformId(item.getSlot().getHost().getPartner().getId());
    }

    public boolean isBidding() {
        // Only the Bidding strategy type counts, so manual or guarantee items give false.
        return item.getType() == AdStrategyType.Bidding;
    }

    /**
     * A bidding ad of a custom network.
     */
    public boolean isCustomBid() {
        // Both must hold: a bidding item and a platform id that maps to Custom.
        return isBidding() && getPlatform() == AdPlatform.Custom;
    }
}
