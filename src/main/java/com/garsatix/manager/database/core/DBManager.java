package com.garsatix.manager.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garsatix.manager.user.UserStorage;

/**
 * The local database of the logged-in account (one file per account id), open from init until
 * uninit.
 */
public class DBManager {

    private static DBManager instance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase mDatabase;

    public static DBManager getInstance() {
        return instance;
    }

    /** opens the database of the logged-in account */
    public static synchronized DBManager init(Context context) {
        if (instance != null) {
            instance.uninit();
        }
        DBManager manager = new DBManager();
        String name = "huhu_" + UserStorage.getInstance().getUid() + ".db";
        manager.mDatabase = new DaoMaster.OpenHelper(context.getApplicationContext(), name).getWritableDatabase();
        manager.mDaoMaster = new DaoMaster(manager.mDatabase);
        manager.mDaoSession = manager.mDaoMaster.newSession();
        instance = manager;
        return manager;
    }

    public boolean isInitialized() {
        return mDatabase != null && mDatabase.isOpen();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public synchronized void uninit() {
        if (mDatabase != null) {
            mDatabase.close();
        }
        mDaoSession = null;
        mDaoMaster = null;
        mDatabase = null;
        if (instance == this) {
            instance = null;
        }
    }
}
