/*
 * Carries a network's bid as a raw price and a yuan price, with an optional error message;
 * BiddingAd reports both prices but judges only the yuan one.
 */
package com.seldenix.ad2;

public class BiddingPrice {
    public final float rawPrice;
    /**
     * A bid counts only when this is above zero and not below the slot's minimum.
     */
    public final float yuanPrice;

    // error message reported by the bidding network
    public String errorMessage;

    public BiddingPrice(float rawPrice, float yuanPrice) {
        this.rawPrice = rawPrice;
        this.yuanPrice = yuanPrice;
    }

    public float getRawPrice() {
        return rawPrice;
    }

    public float getYuanPrice() {
        return yuanPrice;
    }

    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SABiddingPrice{" +
                "raw=" + rawPrice +
                ", yuan=" + yuanPrice +
                '}';
    }
}
