package com.garsatix.manager.database.core;

import android.database.sqlite.SQLiteDatabase;

import com.garsatix.manager.database.db.Groups;
import com.garsatix.manager.database.db.GroupsDao;
import com.garsatix.manager.dynamic.bean.RecentDynamicBean;
import com.garsatix.manager.dynamic.dao.RecentDynamicDao;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of the app's IM cache database.
 */
public class DaoSession extends AbstractDaoSession {
    private final GroupsDao groupsDao;
    private final RecentDynamicDao recentDynamicDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        DaoConfig groupsConfig = new DaoConfig(db, GroupsDao.class);
        groupsConfig.initIdentityScope(IdentityScopeType.Session);
        groupsDao = new GroupsDao(groupsConfig, this);
        registerDao(Groups.class, groupsDao);

        DaoConfig dynamicConfig = new DaoConfig(db, RecentDynamicDao.class);
        dynamicConfig.initIdentityScope(IdentityScopeType.Session);
        recentDynamicDao = new RecentDynamicDao(dynamicConfig, this);
        registerDao(RecentDynamicBean.class, recentDynamicDao);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GroupsDao.createTable(db, ifNotExists);
        RecentDynamicDao.createTable(db, ifNotExists);
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public RecentDynamicDao getRecentDynamicDao() {
        return recentDynamicDao;
    }
}
