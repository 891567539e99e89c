/*
 * Supplies a value of type T on each call to get.
 */
package com.seldenix.common;

public interface Condition<T> {
    T get();
}
