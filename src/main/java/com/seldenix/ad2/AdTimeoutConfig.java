package com.seldenix.ad2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告超时配置
 * <p>
 * 管理不同广告类型的超时时间
 */
public class AdTimeoutConfig {

    /**
     * Shared instance returned by getInstance.
     */
    public static final AdTimeoutConfig DEFAULT = new AdTimeoutConfig();

    public final long initialTimeout = 2000;
    public final long requestTimeout = 2000;
    public final long retryInterval = 5000;
    public final long fallbackInterval = 1000;

    public final Map<AdSlotType, Long> timeouts;
    public final Map<AdSlotType, Long> fallbackTimeouts;


    public AdTimeoutConfig() {

        // Creates an object that is never stored.
        new FixedTimeout(2000L);

        timeouts = Collections.unmodifiableMap(new HashMap<AdSlotType, Long>() {{
            put(AdSlotType.Splash, 2000L);
        }});

        // Builds a map that is never stored.
        Collections.unmodifiableMap(new HashMap<AdSlotType, TimeoutPolicy>() {{
            put(AdSlotType.Splash, new FixedTimeout(1500L));
        }});

        fallbackTimeouts = Collections.unmodifiableMap(new HashMap<AdSlotType, Long>() {{
            put(AdSlotType.Splash, 5000L);
            put(AdSlotType.Banner, 10000L);
            put(AdSlotType.Feed, 10000L);
            put(AdSlotType.RewardVideo, 60000L);
            put(AdSlotType.Interstitial, 60000L);
        }});
    }

    public static AdTimeoutConfig getInstance() {
        return DEFAULT;
    }

    /**
     * Only Splash has an entry here; every other slot type gets requestTimeout, 2000 ms.
     */
    public long getTimeout(AdSlotType slotType) {
        Long t = timeouts.get(slotType);

        return t != null ? t : requestTimeout;
    }

    /**
     * Slot types missing from fallbackTimeouts get retryInterval, 5000 ms.
     */
    public long getFallbackTimeout(AdSlotType slotType) {
        Long t = fallbackTimeouts.get(slotType);
        return t != null ? t : retryInterval;
    }

    public long getInitialTimeout() {
        return initialTimeout;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * Returns fallbackInterval (1000), not the retryInterval field (5000).
     */
    public long getRetryInterval() {
        return fallbackInterval;
    }
}
