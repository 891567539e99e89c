/*
 * Moves selected entries from legacy SharedPreferences files into the SDK's KeyValueStore. migrate
 * initializes the store with the context, then checks three pairs of file name and key. A file is
 * imported and deleted only when the store lacks the key and the file has it.
 */
package com.seldenix.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 负责从 SharePreferences 迁移数据
 */
public class PrefsMigrator {

    public static final PrefsMigrator instance = new PrefsMigrator();

    public static PrefsMigrator getInstance() {
        return instance;
    }

    public final Store store;

    public PrefsMigrator() {
        this.store = new KeyValueStore();
    }

    public Store getStore() {
        return store;
    }

    public void migrate(Context context) {
        ((KeyValueStore) store).init(context);
        migratePref(context, "GUID", "uuid");
        migratePref(context, "yx_game", "appInstallTime");
        migratePref(context, "saveddata", "getcookieid_");
    }

    public final void migratePref(Context context, String prefFileName, String key) {
        // 如果本地已支持，或判断无拷贝必要，则不做处理
        KeyValueStore store = (KeyValueStore) this.store;

        if (store.contains(key)) {
            return;
        }
        SharedPreferences yx_game = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        if (yx_game.contains(key)) {
            // The whole file is imported, not just the key, and then the file is deleted.
            // deleteSharedPreferences needs API level 24.
            store.importFrom(yx_game);
            context.deleteSharedPreferences(prefFileName);
        }
    }
}
