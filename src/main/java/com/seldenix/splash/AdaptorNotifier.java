/*
 * Bid result notices for a custom adaptor. Each one only writes a log line with the adaptor's
 * toString and a price, and calls nothing on the adaptor.
 */
package com.seldenix.splash;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.common.AdLog;

/**
 * Tells a custom network's adaptor how its bid ended. The custom adaptor API has no bid result
 * callback, so the outcome is only written to the SDK log.
 */
public class AdaptorNotifier {

    public static void notifyWin(Object adaptor, AdStrategyItem item) {
        // The logged price is the strategy item's sort price.
        AdLog.log("custom adaptor " + adaptor + " won at " + item.getSortPrice());
    }

    public static void notifyLoss(Object adaptor, AdStrategyItem item) {
        AdLog.log("custom adaptor " + adaptor + " lost at " + item.getSortPrice());
    }

    public static void notifyEvent(Object adaptor, AdEvent event) {
        // The winning platform and its price come from the event.
        AdLog.log("custom adaptor " + adaptor + " beaten by " + event.getPlatform() + " at " + event.getPrice());
    }
}
