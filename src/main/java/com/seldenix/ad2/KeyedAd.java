/*
 * Lets an ad item name the key its bid result is stored under.
 */
package com.seldenix.ad2;

/**
 * A strategy item with a key of its own, under which its bid result is kept in the load extras.
 */
public interface KeyedAd {
    String getKey();
}
