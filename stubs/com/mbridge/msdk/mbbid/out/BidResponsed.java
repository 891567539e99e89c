// Stand-in for Mintegral's BidResponsed (outside ad SDK, not rebuilt): a bid answer with a fresh token and no price.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String bidToken;

    BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Always "0" here, where the SDK gives the bid's price.
     */
    public String getPrice() {
        return "0";
    }

    public String getCur() {
        return "CNY";
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
