package com.seldenix.common;

/**
 * A persistent key-value store (see KeyValueStore).
 */
public interface Store {
}
