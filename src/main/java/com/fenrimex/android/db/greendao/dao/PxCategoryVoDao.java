/*
 * Maps PxCategoryVo objects to rows of the PX_CATEGORY_VO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long categoryId. The bindValues overloads write each non-null field
 * into statement parameters, and readKey and the two readEntity methods read the same seven
 * columns back from a Cursor. Property ordinals, createTable's column order, the 1-based bind
 * indexes and the cursor offsets describe one layout and must change together. Booleans are stored
 * as INTEGER 1 or 0, and no field passes through a converter.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.PxCategoryVo;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PX_CATEGORY_VO".
 */
public class PxCategoryVoDao extends AbstractDao<PxCategoryVo, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out by hand.
     */
    public static final String TABLENAME = "PX_CATEGORY_VO";

    /**
     * Properties of entity PxCategoryVo.
     */
    public static class Properties {
        /**
         * The ordinal is the zero-based column position; the bind index is ordinal + 1, so
         * CustomPosition (ordinal 6) binds to 7.
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property IsApplicable = new Property(3, Boolean.class, "isApplicable", false, "IS_APPLICABLE");
        public final static Property SequenceId = new Property(4, Integer.class, "sequenceId", false, "SEQUENCE_ID");
        public final static Property IsDataLoaded = new Property(5, Boolean.class, "isDataLoaded", false, "IS_DATA_LOADED");
        public final static Property CustomPosition = new Property(6, Integer.class, "customPosition", false, "CUSTOM_POSITION");
    }

    public PxCategoryVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the base class only; this class keeps no reference to it.
     */
    public PxCategoryVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CATEGORY_ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null key
        // gets a new id, which updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"PX_CATEGORY_VO\" (" +
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"ICON\" TEXT," + // 2: icon
                "\"IS_APPLICABLE\" INTEGER," + // 3: isApplicable
                "\"SEQUENCE_ID\" INTEGER," + // 4: sequenceId
                "\"IS_DATA_LOADED\" INTEGER," + // 5: isDataLoaded
                "\"CUSTOM_POSITION\" INTEGER);"); // 6: customPosition
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PX_CATEGORY_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PxCategoryVo entity) {
        // Resets every parameter to NULL first, so a reused statement cannot carry an earlier
        // entity's value into a slot skipped below.
        stmt.clearBindings();

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        Boolean isApplicable = entity.getIsApplicable();
        if (isApplicable != null) {
            // True binds 1 and false binds 0; reads treat any nonzero value as true.
            stmt.bindLong(4, isApplicable ? 1L : 0L);
        }

        Integer sequenceId = entity.getSequenceId();
        if (sequenceId != null) {
            // The Integer widens to long for binding; reads use getInt, so stored values are
            // expected to fit in an int.
            stmt.bindLong(5, sequenceId);
        }

        Boolean isDataLoaded = entity.getIsDataLoaded();
        if (isDataLoaded != null) {
            stmt.bindLong(6, isDataLoaded ? 1L : 0L);
        }
        
        Integer customPosition = entity.getCustomPosition();
        if (customPosition != null) {
            stmt.bindLong(7, customPosition);
        }
 
    }

    /**
     * Same mapping as the DatabaseStatement overload on a raw SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PxCategoryVo entity) {
        stmt.clearBindings();

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        Boolean isApplicable = entity.getIsApplicable();
        if (isApplicable != null) {
            stmt.bindLong(4, isApplicable ? 1L : 0L);
        }

        Integer sequenceId = entity.getSequenceId();
        if (sequenceId != null) {
            stmt.bindLong(5, sequenceId);
        }

        Boolean isDataLoaded = entity.getIsDataLoaded();
        if (isDataLoaded != null) {
            stmt.bindLong(6, isDataLoaded ? 1L : 0L);
        }
        Integer customPosition = entity.getCustomPosition();
        if (customPosition != null) {
            stmt.bindLong(7, customPosition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PxCategoryVo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal: with offset 2, categoryId comes from column 2 and
        // customPosition from column 8. NULL columns stay null.
        PxCategoryVo entity = new PxCategoryVo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isApplicable
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sequenceId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,// isDataLoaded
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // customPosition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PxCategoryVo entity, int offset) {
        // Overwrites all seven fields, including setting them to null for NULL columns.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsApplicable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSequenceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsDataLoaded(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCustomPosition(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update operations accept this entity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PxCategoryVo entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(PxCategoryVo entity) {
        // Needs a non-null entity; false means no key has been assigned yet.
        return entity.getCategoryId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PxCategoryVo entity, long rowId) {
        // The row id becomes the key: an insert with a null categoryId that lands as row 7 leaves
        // categoryId equal to 7.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
}
