/*
 * Maps EvribexVo objects to the EVRIBEX_VO table through greenDAO's AbstractDao. The table has no
 * primary key, so the key type is Void and readKey, getKey, updateKeyAfterInsert and hasKey return
 * only null or false. One integer column and seven text columns are written by the two bindValues
 * overloads and read back by the readEntity methods. Four of the text columns hold dates and one
 * holds a plan year, all as plain strings. Properties ordinals, CREATE TABLE column order, 1-based
 * bind indexes and cursor offsets must stay in step for all eight columns.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.EvribexVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVRIBEX_VO".
 */
public class EvribexVoDao extends AbstractDao<EvribexVo, Void> {

    public static final String TABLENAME = "EVRIBEX_VO";

    /**
     * Properties of entity EvribexVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * EvribexId is flagged false for primary key, so it is an ordinary column and the table
         * does not enforce uniqueness on it.
         */
        public final static Property EvribexId = new Property(0, Integer.class, "evribexId", false, "EVRIBEX_ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        /**
         * The date and plan year fields are typed String, so the database stores and compares them
         * as text, with no parsing or validation here.
         */
        public final static Property StartDate = new Property(2, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, String.class, "endDate", false, "END_DATE");
        public final static Property OeStartDate = new Property(4, String.class, "oeStartDate", false, "OE_START_DATE");
        public final static Property OeEndDate = new Property(5, String.class, "oeEndDate", false, "OE_END_DATE");
        public final static Property PlanYear = new Property(6, String.class, "planYear", false, "PLAN_YEAR");
        public final static Property Subject = new Property(7, String.class, "subject", false, "SUBJECT");
    }

    public EvribexVoDao(DaoConfig config) {
        super(config);
    }

    public EvribexVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVRIBEX_ID is a plain INTEGER column with no PRIMARY KEY or UNIQUE clause, so several
        // rows may share one value.
        db.execSQL("CREATE TABLE " + constraint + "\"EVRIBEX_VO\" (" + //
                "\"EVRIBEX_ID\" INTEGER," + // 0: evribexId
                "\"CATEGORY\" TEXT," + // 1: category
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"END_DATE\" TEXT," + // 3: endDate
                "\"OE_START_DATE\" TEXT," + // 4: oeStartDate
                "\"OE_END_DATE\" TEXT," + // 5: oeEndDate
                "\"PLAN_YEAR\" TEXT," + // 6: planYear
                "\"SUBJECT\" TEXT);"); // 7: subject
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVRIBEX_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EvribexVo entity) {
        // Clearing bindings first means a null field binds as NULL instead of keeping the value
        // left by the entity bound before it.
        stmt.clearBindings();
 
        Integer evribexId = entity.getEvribexId();
        if (evribexId != null) {
            // The Integer id is widened to long and stored as an SQLite INTEGER.
            stmt.bindLong(1, evribexId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(4, endDate);
        }
 
        String oeStartDate = entity.getOeStartDate();
        if (oeStartDate != null) {
            stmt.bindString(5, oeStartDate);
        }
 
        String oeEndDate = entity.getOeEndDate();
        if (oeEndDate != null) {
            stmt.bindString(6, oeEndDate);
        }
 
        String planYear = entity.getPlanYear();
        if (planYear != null) {
            stmt.bindString(7, planYear);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            // Parameter 8 is the last one; each bind index equals the Properties ordinal plus one,
            // here 7 + 1.
            stmt.bindString(8, subject);
        }
    }

    /**
     * Duplicate of the DatabaseStatement overload for Android's SQLiteStatement; any change to the
     * column list has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvribexVo entity) {
        stmt.clearBindings();
 
        Integer evribexId = entity.getEvribexId();
        if (evribexId != null) {
            stmt.bindLong(1, evribexId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(4, endDate);
        }
 
        String oeStartDate = entity.getOeStartDate();
        if (oeStartDate != null) {
            stmt.bindString(5, oeStartDate);
        }
 
        String oeEndDate = entity.getOeEndDate();
        if (oeEndDate != null) {
            stmt.bindString(6, oeEndDate);
        }
 
        String planYear = entity.getPlanYear();
        if (planYear != null) {
            stmt.bindString(7, planYear);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(8, subject);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor whatever the offset.
        return null;
    }

    @Override
    public EvribexVo readEntity(Cursor cursor, int offset) {
        // Reads eight columns starting at offset, e.g. with offset 2 the subject comes from cursor
        // column 9; the isNull checks turn SQL NULL into null rather than 0 or another default.
        EvribexVo entity = new EvribexVo( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // evribexId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oeStartDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oeEndDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // planYear
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // subject
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EvribexVo entity, int offset) {
        // Refreshes all eight fields of an existing instance from the same column positions that
        // the constructor-based readEntity uses.
        entity.setEvribexId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOeStartDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOeEndDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlanYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubject(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Void updateKeyAfterInsert(EvribexVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(EvribexVo entity) {
        // Returns null for every entity, so no identity is available to tie an entity to a stored
        // row.
        return null;
    }

    @Override
    public boolean hasKey(EvribexVo entity) {
        // This is always false, matching getKey, so callers cannot use the key to tell saved
        // entities from new ones.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
