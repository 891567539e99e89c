/*
 * Each allowed fetch sends two independent requests to AdStatApi. Only the origin-info request
 * updates lastFetchTime and reports errors. The config request drops both failures and null data
 * without telling anyone.
 */
package com.seldenix.core;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.google.gson.JsonElement;

import java.util.Map;

/**
 * Fetches the strategy from the ad server: the ad origin info (slots, ads and hosts) goes to
 * onStrategy, the ad origin config (hosts) to onConfig. A refresh that is not forced is skipped
 * while the last strategy is younger than the minimum interval.
 */
public class StrategyFetcher {

    public static final long MIN_INTERVAL = 60 * 1000L;
    public long lastFetchTime;

    public void fetch(Map<String, Object> params, boolean ignoreTime, PriceCallback<String, JsonElement> onStrategy,
                      Callback2<JsonElement> onConfig, Callback2<AdError2> onError) {
        // With MIN_INTERVAL at 60000 ms, an unforced fetch 30 s after a successful one returns
        // without any request. A failed fetch never sets lastFetchTime, so the next call goes
        // through.
        if (!ignoreTime && System.currentTimeMillis() - lastFetchTime < MIN_INTERVAL) {
            return;
        }
        AdStatApi.getInstance().getAdOriginInfo(params, (data, error) -> {
            if (error != null) {
                onError.call(error);
                return;
            }
            // The time is stamped only on success and only when the answer arrives, so two calls
            // made before the first answer both fetch.
            lastFetchTime = System.currentTimeMillis();
            onStrategy.call("adOriginInfo", data);
        });
        AdStatApi.getInstance().getAdOriginConfig(params, (data, error) -> {
            if (error == null && data != null) {
                onConfig.call(data);
            }
        });
    }
}
