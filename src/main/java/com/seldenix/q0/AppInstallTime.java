/*
 * Returns a timestamp kept in the shared store, saving the current time on first call; a stored 0
 * counts as unset and is overwritten.
 */
package com.seldenix.q0;

import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.common.TimeUtil;

public class AppInstallTime {

    public static long getAppInstallTime() {
        long t = ((KeyValueStore) PrefsMigrator.getInstance().getStore()).getLong("appInstallTime", 0);

        if (t == 0) {
            t = TimeUtil.getCurrentTime();
            ((KeyValueStore) PrefsMigrator.getInstance().getStore()).putLong("appInstallTime", t);
        }

        return t;
    }
}
