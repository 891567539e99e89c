/*
 * Builds the string-keyed parameter maps attached to ad reports. Position id and slot type are
 * always present; traffic group, A/B test fields and strategy mode flags are added when a strategy
 * is given, and error code and message are added for failures. Group and A/B values come from the
 * strategy itself or from the first entries of its manual, bidding and guarantee lists.
 */
package com.seldenix.core;

import android.text.TextUtils;

import com.seldenix.ad2.AdSlot2;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.common.AdError2;
import com.seldenix.common.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class AdParams {

    /**
     * The item's sort price is sent in its string form under exposeprice.
     */
    public static Map<String, Object> exposeParams(AdStrategyItem item) {
        return new HashMap<String, Object>() {{
            put("exposeprice", String.valueOf(item.getSortPrice()));
        }};
    }

    public static Map<String, Object> buildErrorParams(AdStrategy strategy, String posId, AdSlotType slotType, AdError2 error) {
        Map<String, Object> params = buildBaseParams(strategy, posId, slotType);
        // A null error yields the base parameters alone.
        if (error != null) {
            Integer code = error.getCode();
            String message = error.getMessage();
            params.put("__error__", code);
            params.put("__err_msg__", message);
        }
        return params;
    }

    public static Map<String, Object> buildBaseParams(
            AdStrategy strategy, String posId, AdSlotType slotType
    ) {
        // slotType must be non-null, since its numeric value is read and reported as a string.
        String mtype = String.valueOf(slotType.getValue());

        Map<String, Object> params = new HashMap<String, Object>() {{
            put("sposid", posId);
            put("spostype", mtype);
        }};

        // Without a strategy, only sposid and spostype are present.
        if (strategy == null) {
            return params;
        }

        String tfcgroup = getTfcGroup(strategy);
        // tfcgroup is always present once a strategy exists, as an empty string when no group is
        // found.
        params.put("tfcgroup", tfcgroup != null ? tfcgroup : "");

        String abtId = getAbTestId(strategy);
        // Each A/B field is added only when found, so an absent key means no value rather than an
        // empty string.
        if (abtId != null) {
            params.put("abTestId", abtId);
        }
        String abtrId = getAbTestRatioId(strategy);
        if (abtrId != null) {
            params.put("abTestRatioId", abtrId);
        }
        String abtType = getAbTestType(strategy);
        if (abtType != null) {
            params.put("abTestType", abtType);
        }

        params.put("fptype", getFpType(strategy));
        params.put("bftype", getBfType(strategy));
        params.put("adnum", getAdNum(strategy));
        return params;
    }


    /**
     * Priority order: the strategy group, then the first manual, bidding and guarantee item.
     */
    public static String getTfcGroup(AdStrategy strategy) {
        if (!TextUtils.isEmpty(strategy.getGroupId())) {
            return strategy.getGroupId();
        }
        if (!ListUtils.isEmpty(strategy.getManualList())) {
            return strategy.getManualList().get(0).getGroupId();
        }
        if (!ListUtils.isEmpty(strategy.getBiddingList())) {
            return strategy.getBiddingList().get(0).getGroupId();
        }
        if (!ListUtils.isEmpty(strategy.getGuaranteeList())) {
            return strategy.getGuaranteeList().get(0).getGroupId();
        }

        return null;
    }

    /**
     * When both lists are non-empty, the bidding list's first slot wins because it is checked
     * second and overwrites the manual one; the guarantee list is not consulted. The two methods
     * below pick their slot the same way.
     */
    public static String getAbTestId(AdStrategy strategy) {
        AdSlot2 slot = null;
        if (!ListUtils.isEmpty(strategy.getManualList())) {
            slot = strategy.getManualList().get(0).getSlot();
        }
        if (!ListUtils.isEmpty(strategy.getBiddingList())) {
            slot = strategy.getBiddingList().get(0).getSlot();
        }
        if (slot == null) {
            return null;
        }


        return slot.getGroupId();
    }

    public static String getAbTestType(AdStrategy strategy) {
        AdSlot2 slot = null;
        if (!ListUtils.isEmpty(strategy.getManualList())) {
            slot = strategy.getManualList().get(0).getSlot();
        }
        if (!ListUtils.isEmpty(strategy.getBiddingList())) {
            slot = strategy.getBiddingList().get(0).getSlot();
        }
        if (slot == null) {
            return null;
        }

        return slot.getAbTestType();
    }

    public static String getAbTestRatioId(AdStrategy strategy) {
        AdSlot2 slot = null;
        if (!ListUtils.isEmpty(strategy.getManualList())) {
            slot = strategy.getManualList().get(0).getSlot();
        }
        if (!ListUtils.isEmpty(strategy.getBiddingList())) {
            slot = strategy.getBiddingList().get(0).getSlot();
        }
        if (slot == null) {
            return null;
        }

        return slot.getAbTestRatioId();
    }


    public static String getFpType(AdStrategy strategy) {
        // Price parallelization takes precedence: "1" when it is set, otherwise "2" for parallel
        // standby, else "0".
        return strategy.isPriceParallelization() ? "1" : strategy.isParallelizationStandby() ? "2" : "0";
    }

    public static String getBfType(AdStrategy strategy) {
        // Only flow bidding type 1 maps to "1"; every other value maps to "0".
        return strategy.getFlowBiddingType() == 1 ? "1" : "0";
    }

    public static String getAdNum(AdStrategy strategy) {
        return String.valueOf(strategy.getAdLoadCount());
    }
}
