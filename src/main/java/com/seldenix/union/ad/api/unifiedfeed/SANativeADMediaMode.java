/*
 * Four media layouts for a self-rendered ad, in declaration order.
 */
package com.seldenix.union.ad.api.unifiedfeed;

public enum SANativeADMediaMode {
    OneImage, GroupImage, Video, OnlyIcon
}
