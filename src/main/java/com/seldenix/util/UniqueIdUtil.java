/*
 * Returns the stored id; on first use it makes a random UUID and writes it back. The method is
 * synchronized, so two threads calling it first at the same moment get one id, not two.
 */
package com.seldenix.util;

import android.content.Context;

import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;

import java.util.UUID;

/**
 * The SDK's own id of this installation, made once and kept in the store under "uuid" (where the
 * migrated GUID preference lands).
 */
public class UniqueIdUtil {

    public static synchronized String getUniqueId(Context context) {
        KeyValueStore store = (KeyValueStore) PrefsMigrator.getInstance().getStore();
        String id = store.getString("uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            store.putString("uuid", id);
        }
        return id;
    }
}
