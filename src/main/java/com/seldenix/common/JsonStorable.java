/*
 * Lets an object turn itself into a JSON string for storage.
 */
package com.seldenix.common;

public interface JsonStorable {
    String toJsonString();
}
