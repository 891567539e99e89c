/*
 * getECPM returns the price as text, so callers parse it before comparing.
 */
package com.seldenix.union.ad.api.custom;

/**
 * A custom network adaptor that bids: its eCPM in cents.
 */
public interface SACustomADNBiddingInterface {
    String getECPM();
}
