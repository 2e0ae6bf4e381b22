/*
 * Maps Category objects to the CATEGORY table and back, including one field that is not a plain
 * column type. That field is a FutureEnrollmentsInfo object that a converter turns into and out of
 * TEXT. Categories are keyed by a numeric CATEGORY_ID that aliases the SQLite row id, so an insert
 * without an id gets one from the database and updateKeyAfterInsert copies it into the entity.
 * Categories can be grouped through GROUP_ID, and _queryCategory_GroupCategories lists the
 * categories with a given group id using one cached query built on first use. Booleans are stored
 * as INTEGER 0 or 1.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FutureEnrollmentsObjectConverter;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.network.models.response.capability.FutureEnrollmentsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CategoryId is the only primary-key property and a Long, so it may be null before the
         * first insert, when SQLite assigns it.
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        /**
         * isApplicable, isDataLoaded and showOnDashboard are Booleans kept in INTEGER columns as 1
         * or 0, with NULL for null.
         */
        public final static Property IsApplicable = new Property(3, Boolean.class, "isApplicable", false, "IS_APPLICABLE");
        public final static Property SequenceId = new Property(4, Integer.class, "sequenceId", false, "SEQUENCE_ID");
        /**
         * Declared with String.class because the column holds the converter's text form, while the
         * entity holds a FutureEnrollmentsInfo object.
         */
        public final static Property FutureEnrollmentsInfo = new Property(5, String.class, "futureEnrollmentsInfo", false, "FUTURE_ENROLLMENTS_INFO");
        public final static Property CategoryExperience = new Property(6, Integer.class, "categoryExperience", false, "CATEGORY_EXPERIENCE");
        public final static Property Summary = new Property(7, String.class, "summary", false, "SUMMARY");
        public final static Property IsDataLoaded = new Property(8, Boolean.class, "isDataLoaded", false, "IS_DATA_LOADED");
        public final static Property RightwayContactNumber = new Property(9, String.class, "rightwayContactNumber", false, "RIGHTWAY_CONTACT_NUMBER");
        public final static Property ShowOnDashboard = new Property(10, Boolean.class, "showOnDashboard", false, "SHOW_ON_DASHBOARD");
        /**
         * sequenceId, groupSequenceId and customPosition are separate Integer columns. This DAO
         * stores them but never orders by them; the group query returns rows in unspecified order.
         */
        public final static Property GroupSequenceId = new Property(11, Integer.class, "groupSequenceId", false, "GROUP_SEQUENCE_ID");
        public final static Property CustomPosition = new Property(12, Integer.class, "customPosition", false, "CUSTOM_POSITION");
        /**
         * GroupId is the column the group query filters on. createTable declares no foreign key,
         * so any value is accepted.
         */
        public final static Property GroupId = new Property(13, Long.class, "groupId", false, "GROUP_ID");
    }

    /**
     * Assigned only by the two-argument constructor. Otherwise null, and attachEntity passes that
     * null on.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO, used in both directions: convertToDatabaseValue when binding
     * and convertToEntityProperty when reading.
     */
    private final FutureEnrollmentsObjectConverter futureEnrollmentsInfoConverter = new FutureEnrollmentsObjectConverter();
    /**
     * Built once on first use by _queryCategory_GroupCategories and reused by every later call.
     */
    private Query<Category> category_GroupCategoriesQuery;

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing CATEGORY table is left as is instead of causing an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID is INTEGER PRIMARY KEY without NOT NULL, so a null id on insert makes SQLite
        // assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"ICON\" TEXT," + // 2: icon
                "\"IS_APPLICABLE\" INTEGER," + // 3: isApplicable
                "\"SEQUENCE_ID\" INTEGER," + // 4: sequenceId
                "\"FUTURE_ENROLLMENTS_INFO\" TEXT," + // 5: futureEnrollmentsInfo
                "\"CATEGORY_EXPERIENCE\" INTEGER," + // 6: categoryExperience
                "\"SUMMARY\" TEXT," + // 7: summary
                "\"IS_DATA_LOADED\" INTEGER," + // 8: isDataLoaded
                "\"RIGHTWAY_CONTACT_NUMBER\" TEXT," + // 9: rightwayContactNumber
                "\"SHOW_ON_DASHBOARD\" INTEGER," + // 10: showOnDashboard
                "\"GROUP_SEQUENCE_ID\" INTEGER," + // 11: groupSequenceId
                "\"CUSTOM_POSITION\" INTEGER," + // 12: customPosition
                "\"GROUP_ID\" INTEGER);"); // 13: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // The statement is reused, so old parameters are cleared first. Any null field below then
        // stays NULL instead of keeping the last Category's value.
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // Leaving index 1 NULL for a null id lets SQLite generate the key, which
            // updateKeyAfterInsert then copies back.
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
            // Example: true binds 1 and false binds 0. A null Boolean is skipped and the column
            // stays NULL.
            stmt.bindLong(4, isApplicable ? 1L: 0L);
        }
 
        Integer sequenceId = entity.getSequenceId();
        if (sequenceId != null) {
            stmt.bindLong(5, sequenceId);
        }
 
        FutureEnrollmentsInfo futureEnrollmentsInfo = entity.getFutureEnrollmentsInfo();
        if (futureEnrollmentsInfo != null) {
            // The converter runs only on a non-null object, so it never receives null here. A null
            // object leaves column 6 NULL.
            stmt.bindString(6, futureEnrollmentsInfoConverter.convertToDatabaseValue(futureEnrollmentsInfo));
        }
 
        Integer categoryExperience = entity.getCategoryExperience();
        if (categoryExperience != null) {
            stmt.bindLong(7, categoryExperience);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
 
        Boolean isDataLoaded = entity.getIsDataLoaded();
        if (isDataLoaded != null) {
            stmt.bindLong(9, isDataLoaded ? 1L: 0L);
        }
 
        String rightwayContactNumber = entity.getRightwayContactNumber();
        if (rightwayContactNumber != null) {
            stmt.bindString(10, rightwayContactNumber);
        }
 
        Boolean showOnDashboard = entity.getShowOnDashboard();
        if (showOnDashboard != null) {
            stmt.bindLong(11, showOnDashboard ? 1L: 0L);
        }
 
        Integer groupSequenceId = entity.getGroupSequenceId();
        if (groupSequenceId != null) {
            stmt.bindLong(12, groupSequenceId);
        }
 
        Integer customPosition = entity.getCustomPosition();
        if (customPosition != null) {
            stmt.bindLong(13, customPosition);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // groupId is bound as a plain long. Nothing checks that a Category with that id
            // exists.
            stmt.bindLong(14, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Repeats the DatabaseStatement binding for Android's SQLiteStatement, including the
        // converter call and the 1/0 Booleans. The two must stay identical.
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
            stmt.bindLong(4, isApplicable ? 1L: 0L);
        }
 
        Integer sequenceId = entity.getSequenceId();
        if (sequenceId != null) {
            stmt.bindLong(5, sequenceId);
        }
 
        FutureEnrollmentsInfo futureEnrollmentsInfo = entity.getFutureEnrollmentsInfo();
        if (futureEnrollmentsInfo != null) {
            stmt.bindString(6, futureEnrollmentsInfoConverter.convertToDatabaseValue(futureEnrollmentsInfo));
        }
 
        Integer categoryExperience = entity.getCategoryExperience();
        if (categoryExperience != null) {
            stmt.bindLong(7, categoryExperience);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
 
        Boolean isDataLoaded = entity.getIsDataLoaded();
        if (isDataLoaded != null) {
            stmt.bindLong(9, isDataLoaded ? 1L: 0L);
        }
 
        String rightwayContactNumber = entity.getRightwayContactNumber();
        if (rightwayContactNumber != null) {
            stmt.bindString(10, rightwayContactNumber);
        }
 
        Boolean showOnDashboard = entity.getShowOnDashboard();
        if (showOnDashboard != null) {
            stmt.bindLong(11, showOnDashboard ? 1L: 0L);
        }
 
        Integer groupSequenceId = entity.getGroupSequenceId();
        if (groupSequenceId != null) {
            stmt.bindLong(12, groupSequenceId);
        }
 
        Integer customPosition = entity.getCustomPosition();
        if (customPosition != null) {
            stmt.bindLong(13, customPosition);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(14, groupId);
        }
    }

    @Override
    protected final void attachEntity(Category entity) {
        // Keeps the base behaviour and then stores the session in the entity, so it can resolve
        // its related data through other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns just the numeric key at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal. With offset 2, groupId comes from column
        // 15. Every NULL column becomes a null field.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isApplicable
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sequenceId
            cursor.isNull(offset + 5) ? null : futureEnrollmentsInfoConverter.convertToEntityProperty(cursor.getString(offset + 5)), // futureEnrollmentsInfo
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // categoryExperience
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // summary
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isDataLoaded
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rightwayContactNumber
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // showOnDashboard
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // groupSequenceId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // customPosition
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // groupId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Overwrites all fields of an existing Category from the row, with the same mapping as the
        // constructor call above.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value reads as true. A stored 0 gives false and NULL gives null.
        entity.setIsApplicable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSequenceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // The converter is called only for a non-null TEXT value. A NULL column sets the field to
        // null without calling it.
        entity.setFutureEnrollmentsInfo(cursor.isNull(offset + 5) ? null : futureEnrollmentsInfoConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCategoryExperience(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDataLoaded(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setRightwayContactNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShowOnDashboard(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setGroupSequenceId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCustomPosition(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGroupId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // Example: a Category inserted with a null id and stored by SQLite as row 7 has
        // getCategoryId() return 7 afterwards.
        entity.setCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        if(entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // False while categoryId is still null, which is the case for a new Category until its
        // first insert fills in the row id.
        return entity.getCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "groupCategories" to-many relationship of Category. */
    public List<Category> _queryCategory_GroupCategories(Long groupId) {
        // Synchronizing only the lazy build ensures threads that race on the first call share a
        // single cached query.
        synchronized (this) {
            if (category_GroupCategoriesQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot at index 0. The real group id is set
                // on each call.
                queryBuilder.where(Properties.GroupId.eq(null));
                category_GroupCategoriesQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy of the cached query, so setting the group id here does
        // not affect other threads.
        Query<Category> query = category_GroupCategoriesQuery.forCurrentThread();
        query.setParameter(0, groupId);
        // Returns every Category whose GROUP_ID equals groupId, as a loaded list.
        return query.list();
    }

}
