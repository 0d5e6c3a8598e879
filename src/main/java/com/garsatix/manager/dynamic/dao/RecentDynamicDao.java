/*
 * Maps RecentDynamicBean to the SQLite table recent_dynamic_2 for greenDAO, with the text
 * messageId as primary key. Five places map the same five fields by position and must agree: the
 * ordinals in Properties, the column order in createTable, the 1-based bind indexes in bindValues,
 * and the 0-based cursor offsets in both readEntity methods. createTable and dropTable are static
 * and run against a raw SQLiteDatabase, while AbstractDao calls the instance methods during
 * inserts, loads and queries.
 */
package com.garsatix.manager.dynamic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garsatix.manager.database.core.DaoSession;
import com.garsatix.manager.dynamic.bean.RecentDynamicBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RecentDynamicDao extends AbstractDao<RecentDynamicBean, String> {

    public static final String TABLENAME = "recent_dynamic_2";

    /**
     * Properties of entity RecentDynamicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity relies on; only MessageId is
         * flagged as the primary key.
         */
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "messageId");//消息id，作为主键
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "targetRId");//动态消息接收者的rongID
        public final static Property MyRId = new Property(2, String.class, "myRId", false, "myRId");//当前用户的rongID
        public final static Property DynamicId = new Property(3, String.class, "dynamicId", false, "dynamicId");//动态id
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "createTime");//消息创建的时间（毫秒值）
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
        // With ifNotExists true, both the table statement and the index statement gain IF NOT
        // EXISTS, so the call does not fail on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'messageId' TEXT PRIMARY KEY NOT NULL ," + // 0: messageId--主键
                "'targetRId' TEXT," + // 1: targetRId
                "'myRId' TEXT," + // 2: myRId
                "'dynamicId' TEXT," + // 3: dynamicId
                "'createTime' TEXT);"); // 4: createTime
        // The composite index leads with targetRId and myRId, the two columns that every lookup in
        // the manager filters on; dynamicId follows for the existence check.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RECENT_DYNANIC_SPELLING ON " + TABLENAME + " (targetRId,myRId,dynamicId);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecentDynamicBean entity) {
        // Clearing first matters because the compiled statement is reused: an index skipped for a
        // null field would otherwise keep the previous entity's value.
        stmt.clearBindings();

        // Android's bindString rejects null, so a null field is left unbound and stored as NULL.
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

    /**
     * The key comes from the first selected column, because messageId is column 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RecentDynamicBean readEntity(Cursor cursor, int offset) {
        // Columns 1 to 4 become null when the cell is NULL; messageId is read directly because the
        // schema declares it NOT NULL.
        RecentDynamicBean entity = new RecentDynamicBean(
                cursor.getString(offset + 0), // messageId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myRId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynamicId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RecentDynamicBean entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the variant above that
        // constructs a new bean.
        entity.setMessageId(cursor.getString(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyRId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDynamicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The SQLite rowId is ignored, since the key is the text messageId already set on the entity.
     */
    @Override
    protected String updateKeyAfterInsert(RecentDynamicBean entity, long rowId) {
        return entity.getMessageId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(RecentDynamicBean entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
