/*
 * Single-method contract for reporting whether something can currently be used.
 */
package com.seldenix.adapter2;

public interface AvailabilityCheck {
    boolean isAvailable();
}
