/*
 * Checks whether a class can be loaded by its fully qualified name.
 */
package com.seldenix.ad2;

import com.seldenix.adapter2.AvailabilityCheck;

/**
 * A platform is available when its SDK's class can be loaded.
 */
public class ClassAvailabilityCheck implements AvailabilityCheck {
    public final String className;

    public ClassAvailabilityCheck(String className) {
        this.className = className;
    }

    @Override
    public boolean isAvailable() {
        try {
            // forName also initializes the class, so its static initializers run on the first
            // check.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
