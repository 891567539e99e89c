/*
 * Callback used by InitRegistry. The tag selects which listener a notification reaches, and with
 * the default empty tag the listener is never notified.
 */
package com.seldenix.common;

public interface SdkInitListener {

    default String getTagName() {
        return "";
    }

    default void sdkInitialized() {
    }
}
