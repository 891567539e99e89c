/*
 * Enumerates the ad lifecycle states from a fresh load through bidding, loading and showing, each
 * value equal to its ordinal from 0 to 9.
 */
package com.seldenix.ad2;

public enum AdState {
    None(0),                // 新加载
    Bidding(1),             // 正在竞价
    BidError(2),            // 竞价失败
    Bidded(3),              // 竞价成功
    Loading(4),             // 正在加载
    LoadError(5),           // 加载失败
    Loaded(6),              // 加载成功
    WillPlay(7),            // 即将展示
    PlayError(8),           // 展示失败
    Played(9);              // 已展示

    public final int value;
    AdState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
