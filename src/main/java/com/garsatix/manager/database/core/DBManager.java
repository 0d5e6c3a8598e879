/*
 * Keeps one process-wide database per user. init closes any earlier instance, opens a file named
 * after the current rong id, and builds a DaoMaster and DaoSession over its writable database.
 * getInstance returns null until init has run, so callers need the user id to be known and init to
 * be called first; a new user means calling init again.
 */
package com.garsatix.manager.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsatix.manager.user.UserStorage;

/**
 * Opens the current user's IM cache database (one file per rong id) and holds its DaoSession.
 */
public class DBManager {
    private static DBManager instance;
    private SQLiteOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static synchronized DBManager init(Context context) {
        if (instance != null) {
            instance.uninit();
        }
        instance = new DBManager();
        // For example, rong id "u42" gives im_cache_u42.db, so each account's cache stays in its
        // own file.
        String name = "im_cache_" + UserStorage.getInstance().getRongYunUserId() + ".db";
        instance.mHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, DaoMaster.SCHEMA_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DaoMaster.createAllTables(db, true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only creates the tables that are missing, because createAllTables is
                // asked for IF NOT EXISTS; columns of existing tables are left as they are.
                DaoMaster.createAllTables(db, true);
            }
        };
        // getWritableDatabase opens the file here, running onCreate or onUpgrade on the calling
        // thread.
        instance.mDaoMaster = new DaoMaster(instance.mHelper.getWritableDatabase());
        instance.mDaoSession = instance.mDaoMaster.newSession();
        return instance;
    }

    public static DBManager getInstance() {
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public boolean isInitialized() {
        return mDaoSession != null;
    }

    public synchronized void uninit() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        mDaoMaster = null;
        mDaoSession = null;
        // The static reference is cleared only while this object is still the current instance, so
        // closing an older manager never drops a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
