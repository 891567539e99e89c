/*
 * Enforces per-day, per-hour and minimum-interval show limits, keyed either by a strategy item's
 * group and origin id or by a strategy's position id, and persists the counters through
 * KeyEventCache. Callers ask allowAdShow before showing and call recordAdShow after; allowAdShow
 * creates the record for an unseen key, and recordAdShow relies on finding it. The singleton loads
 * saved records in its constructor and saves the whole map after every recorded show. The map is
 * guarded by lock, while each record's counters are updated outside it.
 */
package com.seldenix.core;

import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.AdStrategyLimit;
import com.seldenix.common.JsonStorable;
import com.seldenix.common.KeyEventCache;
import com.seldenix.common.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdLimitManager implements JsonStorable {

    public static final AdLimitManager INSTANCE = new AdLimitManager();
    public final Object lock = new Object();
    public final Map<String, AdLimitRecord> recordMap = new HashMap<>();

    public AdLimitManager() {
        loadRecords();
    }

    public static AdLimitManager getInstance() {
        return INSTANCE;
    }

    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, so callers treat bad
     * stored data as absent.
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        try {
            return new Gson().fromJson(jsonStr, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * For example, group g1 and origin 42 give the key g1-42.
     */
    public final String buildKey(AdStrategyItem item) {
        return String.format("%s-%s", item.getGroupId(), item.getOriginId());
    }

    /**
     * An unseen key gets a fresh record and is allowed at once without consulting the limits;
     * later calls check the stored record against the item's limit at the current time.
     */
    public boolean allowAdShow(AdStrategyItem item) {
        String key = buildKey(item);
        AdLimitRecord record;
        synchronized (lock) {
            record = this.recordMap.get(key);
        }
        if (record == null) {
            synchronized (lock) {
                record = new AdLimitRecord();
                this.recordMap.put(key, record);
            }
            return true;
        }
        return record.allow(item.getLimit(), TimeUtil.now());
    }

    /**
     * Expects allowAdShow to have run for the same item first; otherwise the record is missing and
     * get returns null.
     */
    public void recordAdShow(AdStrategyItem item) {
        synchronized (lock) {
            this.recordMap.get(buildKey(item)).record(TimeUtil.now());
        }
        // Each recorded show rewrites the whole persisted map.
        saveRecords();
    }

    /**
     * Strategy-level limits share the same map as item-level ones and are told apart only by the
     * shape of the key.
     */
    public final String buildKey(AdStrategy strategy) {
        return strategy.getPosId();
    }

    public boolean allowAdShow(AdStrategy strategy) {
        if (strategy == null) {
            return false;
        }
        String key = buildKey(strategy);
        AdLimitRecord record;
        synchronized (lock) {
            record = this.recordMap.get(key);
        }
        if (record == null) {
            synchronized (lock) {
                record = new AdLimitRecord();
                this.recordMap.put(key, record);
            }
            return true;
        }
        // The strategy's SDK config serves as the limit object here.
        return record.allow(strategy.getSdkConfig(), TimeUtil.now());
    }

    public void recordAdShow(AdStrategy strategy) {
        if (strategy == null) {
            return;
        }
        synchronized (lock) {
            this.recordMap.get(buildKey(strategy)).record(TimeUtil.now());
        }
        saveRecords();
    }

    @Override
    public String toJsonString() {
        JsonObject result = new JsonObject();
        Set<Map.Entry<String, AdLimitRecord>> entrySet;
        // The entries are copied under the lock so serialization can iterate over them without
        // holding it.
        synchronized (lock) {
            entrySet = new HashSet<>(this.recordMap.entrySet());
        }
        for (Map.Entry<String, AdLimitRecord> entry : entrySet) {
            // Each record is stored as a nested JSON string rather than an object, so
            // restoreRecords reads it back with getAsString.
            result.addProperty(entry.getKey(), entry.getValue().toJsonString());
        }
        return toJsonString(result);
    }

    /**
     * Unparsable data leaves the current map untouched; parsable data replaces it entirely.
     */
    public void restoreRecords(String data) {
        JsonObject obj = fromJson(data, JsonObject.class);
        if (obj != null) {
            synchronized (lock) {
                recordMap.clear();
            }
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                AdLimitRecord record = new AdLimitRecord();
                record.restoreRecords(entry.getValue().getAsString());
                synchronized (lock) {
                    recordMap.put(entry.getKey(), record);
                }
            }
        }
    }

    public final void loadRecords() {
        String raw = (String) KeyEventCache.load().get("adLimitRecords");
        if (raw != null) {
            restoreRecords(raw);
        }
    }

    /**
     * Reads the whole cache map, replaces only the adLimitRecords entry and writes the map back,
     * so other cached keys are kept.
     */
    public final void saveRecords() {
        String raw = toJsonString();
        Map<String, Object> cache = KeyEventCache.load();
        cache.put("adLimitRecords", raw);
        KeyEventCache.save(cache);
    }

    /**
     * Holds one key's day counter, its rolling hour window and its last show time.
     */
    public static class AdLimitRecord implements JsonStorable {
        public final CountRecord dayRecord = new CountRecord();
        public final HourWindowRecord hourRecord = new HourWindowRecord();
        public long latestTime = 0;

        public boolean allow(AdStrategyLimit limit, long nowMillis) {
            // All three checks must pass. For example, with an interval of 30000 ms, a last show
            // at 100000 and now at 120000, 100000 >= 90000, so the show is refused; a zero or
            // negative interval skips this check.
            return this.dayRecord.allow(limit, nowMillis) && this.hourRecord.allow(limit, nowMillis) && !(limit.getIntervalMillis() > 0 && this.latestTime >= nowMillis - limit.getIntervalMillis());
        }

        public void record(long nowMillis) {
            this.dayRecord.increment();
            this.hourRecord.add(nowMillis);
            this.latestTime = nowMillis;
        }

        @Override
        public String toJsonString() {
            JsonObject result = new JsonObject();
            result.addProperty("day", this.dayRecord.toJsonString());
            result.addProperty("hour", this.hourRecord.toJsonString());
            result.addProperty("latest", this.latestTime);
            return AdLimitManager.toJsonString(result);
        }

        public void restoreRecords(String data) {
            JsonObject obj = AdLimitManager.fromJson(data, JsonObject.class);
            if (obj != null) {
                if (obj.has("day")) {
                    this.dayRecord.restoreRecords(obj.get("day").getAsString());
                }
                if (obj.has("hour")) {
                    this.hourRecord.restoreRecords(obj.get("hour").getAsString());
                }
                if (obj.has("latest")) {
                    this.latestTime = obj.get("latest").getAsLong();
                }
            }
        }
    }

    /**
     * Keeps the times of shows within the last hour, so its size is the hourly count.
     */
    public static class HourWindowRecord implements JsonStorable {

        public List<Long> timestamps = Collections.synchronizedList(new ArrayList<>());

        public boolean allow(AdStrategyLimit limit, long nowMillis) {
            this.prune(nowMillis);
            // A limit of zero or less means there is no hourly cap.
            return limit.getTimesPerHour() <= 0 || this.timestamps.size() < limit.getTimesPerHour();
        }

        public void add(long timeMillis) {
            this.timestamps.add(timeMillis);
        }

        /**
         * Drops timestamps more than one hour older than now; for example, at now 7200000 anything
         * below 3600000 goes. Candidates are gathered while holding the list's monitor, as
         * iteration over a synchronized list requires, and removed afterwards.
         */
        public final void prune(long nowTimeMillis) {
            long expirationTime = nowTimeMillis - 3600 * 1000L;
            List<Long> itemsToDelete = new ArrayList<>();
            synchronized (this.timestamps) {
                for (long timestamp : this.timestamps) {
                    if (timestamp < expirationTime) {
                        itemsToDelete.add(timestamp);
                    }
                }
            }
            if (!itemsToDelete.isEmpty()) {
                this.timestamps.removeAll(itemsToDelete);
            }
        }

        @Override
        public String toJsonString() {
            return AdLimitManager.toJsonString(this.timestamps);
        }

        /**
         * A parsed array replaces the list and is pruned immediately, so shows older than an hour
         * do not count.
         */
        public void restoreRecords(String data) {
            Long[] arr = AdLimitManager.fromJson(data, Long[].class);
            if (arr != null) {
                this.timestamps = Collections.synchronizedList(new ArrayList<>());
                Collections.addAll(this.timestamps, arr);
                this.prune(TimeUtil.now());
            }
        }
    }

    public static class CountRecord implements JsonStorable {

        public long timestamp = TimeUtil.now();
        public int count = 0;

        public boolean allow(AdStrategyLimit limit, long nowMillis) {
            // On a new day the counter restarts at zero and the show is allowed whatever the daily
            // limit is.
            if (!TimeUtil.isSameDay(this.timestamp, nowMillis)) {
                this.timestamp = nowMillis;
                this.count = 0;
                return true;
            }
            return limit.getTimesPerDay() <= 0 || this.count < limit.getTimesPerDay();
        }

        public void increment() {
            this.count += 1;
        }

        @Override
        public String toJsonString() {
            JsonObject record = new JsonObject();
            record.addProperty("ts", this.timestamp);
            record.addProperty("count", this.count);
            return AdLimitManager.toJsonString(record);
        }

        /**
         * The stored count is taken only when TimeUtil.isValid accepts the stored ts.
         */
        public void restoreRecords(String data) {
            JsonObject obj = AdLimitManager.fromJson(data, JsonObject.class);
            if (obj != null) {
                long ts = obj.get("ts").getAsLong();
                int dayCount = obj.get("count").getAsInt();
                if (TimeUtil.isValid(ts)) {
                    this.count = dayCount;
                }
            }
        }
    }
}
