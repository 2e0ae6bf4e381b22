/*
 * Maps RTWGlobalVo objects to the RTWGLOBAL_VO SQLite table for greenDAO. createTable and
 * dropTable manage the table, the two bindValues overloads write an entity's five fields into
 * statement parameters, and the two readEntity methods build or refill an entity from a cursor
 * row. The Properties ordinals, the CREATE TABLE column order, the bind indices (ordinal + 1) and
 * the cursor reads (offset + ordinal) must all agree. The table has no primary key, so the key
 * methods return null or false.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.RTWGlobalVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RTWGLOBAL_VO".
 */
public class RTWGlobalVoDao extends AbstractDao<RTWGlobalVo, Void> {

    /**
     * Matches the literal table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "RTWGLOBAL_VO";

    /**
     * Properties of entity RTWGlobalVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * orderSequenceId is an Integer field kept in an INTEGER column. bindValues widens it with
         * bindLong, and readEntity reads it back with getInt.
         */
        public final static Property OrderSequenceId = new Property(0, Integer.class, "orderSequenceId", false, "ORDER_SEQUENCE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property WebviewPath = new Property(3, String.class, "webviewPath", false, "WEBVIEW_PATH");
        public final static Property AndroidIcon = new Property(4, String.class, "androidIcon", false, "ANDROID_ICON");
    }

    public RTWGlobalVoDao(DaoConfig config) {
        super(config);
    }

    public RTWGlobalVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is a primary key or NOT NULL, so all-NULL rows and duplicate rows are both
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"RTWGLOBAL_VO\" (" + //
                "\"ORDER_SEQUENCE_ID\" INTEGER," + // 0: orderSequenceId
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"WEBVIEW_PATH\" TEXT," + // 3: webviewPath
                "\"ANDROID_ICON\" TEXT);"); // 4: androidIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RTWGLOBAL_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RTWGlobalVo entity) {
        // Removes values bound for the previous entity on this reused statement, so null fields
        // below end up NULL and not stale.
        stmt.clearBindings();
 
        // A null field stays unbound and is written as NULL. A non-null Integer is unboxed and
        // widened to long, so 7 binds as 7L at index 1.
        Integer orderSequenceId = entity.getOrderSequenceId();
        if (orderSequenceId != null) {
            stmt.bindLong(1, orderSequenceId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String webviewPath = entity.getWebviewPath();
        if (webviewPath != null) {
            stmt.bindString(4, webviewPath);
        }
 
        String androidIcon = entity.getAndroidIcon();
        if (androidIcon != null) {
            stmt.bindString(5, androidIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RTWGlobalVo entity) {
        // Must mirror the DatabaseStatement overload index for index, since greenDAO may write
        // through either statement type.
        stmt.clearBindings();
 
        Integer orderSequenceId = entity.getOrderSequenceId();
        if (orderSequenceId != null) {
            stmt.bindLong(1, orderSequenceId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String webviewPath = entity.getWebviewPath();
        if (webviewPath != null) {
            stmt.bindString(4, webviewPath);
        }
 
        String androidIcon = entity.getAndroidIcon();
        if (androidIcon != null) {
            stmt.bindString(5, androidIcon);
        }
    }

    /**
     * No key column exists, so the key read from a row is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RTWGlobalVo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 4 in Properties order. The isNull guards return
        // null for NULL columns, because getInt and getString give no boxed null.
        RTWGlobalVo entity = new RTWGlobalVo( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // orderSequenceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // webviewPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // androidIcon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RTWGlobalVo entity, int offset) {
        // Overwrites every field of an existing entity with the same mapping as above, so a NULL
        // column resets its field to null.
        entity.setOrderSequenceId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWebviewPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAndroidIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * The rowid SQLite assigns on insert is not kept anywhere, since the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(RTWGlobalVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RTWGlobalVo entity) {
        return null;
    }

    /**
     * Always false because RTWGlobalVo has no key field.
     */
    @Override
    public boolean hasKey(RTWGlobalVo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
