package com.garsatix.manager.database.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garsatix.manager.database.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The table of the user's groups (Groups), keyed by the group id.
 */
public class GroupsDao extends AbstractDao<Groups, String> {

    public static final String TABLENAME = "groups_2";

    public static class Properties {
        public final static Property GroupsId = new Property(0, String.class, "userId", true, "groupsId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "portraitUri");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "displayName");
        public final static Property Role = new Property(4, String.class, "role", false, "role");
        public final static Property MemberCount = new Property(5, String.class, "memberCount", false, "memberCount");
    }

    public GroupsDao(DaoConfig config) {
        super(config);
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'groupsId' TEXT PRIMARY KEY NOT NULL ," +
                "'name' TEXT," +
                "'portraitUri' TEXT," +
                "'displayName' TEXT," +
                "'role' TEXT," +
                "'memberCount' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Groups entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserId());
        bind(stmt, 2, entity.getName());
        bind(stmt, 3, entity.getPortraitUri());
        bind(stmt, 4, entity.getDisplayName());
        bind(stmt, 5, entity.getRole());
        bind(stmt, 6, entity.getMemberCount());
    }

    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        return new Groups(cursor.getString(offset), string(cursor, offset + 1), string(cursor, offset + 2),
                string(cursor, offset + 3), string(cursor, offset + 4), string(cursor, offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        entity.setUserId(cursor.getString(offset));
        entity.setName(string(cursor, offset + 1));
        entity.setPortraitUri(string(cursor, offset + 2));
        entity.setDisplayName(string(cursor, offset + 3));
        entity.setRole(string(cursor, offset + 4));
        entity.setMemberCount(string(cursor, offset + 5));
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected String updateKeyAfterInsert(Groups entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(Groups entity) {
        return entity == null ? null : entity.getUserId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
