/*
 * Kinds of network a bid result is reported against.
 */
package com.seldenix.ssp.ad.event;

/**
 * Which kind of network a bid result is told against.
 */
public enum AdnTypeEnum {
    OTHER_ADN, YT_BIDDING, YT_NON_BIDDING, OTHER
}
