/*
 * Null-safe emptiness check for lists that treats null the same as an empty list.
 */
package com.seldenix.common;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

}
