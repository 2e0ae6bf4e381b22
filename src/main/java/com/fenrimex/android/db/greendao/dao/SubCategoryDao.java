/*
 * Maps SubCategory objects to the SUB_CATEGORY table, keyed by subCategoryId, with an order
 * weight, icon, summary and a categoryId column that links each row to a category. Besides the
 * schema, binding and reading methods, it keeps a lazily built query that returns all
 * subcategories with a given categoryId, which resolves a Category's subCategories list.
 * attachEntity gives loaded or inserted entities the DAO session, which is only set when the
 * two-argument constructor is used.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.SubCategory;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SUB_CATEGORY".
 */
public class SubCategoryDao extends AbstractDao<SubCategory, Long> {

    public static final String TABLENAME = "SUB_CATEGORY";

    /**
     * Properties of entity SubCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Ordinals match cursor offsets and sit one below the bind indexes,
         * so CategoryId, ordinal 4, binds at index 5.
         */
        public final static Property SubCategoryId = new Property(0, Long.class, "subCategoryId", true, "SUB_CATEGORY_ID");
        public final static Property OrderWeight = new Property(1, Long.class, "orderWeight", false, "ORDER_WEIGHT");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        /**
         * A plain INTEGER column with no foreign-key clause; the relationship query matches on its
         * value.
         */
        public final static Property CategoryId = new Property(4, Long.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Null unless the two-argument constructor was used, in which case attachEntity passes null to
     * entities.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryCategory_SubCategories and reused afterwards; creating it
     * is guarded by the lock on this DAO.
     */
    private Query<SubCategory> category_SubCategoriesQuery;

    public SubCategoryDao(DaoConfig config) {
        super(config);
    }

    public SubCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUB_CATEGORY_ID is an INTEGER PRIMARY KEY and so stands for the rowid, which is why an
        // entity with a null id can still be inserted and gets a number assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CATEGORY\" (" + //
                "\"SUB_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: subCategoryId
                "\"ORDER_WEIGHT\" INTEGER," + // 1: orderWeight
                "\"ICON\" TEXT," + // 2: icon
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"CATEGORY_ID\" INTEGER);"); // 4: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubCategory entity) {
        // Clearing first makes null fields go in as SQL NULL instead of values bound for the
        // previous entity.
        stmt.clearBindings();
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubCategory entity) {
        // Same index order as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }
    }

    @Override
    protected final void attachEntity(SubCategory entity) {
        super.attachEntity(entity);
        // Hands the stored session to each entity this DAO loads or inserts.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubCategory readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as Java nulls instead of relying on getLong, whose
        // result for NULL is implementation-defined. Arguments follow the constructor's parameter
        // order, which matches the column order.
        SubCategory entity = new SubCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subCategoryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderWeight
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // categoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubCategory entity, int offset) {
        // Overwrites every field of an existing object, including setting it to null when the
        // column is NULL.
        entity.setSubCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderWeight(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SubCategory entity, long rowId) {
        // The returned rowid is the key: inserting a null-id entity after rows 1 and 2 yields
        // rowId 3, which is written into subCategoryId.
        entity.setSubCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubCategory entity) {
        if(entity != null) {
            return entity.getSubCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubCategory entity) {
        // The entity must be non-null; a null id counts as having no key.
        return entity.getSubCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "subCategories" to-many relationship of Category. */
    public List<SubCategory> _queryCategory_SubCategories(Long categoryId) {
        // Builds the query once. The lock stops two threads that arrive first from both building
        // it and overwriting each other's result.
        synchronized (this) {
            if (category_SubCategoriesQuery == null) {
                QueryBuilder<SubCategory> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0; setParameter below supplies
                // the real categoryId on each call, so the built SQL is reused.
                queryBuilder.where(Properties.CategoryId.eq(null));
                category_SubCategoriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not change a query another thread is running. That is also why the
        // lock can be released first.
        Query<SubCategory> query = category_SubCategoriesQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        // A null categoryId matches no rows, since CATEGORY_ID = NULL is never true in SQL.
        return query.list();
    }

}
