/*
 * Builds the info maps handed to Sigmob's win and loss notifications. Float prices are multiplied
 * by 100 and truncated to int, the currency is fixed to CNY, and each map is logged before it is
 * returned.
 */
package com.seldenix.sigmob;

import com.seldenix.common.AdLog;
import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdPlatform;
import com.sigmob.windad.WindAdBiddingLossReason;

import java.util.HashMap;
import java.util.Map;

public class SigmobBiddingUtil {

    /**
     * AUCTION_PRICE comes from the given price and HIGHEST_LOSS_PRICE from the event, and the cast
     * truncates, so 12.5 and 8.019 become 1250 and 801.
     */
    public static Map<String, Object> buildWinInfo(float price, AdEvent adEvent) {
        Map<String, Object> rst = new HashMap<String, Object>(){{
            put("AUCTION_PRICE", (int)(price * 100));
            put("HIGHEST_LOSS_PRICE", (int)(adEvent.getPrice() * 100));
            put("CURRENCY", "CNY");
        }};
        AdLog.log("SASigmobBiddingUtil", "bidWin: " + rst);
        return rst;
    }

    public static Map<String, Object> buildLossInfo(AdEvent adEvent) {
        Map<String, Object> rst = new HashMap<String, Object>();
        rst.put("AUCTION_PRICE", (int)(adEvent.getPrice() * 100));
        rst.put("CURRENCY", "CNY");
        rst.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
        if(adEvent.getPlatform() == AdPlatform.Sigmob){
            rst.put("ADN_ID", "1");
        }else{
            rst.put("ADN_ID", "10001");
        }
        AdLog.log("SASigmobBiddingUtil", "bidLoss: " + rst);
        return rst;
    }
}
