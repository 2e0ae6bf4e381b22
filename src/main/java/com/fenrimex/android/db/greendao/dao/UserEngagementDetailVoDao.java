/*
 * Maps UserEngagementDetailVo objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the Long engagementType. createTable and dropTable manage the schema. bindValues writes
 * an entity's four fields into a prepared statement, and readKey and the readEntity overloads turn
 * a cursor row back into values and objects. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes (ordinal plus one) and the cursor offsets all describe the same
 * four-column layout, so they must change together. The key column is INTEGER PRIMARY KEY, which
 * SQLite treats as the rowid, so updateKeyAfterInsert can copy an assigned rowid back into the
 * entity.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.UserEngagementDetailVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENGAGEMENT_DETAIL_VO".
 */
public class UserEngagementDetailVoDao extends AbstractDao<UserEngagementDetailVo, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "USER_ENGAGEMENT_DETAIL_VO";

    /**
     * Properties of entity UserEngagementDetailVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as column positions: the cursor reads column offset + ordinal, and
         * statements bind at ordinal + 1. Only EngagementType passes true as the primary-key flag.
         */
        public final static Property EngagementType = new Property(0, Long.class, "engagementType", true, "ENGAGEMENT_TYPE");
        public final static Property OrderWeight = new Property(1, Integer.class, "orderWeight", false, "ORDER_WEIGHT");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    public UserEngagementDetailVoDao(DaoConfig config) {
        super(config);
    }

    public UserEngagementDetailVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENGAGEMENT_DETAIL_VO\" (" + //
                "\"ENGAGEMENT_TYPE\" INTEGER PRIMARY KEY ," + // 0: engagementType
                "\"ORDER_WEIGHT\" INTEGER," + // 1: orderWeight
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there does nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENGAGEMENT_DETAIL_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEngagementDetailVo entity) {
        // A null field is skipped rather than bound, so its parameter must start as SQL NULL;
        // clearing first keeps a reused statement from carrying the previous entity's value.
        stmt.clearBindings();
 
        Long engagementType = entity.getEngagementType();
        if (engagementType != null) {
            // If engagementType is null, parameter 1 stays NULL and SQLite chooses the rowid
            // itself.
            stmt.bindLong(1, engagementType);
        }
 
        Integer orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEngagementDetailVo entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // indexes and null handling in the two overloads must stay identical.
        stmt.clearBindings();
 
        Long engagementType = entity.getEngagementType();
        if (engagementType != null) {
            stmt.bindLong(1, engagementType);
        }
 
        Integer orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain query; a NULL key
        // column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEngagementDetailVo readEntity(Cursor cursor, int offset) {
        UserEngagementDetailVo entity = new UserEngagementDetailVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // engagementType
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderWeight
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance in place, so callers keep their reference
     * while its values are refreshed.
     */
    @Override
    public void readEntity(Cursor cursor, UserEngagementDetailVo entity, int offset) {
        entity.setEngagementType(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderWeight(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * Because the key is the rowid, the rowId SQLite reports is the key. Example: inserting an
     * entity with a null engagementType into an empty table gives rowid 1, which is written back,
     * so the entity now carries key 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserEngagementDetailVo entity, long rowId) {
        entity.setEngagementType(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEngagementDetailVo entity) {
        if(entity != null) {
            return entity.getEngagementType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEngagementDetailVo entity) {
        return entity.getEngagementType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
