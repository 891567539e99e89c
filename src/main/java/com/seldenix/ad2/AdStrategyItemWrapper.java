/*
 * Wraps a strategy item in a new UuidAdItem on every call.
 */
package com.seldenix.ad2;

public class AdStrategyItemWrapper {
    public static AdStrategyItem wrap(AdStrategyItem item) {
        return new UuidAdItem(item);
    }
}
