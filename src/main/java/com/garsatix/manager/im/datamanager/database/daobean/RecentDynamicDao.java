/*
 * Maps RecentDynamicBean objects to rows of the recent_dynamic_2 SQLite table through greenrobot's
 * AbstractDao, keyed by the string messageId. createTable and dropTable manage the schema.
 * bindValues, readKey and the readEntity methods convert between entity fields and statement or
 * cursor columns in the fixed order given by Properties. All of them must agree on positions:
 * messageId is cursor column offset+0 and bind index 1, and each later field is one step further.
 */
package com.garsatix.manager.im.datamanager.database.daobean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garsatix.manager.im.datamanager.database.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RecentDynamicDao extends AbstractDao<RecentDynamicBean, String> {

    /**
     * dropTable uses this constant, but createTable spells the name literally, so both must change
     * together.
     */
    public static final String TABLENAME = "recent_dynamic_2";

    /**
     * Properties of entity RecentDynamicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "messageId");
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "targetRId");
        public final static Property MyRId = new Property(2, String.class, "myRId", false, "myRId");
        public final static Property DynamicId = new Property(3, String.class, "dynamicId", false, "dynamicId");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "createTime");
    }


    public RecentDynamicDao(DaoConfig config) {
        super(config);
    }

    public RecentDynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and the index are each created only when absent, giving
        // for example "CREATE TABLE IF NOT EXISTS 'recent_dynamic_2' ...".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "'recent_dynamic_2' ('messageId' TEXT PRIMARY KEY NOT NULL ,'targetRId' TEXT,'myRId' TEXT,'dynamicId' TEXT,'createTime' TEXT);");
        // Composite index on targetRId, myRId and dynamicId, in that order, so SQLite can use it
        // for lookups that filter on targetRId first.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RECENT_DYNANIC_SPELLING ON "
                + "recent_dynamic_2 (targetRId,myRId,dynamicId);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentDynamicBean entity) {
        // Clearing first matters because null fields are skipped rather than bound. A cleared
        // index binds as SQL NULL; without clearing, a reused statement would keep the previous
        // entity's value at that index.
        stmt.clearBindings();

        // messageId is bound unconditionally because it is the NOT NULL primary key. A null
        // messageId makes bindString throw.
        stmt.bindString(1, entity.getMessageId());
        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }
        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(3, myRId);
        }
        String dynamicId = entity.getDynamicId();
        if (dynamicId != null) {
            stmt.bindString(4, dynamicId);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads relative to offset so that entities can be read from joined cursors where this
        // table's columns start later.
        return cursor.getString(offset + 0);
    }

    @Override
    public RecentDynamicBean readEntity(Cursor cursor, int offset) {
        // messageId is read without a null check because the column is NOT NULL. The other columns
        // map SQL NULL to Java null.
        RecentDynamicBean entity = new RecentDynamicBean( //
                cursor.getString(offset + 0), // messageId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myRId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynamicId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)// createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentDynamicBean entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // variant.
        entity.setMessageId(cursor.getString(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyRId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDynamicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(RecentDynamicBean entity, long rowId) {
        // rowId is ignored because the key is the string messageId the entity already holds.
        return entity.getMessageId();
    }

    @Override
    public String getKey(RecentDynamicBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets update calls go through for these entities, matched by messageId.
        return true;
    }
}
