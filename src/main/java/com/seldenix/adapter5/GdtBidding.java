/*
 * Turns float prices into the integer-cent maps that GDT's bid win and loss calls take, logging
 * each map before returning it.
 */
package com.seldenix.adapter5;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the bid result maps that GDT's win and loss notifications take. Prices go in cents.
 */
public class GdtBidding {

    /**
     * The price this ad pays, and the best losing price when the pending action holds one.
     */
    public static Map<String, Object> winParams(float price, AdEvent highest) {
        Map<String, Object> params = new HashMap<>();
        // The cast truncates toward zero: a price of 1.239 gives 123, not 124.
        params.put("expectCostPrice", (int) (price * 100));
        if (highest != null) {
            // Left out entirely when highest is null.
            params.put("highestLossPrice", (int) (highest.getPrice() * 100));
        }
        AdLog.log("SAGdtBidding", "bidWin: " + params);
        return params;
    }

    /**
     * Lost on price to the winner of the event; a GDT winner is told apart from other networks.
     */
    public static Map<String, Object> lossParams(AdEvent winner) {
        Map<String, Object> params = lossParams();
        // winner must not be null; its price is converted the same way as in winParams.
        params.put("winPrice", (int) (winner.getPrice() * 100));
        // "1" marks a GDT winner, "2" any other platform.
        params.put("adnId", winner.getPlatform() == AdPlatform.GDT ? "1" : "2");
        AdLog.log("SAGdtBidding", "bidLoss: " + params);
        return params;
    }

    /**
     * Lost with no winner known, e.g. the bid ended without this ad being shown.
     */
    public static Map<String, Object> lossParams() {
        Map<String, Object> params = new HashMap<>();
        // Every loss map built here carries reason 1, including the one that names a winner.
        params.put("lossReason", 1);
        return params;
    }
}
