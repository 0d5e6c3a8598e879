/*
 * Opens and closes the local database in one step together with the in-memory managers for users,
 * groups and recent dynamics. openDB initialises the shared DBManager only when it is missing or
 * not initialised, then has each manager load its data and its DAO. closeDB releases the DAOs
 * before uninitialising the database, then drops each manager's cached data.
 */
package com.garsatix.manager.im.datamanager.database;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.datamanager.database.core.DBManager;
import com.garsatix.manager.im.datamanager.dynamic.IMRecentDynamicManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;

/**
 * 增删改查操作Manager
 */
public class DBOprationManager {

    private static DBOprationManager instance;
    private DBManager mDBManager;

    /**
     * Creates the single instance lazily, under the class lock.
     */
    public static DBOprationManager getInstance() {
        synchronized (DBOprationManager.class) {
            if (instance == null) {
                instance = new DBOprationManager();
            }
        }
        return instance;
    }

    /**
     * 开启数据库和各个表，并查询出需要存入内存的数据
     */
    public void openDB() {
        // An already initialised database is reused, so a second openDB does not reopen it. The
        // three managers still reload each time.
        if (mDBManager == null || !mDBManager.isInitialized()) {
            mDBManager = DBManager.init(BaseApplication.getInstance());
        }
        IMUserCacheManager.getInstance().initData();
        IMUserCacheManager.getInstance().initDao();
        GroupManager.getInstance().initData();
        GroupManager.getInstance().initDao();
        IMRecentDynamicManager.getInstance().initData();
        IMRecentDynamicManager.getInstance().initDao();
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // DAOs are released before uninit so that none refers to a closed database. Cached data is
        // released even when no database was open.
        if (mDBManager != null) {
            IMUserCacheManager.getInstance().releaseDao();
            GroupManager.getInstance().releaseDao();
            IMRecentDynamicManager.getInstance().releaseDao();
            mDBManager.uninit();
            // Clearing the field lets a later openDB create a fresh DBManager.
            mDBManager = null;
        }
        IMUserCacheManager.getInstance().releaseData();
        GroupManager.getInstance().releaseData();
        IMRecentDynamicManager.getInstance().releaseData();
    }


}
