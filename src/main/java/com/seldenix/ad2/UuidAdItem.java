/*
 * Copies a strategy item so each request gets its own key, letting two copies of the same item
 * hold separate bid results.
 */
package com.seldenix.ad2;

import com.seldenix.common.IdGenerator;

/**
 * A copy of a strategy item for one request, with a uuid of its own; its bid result is kept in the
 * load extras under that uuid.
 */
public class UuidAdItem extends AdStrategyItem implements KeyedAd {
    /**
     * Set per instance before the constructor body runs, so every copy, even of one item, gets a
     * new id.
     */
    public final String uuid = IdGenerator.randomUuid();

    public UuidAdItem(AdStrategyItem item) {
        // Only the fields listed here are copied, and object fields such as slot share the source
        // item's reference.
        this.slot = item.slot;
        this.type = item.type;
        this.sortPrice = item.sortPrice;
        this.bidFloor = item.bidFloor;
        this.weight = item.weight;
        this.priority = item.priority;
        this.groupId = item.groupId;
        this.originId = item.originId;
        this.limit = item.limit;
        this.minBidPrice = item.minBidPrice;
        this.lowestPrice = item.lowestPrice;
        this.renderType = item.renderType;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String getKey() {
        return uuid;
    }
}
