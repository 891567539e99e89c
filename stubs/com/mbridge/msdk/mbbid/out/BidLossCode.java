// Stand-in for Mintegral's BidLossCode (outside ad SDK, not rebuilt): the two loss reasons the adapters report.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private static final BidLossCode PRICE_NOT_HIGHEST = new BidLossCode();
    private static final BidLossCode WIN_BUT_NOT_SHOW = new BidLossCode();

    private BidLossCode() {
    }

    public static BidLossCode bidPriceNotHighest() {
        return PRICE_NOT_HIGHEST;
    }

    public static BidLossCode bidWinButNotShow() {
        return WIN_BUT_NOT_SHOW;
    }
}
