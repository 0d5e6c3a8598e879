/*
 * Maps Groups onto the groups table for greenDAO. Properties gives each column's ordinal and name,
 * bindValues writes an entity into an insert or update statement, and readEntity fills one from a
 * cursor row. The key is the text groupsId column, not SQLite's row id. Column order must match
 * across Properties, createTable, bindValues and readEntity.
 */
package com.garsatix.manager.database.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garsatix.manager.database.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Groups, keyed by the group id.
 */
public class GroupsDao extends AbstractDao<Groups, String> {

    public static final String TABLENAME = "groups";

    /**
     * Ordinals 0 to 5 are cursor offsets from the start of the row and match the 1-based statement
     * indexes in bindValues, which are ordinal plus one; query builders use these for where
     * clauses.
     */
    public static class Properties {
        public final static Property GroupsId = new Property(0, String.class, "groupsId", true, "groupsId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "portraitUri");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "displayName");
        public final static Property Role = new Property(4, String.class, "role", false, "role");
        public final static Property MemberCount = new Property(5, String.class, "memberCount", false, "memberCount");
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, as DBManager's onCreate and onUpgrade pass it, running this on a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'groupsId' TEXT PRIMARY KEY NOT NULL ," +
                "'name' TEXT," +
                "'portraitUri' TEXT," +
                "'displayName' TEXT," +
                "'role' TEXT," +
                "'memberCount' TEXT);");
    }

    /**
     * A null value skips the bind and leaves the slot unbound, which SQLite treats as NULL.
     */
    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Groups entity) {
        // The statement is reused across entities, so earlier values are cleared first; otherwise
        // a null field would keep the previous entity's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getGroupsId());
        bind(stmt, 2, entity.getName());
        bind(stmt, 3, entity.getPortraitUri());
        bind(stmt, 4, entity.getDisplayName());
        bind(stmt, 5, entity.getRole());
        bind(stmt, 6, entity.getMemberCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is declared NOT NULL, so it is read without a null check.
        return cursor.getString(offset);
    }

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        Groups entity = new Groups();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        entity.setGroupsId(cursor.getString(offset));
        // The isNull checks keep a SQL NULL as a Java null instead of depending on what getString
        // returns for a null column.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemberCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(Groups entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowid returned by the insert is
        // ignored.
        return entity.getGroupsId();
    }

    @Override
    public String getKey(Groups entity) {
        // Gives null for a null entity instead of throwing.
        return entity != null ? entity.getGroupsId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
