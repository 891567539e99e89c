/*
 * Opens the database on the first getInstance and keeps one DaoSession for the whole process;
 * getInstance is synchronized, so two threads cannot open it twice.
 */
package com.melnovio.dida.db;

import com.melnovio.dida.MyApplication;
import com.melnovio.dida.gen.DaoMaster;
import com.melnovio.dida.gen.DaoSession;

/**
 * The app's database session, opened on first use.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "dida.db";
    private static GreenDaoManager instance;
    private final DaoSession session;

    private GreenDaoManager() {
        // Needs MyApplication's context to be set already. DevOpenHelper drops and recreates all
        // tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), DB_NAME);
        // getWritableDb opens or creates dida.db during construction, on the calling thread.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
