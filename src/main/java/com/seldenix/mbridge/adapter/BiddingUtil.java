/*
 * Helpers for a bid response: price conversion, plus win and loss notices sent with the SDK
 * context.
 */
package com.seldenix.mbridge.adapter;

import com.seldenix.common.AdLog;
import com.seldenix.common.SdkContext;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;

public class BiddingUtil {
    /**
     * Parses the price string and, for the currency "usd" in any letter case, multiplies it by 6.8
     * and then by 100. For example, "2.5" in USD gives 17, then 1700. A null response gives 0, and
     * a price string that is not a number makes parseFloat throw.
     */
    public static float getPriceInFen(BidResponsed response) {
        if(response == null) {
            return 0;
        }

        float price = Float.parseFloat(response.getPrice());
        if("usd".equalsIgnoreCase(response.getCur())) {
            price = price * 6.8f;
        }

        return price * 100;
    }

    public static void notifyBidWin(BidResponsed response) {
        AdLog.debug("SAMTGBiddingUtil", "bidWin");
        response.sendWinNotice(SdkContext.getInstance().getContext());
    }

    public static void notifyBidLoss(BidResponsed response) {
        AdLog.debug("SAMTGBiddingUtil", "bidLoss");
        response.sendLossNotice(SdkContext.getInstance().getContext(), BidLossCode.bidPriceNotHighest());
    }

    public static void notifyBidLossWithTimeout(BidResponsed response) {
        AdLog.debug("SAMTGBiddingUtil", "bidLossWithTimeout");
        response.sendLossNotice(SdkContext.getInstance().getContext(), BidLossCode.bidWinButNotShow());
    }
}
