/*
 * Maps ResourceOverView objects to the RESOURCE_OVER_VIEW table through greenDAO, with byType as
 * the integer primary key, totalCount as an integer and name as text. The static createTable and
 * dropTable run the schema SQL. The library then calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows into objects, and updateKeyAfterInsert to
 * copy the assigned row id back. Four things share one column order and must change together: the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor
 * offsets.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.ResourceOverView;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESOURCE_OVER_VIEW".
 */
public class ResourceOverViewDao extends AbstractDao<ResourceOverView, Long> {

    public static final String TABLENAME = "RESOURCE_OVER_VIEW";

    /**
     * Properties of entity ResourceOverView.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is the cursor offset used in readEntity
         * and one less than the bind index used in bindValues, so Name, ordinal 2, binds at index
         * 3.
         */
        public final static Property ByType = new Property(0, Long.class, "byType", true, "BY_TYPE");
        public final static Property TotalCount = new Property(1, Integer.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity.
     */
    private DaoSession daoSession;

    public ResourceOverViewDao(DaoConfig config) {
        super(config);
    }

    public ResourceOverViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing instead of failing because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_OVER_VIEW\" (" + //
                "\"BY_TYPE\" INTEGER PRIMARY KEY ," + // 0: byType
                "\"TOTAL_COUNT\" INTEGER," + // 1: totalCount
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_OVER_VIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceOverView entity) {
        // Clearing first makes every field left null below go in as SQL NULL rather than keep a
        // value bound for the previous entity. A null byType then lets SQLite choose the row id.
        stmt.clearBindings();
 
        Long byType = entity.getByType();
        if (byType != null) {
            stmt.bindLong(1, byType);
        }
 
        Integer totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindLong(2, totalCount);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceOverView entity) {
        stmt.clearBindings();
 
        Long byType = entity.getByType();
        if (byType != null) {
            stmt.bindLong(1, byType);
        }
 
        Integer totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindLong(2, totalCount);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void attachEntity(ResourceOverView entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO loads or inserts the session the DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 3, as in a joined row, byType comes from column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ResourceOverView readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as a Java null instead of relying on getLong or getInt,
        // whose result for NULL is implementation-defined.
        ResourceOverView entity = new ResourceOverView( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // byType
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // totalCount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceOverView entity, int offset) {
        entity.setByType(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ResourceOverView entity, long rowId) {
        // BY_TYPE is an INTEGER PRIMARY KEY and so stands for SQLite's rowid, which makes the
        // inserted row id the key. Inserting an entity with null byType into an empty table gives
        // rowId 1, which is stored back as byType 1.
        entity.setByType(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceOverView entity) {
        if(entity != null) {
            return entity.getByType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceOverView entity) {
        // Needs a non-null entity, unlike getKey; a null byType counts as having no key.
        return entity.getByType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
