/*
 * Defines the schema's two tables and their DAOs. createAllTables builds the tables, the
 * constructor registers each DAO class's config, and newSession hands those configs to a
 * DaoSession. A new table has to be added to both createAllTables and the constructor.
 */
package com.garsatix.manager.database.core;

import android.database.sqlite.SQLiteDatabase;

import com.garsatix.manager.database.db.GroupsDao;
import com.garsatix.manager.dynamic.dao.RecentDynamicDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The IM cache database's schema: its tables and DAO classes.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DBManager passes this to SQLiteOpenHelper, so raising it runs onUpgrade there.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GroupsDao.createTable(db, ifNotExists);
        RecentDynamicDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(RecentDynamicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-arg form uses a session-wide identity scope, so loading the same key twice in one
        // session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
