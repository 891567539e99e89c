/*
 * Holds a process-wide pool of expirable ad objects grouped by string key, and each key holds a
 * first-in, first-out list of entries with their own deadlines. put appends, take removes the
 * oldest entry, and get and hasEntries only peek. All of them lock on the pools map, which is
 * shared with the nested cleaner. The cleaner sweeps every 10 seconds, releasing and dropping each
 * entry whose deadline has passed. Constructing a pool starts its cleaner at once, so the
 * singleton starts sweeping as soon as the class loads.
 */
package com.seldenix.common;

import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CachePool {

    /**
     * Created eagerly, and its constructor schedules the cleaner on the ThreadManager scheduler.
     */
    public static final CachePool instance = new CachePool();

    /**
     * Maps each key to its entries in insertion order. The map is also the lock object shared with
     * the cleaner.
     */
    public final Map<String, List<CacheEntry<Expirable>>> pools;
    public final CacheCleaner cleaner;

    public CachePool() {
        pools = new HashMap<>();
        cleaner = new CacheCleaner(pools);
        cleaner.start();
    }

    public static CachePool getInstance() {
        return instance;
    }

    /**
     * Builds the pool key for an ad slot; for example, slot "123" gives "SLOT-123".
     */
    public static String slotKey(String slotId) {
        return "SLOT-" + slotId;
    }

    /**
     * expireIn is a duration added to TimeUtil.now() at insertion, and the entry is released by
     * the first sweep at or after that time. The same object put twice under one key is kept as
     * two separate entries.
     */
    public void put(String key, Expirable obj, long expireIn) {
        synchronized (pools) {
            CacheEntry<Expirable> e = new CacheEntry<>(obj, expireIn);
            List<CacheEntry<Expirable>> list = pools.get(key);
            if (list == null) {
                list = new ArrayList<>();
                pools.put(key, list);
            }
            list.add(e);
        }
    }

    /**
     * Returns the oldest entry whether or not it has expired. An entry past its deadline but not
     * yet swept can still be taken, and once taken the cleaner will never release it.
     */
    public Expirable take(String key) {
        synchronized (pools) {
            List<CacheEntry<Expirable>> list = pools.get(key);
            if (!ListUtils.isEmpty(list)) {
                CacheEntry<Expirable> expirable = list.get(0);
                list.remove(0);
                return (Expirable) CacheEntry.getValue(expirable);
            }
            return null;
        }
    }

    /**
     * The oldest entry under the key, left in the pool; null when there is none.
     */
    public Expirable get(String key) {
        synchronized (pools) {
            List<CacheEntry<Expirable>> list = pools.get(key);
            return ListUtils.isEmpty(list) ? null : (Expirable) CacheEntry.getValue(list.get(0));
        }
    }

    public boolean hasEntries(String key) {
        synchronized (pools) {
            return !ListUtils.isEmpty(pools.get(key));
        }
    }

    public static class CacheCleaner {
        public final Map<String, List<CacheEntry<Expirable>>> pools;

        public CacheCleaner(Map<String, List<CacheEntry<Expirable>>> pools) {
            this.pools = pools;
        }

        public void start() {
            // The first sweep runs 10 seconds after start, then one every 10 seconds.
            ThreadManager.getInstance().getScheduler().scheduleAtFixedRate(this::clean, 10, 10, TimeUnit.SECONDS);
        }

        public final void clean() {
            synchronized (pools) {
                long now = TimeUtil.now();
                // Each list is rebuilt instead of edited in place, then put back under the same
                // key. Replacing the value of an existing key is not a structural change, so the
                // keySet iteration stays valid. Keys whose lists become empty stay in the map.
                for (String key : pools.keySet()) {
                    List<CacheEntry<Expirable>> pool = new ArrayList<>();
                    List<CacheEntry<Expirable>> cached = pools.get(key);
                    for (int i = 0; i < cached.size(); i++) {
                        CacheEntry<Expirable> item = cached.get(i);
                        // An entry survives only while its deadline is strictly in the future, so
                        // an entry with expireIn 0 is released on the first sweep.
                        if (CacheEntry.getExpireTime(item) > now) {
                            pool.add(item);
                        } else {
                            ((Expirable) CacheEntry.getValue(item)).release();
                            AdSdkManager.getInstance().logDebug("cache pool item: " + item + " is expired");
                        }
                    }
                    pools.put(key, pool);
                }
            }
        }
    }

    /**
     * Pairs a value with the absolute time at which it expires; neither field changes after
     * construction.
     */
    public static class CacheEntry<CacheObject> {
        public final CacheObject value;
        public final long expireTime;

        public static long getExpireTime(CacheEntry entry) {
            return entry.expireTime;
        }

        public static Object getValue(CacheEntry entry) {
            return entry.value;
        }

        public CacheEntry(CacheObject value, long expireIn) {
            this.value = value;
            // For example, now 1000 and expireIn 5000 give expireTime 6000, in whatever unit
            // TimeUtil.now() uses.
            this.expireTime = TimeUtil.now() + expireIn;
        }
    }

    /**
     * Contract for pooled objects. The cleaner calls release when an entry's deadline has passed.
     */
    public interface Expirable {
        void release();
    }

    /**
     * An ad told that its life in the SDK has ended.
     */
    public interface AdLifecycleListener {
        void onLifecycleEvent();
    }
}
