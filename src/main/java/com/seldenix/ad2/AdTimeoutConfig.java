package com.seldenix.ad2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告超时配置
 * <p>
 * 管理不同广告类型的超时时间
 */
public class AdTimeoutConfig implements PipelineCountdown {

    /**
     * Shared instance returned by getInstance.
     */
    public static final AdTimeoutConfig DEFAULT = new AdTimeoutConfig();

    public final long initialTimeout = 2000;
    public final long requestTimeout = 2000;
    public final long defaultFallbackTimeout = 5000;
    public final long fallbackInterval = 1000;

    public final Map<AdSlotType, Long> timeouts;
    public final Map<AdSlotType, Long> fallbackTimeouts;


    public AdTimeoutConfig() {
        timeouts = Collections.unmodifiableMap(new HashMap<AdSlotType, Long>() {{
            put(AdSlotType.Splash, 2000L);
        }});

        fallbackTimeouts = Collections.unmodifiableMap(new HashMap<AdSlotType, Long>() {{
            put(AdSlotType.Splash, 5000L);
            put(AdSlotType.Banner, 10000L);
            put(AdSlotType.Feed, 10000L);
            put(AdSlotType.RewardVideo, 60000L);
            put(AdSlotType.Interstitial, 60000L);
        }});
    }

    // A strategy's timeouts in ms, and the countdown of one load through its pipeline.
    public long biddingTimeout;
    public long groupTimeout;
    public long singleTimeout;
    public long sumTimeout;
    public long fallbackTimeout;
    public AdSlotType slotType;
    public int parallelType;
    public boolean parallelBidding;
    public String posId;
    public long spent;
    public long pauseDuration;
    public int attempts;

    public AdTimeoutConfig(long biddingTimeout, long groupTimeout, long singleTimeout, long sumTimeout, long fallbackTimeout,
                           AdSlotType slotType, int parallelType, boolean parallelBidding) {
        this();
        this.biddingTimeout = biddingTimeout;
        this.groupTimeout = groupTimeout;
        this.singleTimeout = singleTimeout;
        this.sumTimeout = sumTimeout;
        this.fallbackTimeout = fallbackTimeout;
        this.slotType = slotType;
        this.parallelType = parallelType;
        this.parallelBidding = parallelBidding;
    }

    public AdTimeoutConfig copy() {
        return new AdTimeoutConfig(biddingTimeout, groupTimeout, singleTimeout, sumTimeout, fallbackTimeout, slotType, parallelType, parallelBidding);
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Starts the countdown: the whole budget is left and the minimum guarantee waits its fallback
     * time.
     */
    @Override
    public void reset() {
        spent = 0;
        pauseDuration = fallbackTimeout;
    }

    /**
     * The time a bid may take.
     */
    @Override
    public long getBidTimeout() {
        return biddingTimeout > 0 ? biddingTimeout : getTimeout(slotType);
    }

    /**
     * The time one ad may take to load.
     */
    @Override
    public long getLoadTimeout() {
        return getTimeout();
    }

    @Override
    public long getTimeout() {
        return singleTimeout > 0 ? singleTimeout : requestTimeout;
    }

    /**
     * The time left of the whole budget; each load group's time is taken off it. A strategy
     * without a total timeout gets the slot type's default.
     */
    @Override
    public long getTimeLeft() {
        return (sumTimeout > 0 ? sumTimeout : getFallbackTimeout(slotType)) - spent;
    }

    @Override
    public void addElapsed(long val) {
        spent += val;
    }

    @Override
    public long getPauseDuration() {
        return pauseDuration;
    }

    @Override
    public void setPauseDuration(long val) {
        pauseDuration = val;
    }

    @Override
    public void setAttempt(int val) {
        attempts = val;
    }

    /**
     * The time one load group may take, never more than what is left.
     */
    @Override
    public long getDeadline() {
        return groupTimeout > 0 ? Math.min(groupTimeout, getTimeLeft()) : getTimeLeft();
    }

    @Override
    public String toString() {
        return "SATimeout{bid=" + biddingTimeout + ", group=" + groupTimeout + ", single=" + singleTimeout + ", sum=" + sumTimeout
                + ", fallback=" + fallbackTimeout + "}";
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
     * Slot types missing from fallbackTimeouts get defaultFallbackTimeout, 5000 ms.
     */
    public long getFallbackTimeout(AdSlotType slotType) {
        Long t = fallbackTimeouts.get(slotType);
        return t != null ? t : defaultFallbackTimeout;
    }

    public long getInitialTimeout() {
        return initialTimeout;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public long getFallbackInterval() {
        return fallbackInterval;
    }
}
