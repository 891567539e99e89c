// Part of the Baidu stand-ins in stubs/ (no outside code): the bid floor, price level and bidding notices the Baidu ads share.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

abstract class BaiduBidStandIn {
    int bidFloor;

    /**
     * The floor the caller passed in is the price level; with no floor there is no level.
     */
    public String getECPMLevel() {
        return bidFloor > 0 ? String.valueOf(bidFloor) : "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> result, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> result, Object listener) {
    }
}
