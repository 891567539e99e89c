/*
 * Builds the win and loss parameters for the Baidu SDK from an ad event and hands them, with the
 * price string, to the given callback; a LinkedHashMap keeps the keys in insertion order for the
 * logged map.
 */
package com.seldenix.baidu;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdLog;
import com.seldenix.common.PriceCallback;

import java.util.LinkedHashMap;

public class BaiduBidReporter {
    public static void reportWin(final AdEvent pendingAction, PriceCallback<String, LinkedHashMap<String, Object>> bidCallback) {
        LinkedHashMap<String, Object> winResults = new LinkedHashMap<>();
        if (pendingAction.getPlatform() == AdPlatform.Baidu) {
            // adn is 9 for Baidu platform events and 10 for any other platform.
            winResults.put("adn", 9);
        } else {
            winResults.put("adn", 10);
        }

        // The price is scaled by 100 and truncated toward zero, so 1.237 gives "123" and 0.009
        // gives "0".
        String tempPrice = String.valueOf((int)(pendingAction.getPrice() * 100));
        winResults.put("ecpm", tempPrice);
        if (pendingAction.isCustomBid()) {
            winResults.put("bid_t", 3);
        } else {
            winResults.put("bid_t", 1);
        }
        // Seconds since the epoch.
        winResults.put("ad_time", System.currentTimeMillis() / 1000);
        AdLog.info("SABaiduBidding" ,"bidWin: " + winResults);

        bidCallback.onReport(tempPrice, winResults);
    }

    public static void reportLoss(final AdEvent adEvent, PriceCallback<String, LinkedHashMap<String, Object>> bidCallback) {
        LinkedHashMap<String, Object> lossResults = new LinkedHashMap<>();
        if (adEvent.getPlatform() == AdPlatform.Baidu) {
            lossResults.put("adn", 9);
        } else {
            lossResults.put("adn", 10);
        }

        String tempPrice = String.valueOf((int)(adEvent.getPrice() * 100));
        lossResults.put("ecpm", tempPrice);
        if (adEvent.isCustomBid()) {
            lossResults.put("bid_t", 3);
        } else {
            lossResults.put("bid_t", 1);
        }
        // The loss map carries a fixed reason of 203 and otherwise the same keys as the win map.
        lossResults.put("reason", 203);
        lossResults.put("ad_time", System.currentTimeMillis()/1000);
        AdLog.info("SABaiduBidding" ,"bidLoss: " + lossResults);
        bidCallback.onReport(tempPrice, lossResults);
    }
}
