package com.seldenix.q0;

import com.seldenix.common.KeyValueStore;
import com.seldenix.common.StoreFactory;
import com.seldenix.common.TimeUtil;

public class AppInstallTime {

    public static long getAppInstallTime() {
        long t = ((KeyValueStore) StoreFactory.getInstance().getStore()).getLong("appInstallTime", 0);

        if (t == 0) {
            t = TimeUtil.getCurrentTime();
            ((KeyValueStore) StoreFactory.getInstance().getStore()).putLong("appInstallTime", t);
        }

        return t;
    }
}
