/*
 * Describes one candidate ad source in a strategy: its slot, its type, its prices, weight and
 * priority, its group ids, its limits and its render type. The JSON constructor turns a server
 * entry into an item, choosing the type and filling in defaults for bidding entries. outranks
 * orders two items by rounded price first, then by priority or type, and getRank exposes the
 * weight as the Rankable rank.
 */
package com.seldenix.ad2;

import com.seldenix.common.JsonUtils;
import com.seldenix.common.Rankable;
import com.google.gson.JsonObject;

public class AdStrategyItem implements Rankable {
    public AdSlot2 slot;
    public AdStrategyType type;
    /**
     * Bidding items start at -1 from the JSON constructor, so they sort below any nonnegative
     * manual price until a real price is set.
     */
    public float sortPrice;
    public float bidFloor;
    /**
     * Returned by getRank; bidding items get 999 from the JSON constructor.
     */
    public int weight;
    public int priority;
    public String groupId;
    public String originId;
    public AdStrategyLimit limit;
    public float minBidPrice;
    public float lowestPrice;
    public AdRenderType renderType;

    public AdStrategyItem() {
    }

    public AdStrategyType getType() {
        return this.type;
    }

    public void setType(AdStrategyType type) {
        this.type = type;
    }

    public float getSortPrice() {
        return this.sortPrice;
    }

    public void setSortPrice(float sortPrice) {
        this.sortPrice = sortPrice;
    }

    public float getBidFloor() {
        return this.bidFloor;
    }

    public void setBidFloor(float bidFloor) {
        this.bidFloor = bidFloor;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOriginId() {
        return this.originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public AdStrategyLimit getLimit() {
        return this.limit;
    }

    public void setLimit(AdStrategyLimit limit) {
        this.limit = limit;
    }

    public float getMinBidPrice() {
        return this.minBidPrice;
    }

    public void setMinBidPrice(float minBidPrice) {
        this.minBidPrice = minBidPrice;
    }

    public float getLowestPrice() {
        return this.lowestPrice;
    }

    public void setLowestPrice(float lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public AdSlot2 getSlot() {
        return this.slot;
    }

    public void setSlot(AdSlot2 slot) {
        this.slot = slot;
    }

    // The names callers use for the slot and the prices above.
    public AdSlot2 getConfig() {
        return slot;
    }

    public AdSlot2 getSlotConfig() {
        return slot;
    }

    public float getEcpm() {
        return sortPrice;
    }

    public float getPrice() {
        return sortPrice;
    }

    public float getBidPrice() {
        return sortPrice;
    }

    public float getFloorPrice() {
        return bidFloor;
    }

    public boolean outranks(AdStrategyItem another) {
        // Only the sign of the rounded comparison is used: positive means this price wins,
        // negative means the other one wins.
        int priceFactor = AdStrategy.roundPrice(this.sortPrice, another.sortPrice);
        if (priceFactor != 0) {
            return priceFactor > 0;
        } else if (this.type == another.type) {
            // A lower priority number wins; for example, two Manual items at equal price with
            // priorities 1 and 3 give true for the item with priority 1.
            return this.priority < another.priority;
        } else {
            // When prices tie and the types differ, a Bidding item wins; between Manual and
            // MimumGuarantee, neither outranks the other.
            return this.type == AdStrategyType.Bidding;
        }
    }

    @Override
    public Integer getRank() {
        return this.weight;
    }

    public void setRenderType(AdRenderType renderType) {
        this.renderType = renderType;
    }

    public AdRenderType getRenderType() {
        return this.renderType;
    }

    public AdStrategyItem(JsonObject data) {
        // headBiddingStatus 1 means Bidding; otherwise adOriginType 2 turns Manual into
        // MimumGuarantee.
        AdStrategyType t = JsonUtils.getInt(data, "headBiddingStatus") == 1 ? AdStrategyType.Bidding : AdStrategyType.Manual;
        if (t == AdStrategyType.Manual && JsonUtils.getInt(data, "adOriginType") == 2) {
            t = AdStrategyType.MimumGuarantee;
        }

        this.type = t;
        // Bidding items ignore the sortPrice and adWeight given in the JSON and get fixed values
        // instead.
        this.sortPrice = this.type == AdStrategyType.Bidding ? -1.0F : JsonUtils.getFloat(data, "sortPrice");
        this.weight = this.type == AdStrategyType.Bidding ? 999 : JsonUtils.getInt(data, "adWeight");
        this.groupId = JsonUtils.getString(data, "groupId");
        this.originId = JsonUtils.getString(data, "originId");
        this.minBidPrice = JsonUtils.getFloat(data, "minBidPrice");
        int code = 0;

        try {
            // A missing or non-numeric renderType leaves code at 0, which is then passed to
            // fromCode.
            code = Integer.parseInt(JsonUtils.getString(data, "renderType"));
        } catch (Exception e) {
        }

        this.renderType = AdRenderType.fromCode(code);
    }

    @Override
    public String toString() {
        // Needs slot, its host and its partner to be non-null, because each of them is
        // dereferenced.
        return "SAAdStrategyItem{type=" + this.type + ", price=" + this.sortPrice + ", slot.id=" + this.slot.getPosId() + ", slot.type=" + this.slot.getSlotType() + ", slot.host.partner.name=" + this.slot.getHost().getPartner().getName() + ", slot.partnerId=" + this.slot.getCodeId() + "}";
    }
}
