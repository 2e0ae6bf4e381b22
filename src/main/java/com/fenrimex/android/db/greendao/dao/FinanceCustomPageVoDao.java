/*
 * Maps FinanceCustomPageVo objects to rows of the FINANCE_CUSTOM_PAGE_VO SQLite table through
 * greenDAO's AbstractDao. Rows are keyed by the text PAGE_ID column, not the integer ID column. On
 * writes, AbstractDao calls bindValues to copy the thirteen fields into a prepared statement. On
 * reads, it calls readKey and readEntity to rebuild objects from cursor columns, while getKey,
 * hasKey and updateKeyAfterInsert tell it which value identifies a row. Properties, createTable,
 * the bind indexes and the cursor offsets all address columns by position only, so they must keep
 * one order.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FINANCE_CUSTOM_PAGE_VO".
 */
public class FinanceCustomPageVoDao extends AbstractDao<FinanceCustomPageVo, String> {

    /**
     * Table name for greenDAO lookups; createTable and dropTable spell the same name out in their
     * SQL, so a rename has to touch all three.
     */
    public static final String TABLENAME = "FINANCE_CUSTOM_PAGE_VO";

    /**
     * Properties of entity FinanceCustomPageVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name, and ordinals 0 to 12 equal the column positions readEntity adds to its offset. ID
         * has its key flag false, so it is not the identity greenDAO uses for this entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The only property flagged as primary key, matching the PAGE_ID TEXT PRIMARY KEY NOT NULL
         * column and the String key type of this DAO.
         */
        public final static Property PageId = new Property(1, String.class, "pageId", true, "PAGE_ID");
        public final static Property CompanyId = new Property(2, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property CountryCode = new Property(3, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property PageSlug = new Property(4, String.class, "pageSlug", false, "PAGE_SLUG");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property IconUrl = new Property(6, String.class, "iconUrl", false, "ICON_URL");
        public final static Property CreatedAt = new Property(7, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedBy = new Property(9, Long.class, "updatedBy", false, "UPDATED_BY");
        public final static Property PageName = new Property(10, String.class, "pageName", false, "PAGE_NAME");
        public final static Property Subtitle = new Property(11, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Icon = new Property(12, String.class, "icon", false, "ICON");
    }

    /**
     * This class stores no session field and does not override attachEntity, so entities never
     * receive a session from it, whichever constructor is used.
     */
    public FinanceCustomPageVoDao(DaoConfig config) {
        super(config);
    }

    public FinanceCustomPageVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER column here, not a rowid alias, so SQLite does not fill it on
        // insert and a null id stays NULL in the row.
        db.execSQL("CREATE TABLE " + constraint + "\"FINANCE_CUSTOM_PAGE_VO\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"PAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: pageId
                "\"COMPANY_ID\" INTEGER," + // 2: companyId
                "\"COUNTRY_CODE\" TEXT," + // 3: countryCode
                "\"PAGE_SLUG\" TEXT," + // 4: pageSlug
                "\"IMAGE\" TEXT," + // 5: image
                "\"ICON_URL\" TEXT," + // 6: iconUrl
                "\"CREATED_AT\" TEXT," + // 7: createdAt
                "\"UPDATED_AT\" TEXT," + // 8: updatedAt
                "\"UPDATED_BY\" INTEGER," + // 9: updatedBy
                "\"PAGE_NAME\" TEXT," + // 10: pageName
                "\"SUBTITLE\" TEXT," + // 11: subtitle
                "\"ICON\" TEXT);"); // 12: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an SQLite error when the table is missing; dropping it deletes every
        // stored page row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FINANCE_CUSTOM_PAGE_VO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to greenDAO's statement wrapper. Statement parameters are 1-based, so the
     * field with property ordinal n goes to index n + 1; for example, pageId (ordinal 1) goes to
     * index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FinanceCustomPageVo entity) {
        // Clears values left by the previous entity bound to this reused statement; without it, a
        // null field would skip its bind and keep the prior entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pageId = entity.getPageId();
        // A null pageId leaves parameter 2 unbound, i.e. NULL, which the NOT NULL primary key
        // rejects when the insert runs.
        if (pageId != null) {
            stmt.bindString(2, pageId);
        }
 
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(3, companyId);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
 
        String pageSlug = entity.getPageSlug();
        if (pageSlug != null) {
            stmt.bindString(5, pageSlug);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(7, iconUrl);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(9, updatedAt);
        }
 
        Long updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindLong(10, updatedBy);
        }
 
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(11, pageName);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(12, subtitle);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(13, icon);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must stay in step, since either may be used to write the row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FinanceCustomPageVo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(2, pageId);
        }
 
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(3, companyId);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
 
        String pageSlug = entity.getPageSlug();
        if (pageSlug != null) {
            stmt.bindString(5, pageSlug);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(7, iconUrl);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(9, updatedAt);
        }
 
        Long updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindLong(10, updatedBy);
        }
 
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(11, pageName);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(12, subtitle);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(13, icon);
        }
    }

    /**
     * Reads the key from column offset + 1, not offset + 0, because PAGE_ID is the second column;
     * with offset 0 it reads column 1.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public FinanceCustomPageVo readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so rows whose columns
        // do not start at 0 can be read too; with offset 5, id comes from column 5 and icon from
        // column 17. Each isNull check turns SQL NULL into a Java null rather than whatever
        // getLong or getString returns for it.
        FinanceCustomPageVo entity = new FinanceCustomPageVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // countryCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageSlug
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createdAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updatedAt
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // updatedBy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pageName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subtitle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // icon
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place using the same offsets as the constructor-based
     * overload, overwriting every field, including setting it to null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, FinanceCustomPageVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCountryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageSlug(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdatedAt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedBy(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPageName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubtitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIcon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * PAGE_ID is supplied by the caller, so the SQLite rowId from the insert is ignored and the
     * entity's own pageId is returned as its key; the integer id field is not set from it.
     */
    @Override
    protected final String updateKeyAfterInsert(FinanceCustomPageVo entity, long rowId) {
        return entity.getPageId();
    }

    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public String getKey(FinanceCustomPageVo entity) {
        if(entity != null) {
            return entity.getPageId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null argument throws NullPointerException;
     * an entity with a null pageId counts as having no key.
     */
    @Override
    public boolean hasKey(FinanceCustomPageVo entity) {
        return entity.getPageId() != null;
    }

    /**
     * Returning true lets AbstractDao run update calls for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
