/*
 * Builds one DAO per table from the master's configs and registers each one against its entity
 * class. greenDAO's generic session calls, such as insert or delete on an entity, use that
 * registration to find the right DAO. Each DAO gets a cloned config, so its identity cache belongs
 * to this session alone.
 */
package com.garsatix.manager.database.core;

import android.database.sqlite.SQLiteDatabase;

import com.garsatix.manager.database.db.Groups;
import com.garsatix.manager.database.db.GroupsDao;
import com.garsatix.manager.dynamic.bean.RecentDynamicBean;
import com.garsatix.manager.dynamic.dao.RecentDynamicDao;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of the IM cache database.
 */
public class DaoSession extends AbstractDaoSession {
    private final GroupsDao groupsDao;
    private final RecentDynamicDao recentDynamicDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // clone leaves the shared config in DaoMaster untouched; initIdentityScope then attaches a
        // fresh cache of the requested type to this copy only.
        DaoConfig groupsConfig = daoConfigMap.get(GroupsDao.class).clone();
        groupsConfig.initIdentityScope(type);
        groupsDao = new GroupsDao(groupsConfig, this);
        // The entity class given here must be the DAO's entity type, because greenDAO chooses the
        // DAO by the object's class.
        registerDao(Groups.class, groupsDao);

        DaoConfig dynamicConfig = daoConfigMap.get(RecentDynamicDao.class).clone();
        dynamicConfig.initIdentityScope(type);
        recentDynamicDao = new RecentDynamicDao(dynamicConfig, this);
        registerDao(RecentDynamicBean.class, recentDynamicDao);
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public RecentDynamicDao getRecentDynamicDao() {
        return recentDynamicDao;
    }
}
