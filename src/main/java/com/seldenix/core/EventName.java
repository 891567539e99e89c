/*
 * Lists the SDK's reportable events and builds the starting value map for a report of one of them,
 * holding the constant's name under "event".
 */
package com.seldenix.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The events the SDK reports; the event's name goes into each report's value.
 */
public enum EventName {
    INIT, INIT_COST, INIT_SUCCESS, INIT_FAILURE, APP_EVENT, APP_LAUNCH, InstalledAppList, CRASH, ThreadCrash, ERROR,
    SDK_INIT_START, SDK_INIT_SUCCESS, SDK_INIT_FAILURE, LIFECYCLE,
    BID_START, BID_PRICE, BID_FAILURE, BIDDING_WIN, AD_WIN, LOAD_START, LOAD_SUCCESS, LOAD_FAILURE, READY, AD_LOADED,
    SHOW, SHOW_SUCCESS, SHOW_FAILURE, IMPRESSION, EXECUTE_END, PLAY, CLICK, AD_CLICK, AD_SKIP, AD_ERROR, AdClose,
    CACHE_ITEM, CACHE_DROP, PreCacheStart, PreCacheSuccess, PreCacheFailure;

    /**
     * A fresh map for the event's value; the reporter adds error details to it.
     */
    public static Map<String, Object> getEventParams(EventName event) {
        Map<String, Object> params = new HashMap<>();
        // name() gives the declared spelling, so mixed-case constants such as InstalledAppList and
        // PreCacheStart are reported exactly as written.
        params.put("event", event.name());
        return params;
    }

    public static boolean isReportable(EventName event) {
        // Only a null event is refused; every constant counts as reportable.
        return event != null;
    }
}
