/*
 * Returns a new random type 4 UUID as hyphenated text.
 */
package com.seldenix.common;

import java.util.UUID;

public class IdGenerator {
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
