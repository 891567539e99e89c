/*
 * Sets up the greenDAO database holding the tables of GameMsgBeanDao and LineBeanDao. The helper
 * creates or rebuilds them when the database opens, and a DaoMaster built on that database
 * registers both DAO classes so every session shares their configuration.
 */
package com.melnovio.dida.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry of the app's database: the schema (both tables) and the sessions of DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper's onUpgrade drop both tables and recreate them empty, so
     * any stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        GameMsgBeanDao.createTable(db, ifNotExists);
        LineBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        GameMsgBeanDao.dropTable(db, ifExists);
        LineBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GameMsgBeanDao.class);
        registerDaoClass(LineBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Sessions default to the Session identity scope, so within one session an entity loaded
        // twice by its key comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first use; an older schema is dropped and made again (the tables only
     * cache server data).
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists is true so the drop succeeds even when a table is missing, and the create
            // that follows runs on an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
