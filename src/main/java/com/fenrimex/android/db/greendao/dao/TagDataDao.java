/*
 * Maps TagData objects to the TAG_DATA table, which holds tag text with optional categoryId and
 * subCategoryId links and no primary key. Rows are bound and read by column order like the other
 * DAOs, but every key method reports no key, so rows are reached through queries rather than by
 * id. Two lazily built, per-thread queries list the tags for one category or for one subcategory,
 * backing the tagDataList relationships of those two entity types.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.TagData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TAG_DATA".
 */
public class TagDataDao extends AbstractDao<TagData, Void> {

    public static final String TABLENAME = "TAG_DATA";

    /**
     * Properties of entity TagData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of the three properties is marked as primary key (the fourth argument is false for
         * all), which is why the DAO's key type is Void.
         */
        public final static Property Tag = new Property(0, String.class, "tag", false, "TAG");
        public final static Property CategoryId = new Property(1, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SubCategoryId = new Property(2, Long.class, "subCategoryId", false, "SUB_CATEGORY_ID");
    }

    /**
     * Each is built once on first use under this DAO's lock and then reused; the two are
     * independent, one per relationship.
     */
    private Query<TagData> category_TagDataListQuery;
    private Query<TagData> subCategory_TagDataListQuery;

    public TagDataDao(DaoConfig config) {
        super(config);
    }

    public TagDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY column SQLite keeps only its hidden rowid, and nothing stops two
        // identical tag rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_DATA\" (" + //
                "\"TAG\" TEXT," + // 0: tag
                "\"CATEGORY_ID\" INTEGER," + // 1: categoryId
                "\"SUB_CATEGORY_ID\" INTEGER);"); // 2: subCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagData entity) {
        // Clearing first makes null fields go in as SQL NULL rather than values left over from the
        // previous entity.
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(3, subCategoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagData entity) {
        // Same index order as the DatabaseStatement overload: tag at 1, categoryId at 2,
        // subCategoryId at 3.
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(3, subCategoryId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the table has no key column to read.
        return null;
    }

    @Override
    public TagData readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL link columns as Java nulls instead of numbers.
        TagData entity = new TagData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tag
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // subCategoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagData entity, int offset) {
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /**
     * The row id SQLite assigns on insert is dropped because TagData has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(TagData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TagData entity) {
        // Returns null even for a non-null entity, matching the Void key type.
        return null;
    }

    @Override
    public boolean hasKey(TagData entity) {
        // Returns false for every entity, so none is ever treated as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "tagDataList" to-many relationship of Category. */
    public List<TagData> _queryCategory_TagDataList(Long categoryId) {
        // Builds the category query once; the lock stops two threads that arrive first from each
        // building and overwriting it.
        synchronized (this) {
            if (category_TagDataListQuery == null) {
                QueryBuilder<TagData> queryBuilder = queryBuilder();
                // eq(null) reserves parameter index 0, which is filled with the categoryId on each
                // call.
                queryBuilder.where(Properties.CategoryId.eq(null));
                category_TagDataListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setParameter does not disturb
        // another thread using the same query; passing null matches no rows.
        Query<TagData> query = category_TagDataListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /** Internal query to resolve the "tagDataList" to-many relationship of SubCategory. */
    public List<TagData> _querySubCategory_TagDataList(Long subCategoryId) {
        // Same lazy build as the category query, but on its own field, so building one does not
        // build the other.
        synchronized (this) {
            if (subCategory_TagDataListQuery == null) {
                QueryBuilder<TagData> queryBuilder = queryBuilder();
                // Filters on SUB_CATEGORY_ID only, so a row that carries both ids appears in both
                // its category's list and its subcategory's list.
                queryBuilder.where(Properties.SubCategoryId.eq(null));
                subCategory_TagDataListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps concurrent calls with different subCategoryId values apart.
        Query<TagData> query = subCategory_TagDataListQuery.forCurrentThread();
        query.setParameter(0, subCategoryId);
        return query.list();
    }

}
