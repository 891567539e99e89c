/*
 * Holds the frequency caps parsed from a strategy's JSON entry: the number of shows per day, the
 * number per hour, and the minimum interval between shows.
 */
package com.seldenix.ad2;

import com.seldenix.common.JsonUtils;
import com.google.gson.JsonObject;

public class AdStrategyLimit {
    public int timesPerDay;
    public int timesPerHour;
    public int intervalMillis;

    public int getTimesPerDay() {
        return this.timesPerDay;
    }

    public int getTimesPerHour() {
        return this.timesPerHour;
    }

    public int getIntervalMillis() {
        return this.intervalMillis;
    }

    public AdStrategyLimit(JsonObject data) {
        this.timesPerDay = JsonUtils.getInt(data, "limitTimes");
        this.timesPerHour = JsonUtils.getInt(data, "limitHour");
        // The JSON gives the interval in seconds and it is stored in milliseconds, so a
        // limitInterval of 30 becomes 30000.
        this.intervalMillis = JsonUtils.getInt(data, "limitInterval") * 1000;
    }

    @Override
    public String toString() {
        return "SAAdStrategyLimit{perDay=" + this.timesPerDay + ", perHour=" + this.timesPerHour + ", interval=" + this.intervalMillis + "}";
    }
}
