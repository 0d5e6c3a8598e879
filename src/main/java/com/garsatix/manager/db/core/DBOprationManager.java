/*
 * Process-wide singleton that opens and closes the per-account database and the three cache
 * managers that use it. openDB initializes the database if needed, then has the user, group and
 * recent-dynamic managers load their data and create their DAOs. closeDB releases those DAOs,
 * uninitializes the database and finally drops the managers' data.
 */
package com.garsatix.manager.db.core;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.database.core.DBManager;
import com.garsatix.manager.dynamic.RecentDynamicManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;

public class DBOprationManager {

	private static DBOprationManager instance;
	private DBManager mDBManager;
	
	/**
	 * Creation happens under the class lock, so concurrent first calls share one instance.
	 */
	public static DBOprationManager getInstance() {
		synchronized (DBOprationManager.class) {
			if (instance == null) {
				instance = new DBOprationManager();
			}
		}
		return instance;
	}
	
	/** at start: opens the database when an account is logged in (after login openDB opens it) */
	public void initDB(Context context) {
		if (UserStorage.getInstance().isLogin()) {
			openDB();
		}
	}

	public void openDB() {
		// A new manager is created only when none exists or the current one reports it is not
		// initialized. The managers' data and DAOs are reloaded on every call regardless.
		if (mDBManager == null || !mDBManager.isInitialized()) {
			mDBManager = DBManager.init(BaseApplication.getInstance());
		}
		
		IMUserCacheManager.getInstance().initData();
		IMUserCacheManager.getInstance().initDao();
		
		GroupManager.getInstance().initData();
		GroupManager.getInstance().initDao();
		
		RecentDynamicManager.getInstance().initData();
		RecentDynamicManager.getInstance().initDao();
		
	}
	
	public void closeDB() {
		// DAOs are released only while a database manager exists, and always before it is
		// uninitialized. Cached data is released even when no database was open.
		if (mDBManager != null) {
			IMUserCacheManager.getInstance().releaseDao();
			GroupManager.getInstance().releaseDao();
			RecentDynamicManager.getInstance().releaseDao();
			
			mDBManager.uninit();
			mDBManager = null;
		}
		
		IMUserCacheManager.getInstance().releaseData();
		GroupManager.getInstance().releaseData();
		RecentDynamicManager.getInstance().releaseData();
	}
	
}
