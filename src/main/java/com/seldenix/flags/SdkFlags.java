/*
 * Holds one constant flag, enabled, parsed to true.
 */
package com.seldenix.flags;

public final class SdkFlags {

    public static final boolean enabled = Boolean.parseBoolean("true");
}
