/*
 * Contract for objects that release themselves, and here their child trees, on destroy.
 */
package com.seldenix.engine;

public interface Destroyable {
    void destroy();
}
