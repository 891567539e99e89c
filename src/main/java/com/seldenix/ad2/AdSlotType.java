/*
 * Enumerates ad slot types with codes 1 to 6, with Unknown as -1. fromPosIdPrefix maps the leading
 * digit of a posId to a type.
 */
package com.seldenix.ad2;

/**
 * 分别为 Splash, Paster, Feed, Banner, Interstitial, RewardVideo
 */
public enum AdSlotType {
    Unknown(-1),    /** 未知样式 */
    Splash(1),         /** 开屏 */
    Paster(2),         /** 贴片 */
    Feed(3),           /** 信息流 */
    Banner(4),         /** 横幅 */
    Interstitial(5),   /** 插屏 */
    RewardVideo(6);    /** 激励视频 */

    public final int value;
    AdSlotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static AdSlotType fromValue(int value) {
        if (value >= AdSlotType.values().length || value < 0) {
            return Unknown;
        }
        // Indexes values() by array position, which matches each code because Unknown sits at
        // index 0. For example, 3 gives Feed, while 0, 7 or -2 give Unknown.
        AdSlotType slotType = AdSlotType.values()[value];
        if (slotType == null) {
            return Unknown;
        }
        return slotType;
    }

    public static AdSlotType fromPosIdPrefix(String posId) {
        // Only the first character counts: "3001" gives Feed, and "a12" fails to parse, stays 0
        // and gives Unknown. An empty or null posId throws.
        String temp = posId.substring(0, 1);
        int value = 0;
        try {
            value = Integer.parseInt(temp);
        } catch (Exception ignore) {

        }
        return AdSlotType.fromValue(value);
    }
}
