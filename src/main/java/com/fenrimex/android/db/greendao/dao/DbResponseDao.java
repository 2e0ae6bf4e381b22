/*
 * Maps DbResponse objects to the DB_RESPONSE table, which holds a Long categoryId key and a
 * nullable text response. Writes go through the two bindValues overloads and reads through
 * readEntity and readKey. After an insert, updateKeyAfterInsert copies the SQLite row id back into
 * the object.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.DbResponse;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "DB_RESPONSE".
*/
public class DbResponseDao extends AbstractDao<DbResponse, Long> {

    public static final String TABLENAME = "DB_RESPONSE";

    /**
     * Properties of entity DbResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column index and, plus one, the statement parameter index; true
         * marks this property as the primary key.
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Response = new Property(1, String.class, "response", false, "RESPONSE");
    }


    public DbResponseDao(DaoConfig config) {
        super(config);
    }
    
    public DbResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes CATEGORY_ID the SQLite row id, so an insert with a null
        // categoryId takes the next row id, and a plain insert of an id already present fails as a
        // duplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_RESPONSE\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"RESPONSE\" TEXT);"); // 1: response
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_RESPONSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbResponse entity) {
        // The compiled statement is reused across entities, so clearing first makes a null field
        // go in as NULL; if the previous entity bound response "a" and this one has none,
        // parameter 2 would otherwise still hold "a".
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(2, response);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; parameter order and null handling must stay
     * identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbResponse entity) {
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(2, response);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DbResponse entity, long rowId) {
        // Needed because SQLite fills in a null categoryId: after an insert that was given row id
        // 7, the entity's categoryId becomes 7, and 7 is returned as its key.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbResponse entity) {
        // Returns null for a null entity, while hasKey below calls the getter directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DbResponse entity) {
        // A null categoryId means the row has no id yet, so an insert lets SQLite assign one.
        return entity.getCategoryId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DbResponse readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, categoryId
        // comes from column 3 and response from column 4, and a NULL column becomes null rather
        // than 0 or an empty string.
        DbResponse entity = new DbResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // response
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbResponse entity, int offset) {
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the key is known without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
