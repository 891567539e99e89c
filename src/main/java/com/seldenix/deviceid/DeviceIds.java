/*
 * Caches device identifiers in static volatile fields and fills each one lazily from
 * DeviceIdSource, using a check before and inside a lock on the class. A missing result becomes an
 * empty string, so callers get a non-null value. OAID is the exception: an empty value also counts
 * as missing, and if the direct read gives nothing, an asynchronous OaidProvider request is
 * started whose callback stores the result through setOaid for later calls.
 */
package com.seldenix.deviceid;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceIds {
    /**
     * Each field stays null until its getter first runs; volatile makes a value written inside the
     * lock visible to the unlocked first check in other threads.
     */
    public static volatile String imei;
    public static volatile String oaid;
    public static volatile String androidId;
    public static volatile String gaid;
    public static volatile String serial;

    /**
     * Returns the value just stored; the asynchronous OAID callbacks in getOaid use it to record
     * their result, or an empty string on error.
     */
    public static String setOaid(String oaid) {
        return DeviceIds.oaid = oaid;
    }

    public static String getImei(Context context) {
        if (imei == null) {
            synchronized (DeviceIds.class) {
                if (imei == null) {
                    imei = DeviceIdSource.readImei(context);
                }
            }
        }
        // A null read is replaced by an empty string, so later calls skip the lock and the read
        // and callers never receive null; the other getters follow the same pattern.
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    public static String getOaid(final Context context) {
        // Unlike the other getters, an empty value also counts as missing, so the read is retried
        // on each call until a non-empty OAID has been stored.
        if (TextUtils.isEmpty(oaid)) {
            synchronized (DeviceIds.class) {
                if (TextUtils.isEmpty(oaid)){
                    oaid = DeviceIdSource.readOaid();
                    // If the direct read gives nothing, an asynchronous request is started; its
                    // result is stored through setOaid and picked up by later calls.
                    if (oaid == null || oaid.length() == 0){
                        OaidProvider.requestOaid(context, new IdCallback() {
                            @Override
                            public void onSuccess(String oaid) {
                                setOaid(oaid);
                            }

                            @Override
                            public void onError(Exception error) {
                                setOaid("");
                            }
                        });
                    }
                }
            }
        }

        if (oaid == null) {
            oaid = "";
        }

        return oaid;
    }

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            synchronized (DeviceIds.class) {
                if (androidId == null) {
                    androidId = DeviceIdSource.readAndroidId(context);
                }
            }
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public static String getGaid() {
        if (gaid == null) {
            synchronized (DeviceIds.class) {
                if (gaid == null) {
                    gaid = DeviceIdSource.readGaid();
                }
            }
        }
        if (gaid == null) {
            gaid = "";
        }
        return gaid;
    }

    public static String getSerial(Context context) {
        if (serial == null) {
            synchronized (DeviceIds.class) {
                if (serial == null) {
                    serial = DeviceIdSource.readSerial(context);
                }
            }
        }
        if (serial == null) {
            serial = "";
        }
        return serial;
    }
}
