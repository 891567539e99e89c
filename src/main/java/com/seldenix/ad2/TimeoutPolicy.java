/*
 * Supplies a single timeout value for callers to apply.
 */
package com.seldenix.ad2;

/**
 * A timeout rule.
 */
public interface TimeoutPolicy {
    long getTimeout();
}
