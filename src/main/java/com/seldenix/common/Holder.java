/*
 * Mutable box around one value, which can be read and set through the accessors or directly
 * through the public field.
 */
package com.seldenix.common;

public class Holder<T> {

    public T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
