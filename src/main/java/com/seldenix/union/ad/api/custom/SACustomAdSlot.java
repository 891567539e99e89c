/*
 * Built once per request through Builder. Unset fields keep their defaults of zero, false or null,
 * so an unset floor price reads as 0 cents and an unset size as 0 by 0.
 */
package com.seldenix.union.ad.api.custom;

/**
 * The slot a custom ad network is asked to load: its code id, count, size, bidding flag and floor
 * price (in cents), and the extra text from the strategy.
 */
public class SACustomAdSlot {
    public String codeId;
    public int loadCount;
    public boolean bidAd;
    public String extra;
    public int adWidth;
    public int adHeight;
    public int biddingFloorPrice;

    public static class Builder {
        /**
         * Setters write into this single instance and build() returns it, so a builder reused for
         * a second slot also changes the first.
         */
        public final SACustomAdSlot slot = new SACustomAdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setLoadCount(int loadCount) {
            slot.loadCount = loadCount;
            return this;
        }

        public Builder setIsBidAd(boolean bidAd) {
            slot.bidAd = bidAd;
            return this;
        }

        public Builder setExtra(String extra) {
            slot.extra = extra;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            slot.adWidth = adWidth;
            return this;
        }

        public Builder setAdHeight(int adHeight) {
            slot.adHeight = adHeight;
            return this;
        }

        /**
         * Stored as given; no check keeps the value above zero.
         */
        public Builder setBiddingFloorPrice(int cents) {
            slot.biddingFloorPrice = cents;
            return this;
        }

        public SACustomAdSlot build() {
            return slot;
        }
    }
}
