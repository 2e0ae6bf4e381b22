/*
 * Maps ProviderInnerVo objects to rows of the PROVIDER_INNER_VO table for greenDAO's AbstractDao.
 * The class creates and drops the table, binds eleven plain properties into prepared statements,
 * and rebuilds entities from cursor rows, with no type converters. The table has no primary key,
 * so the key methods return null or false. The one piece of mutable state is a lazily built query
 * that lists the rows whose SUB_CATEGORY_ID equals a given value. That query is created once per
 * DAO and copied per thread before each use, and it loads ProviderVo's providerInnerVoList
 * relationship.
 */
package com.fenrimex.android.db.greendao.dao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Query;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.ProviderInnerVo;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PROVIDER_INNER_VO".
 */
public class ProviderInnerVoDao extends AbstractDao<ProviderInnerVo, Void> {

    public static final String TABLENAME = "PROVIDER_INNER_VO";

    /**
     * Properties of entity ProviderInnerVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor column read at offset plus ordinal, and ordinal plus
         * one is the bind index. For example, SubCategoryId has ordinal 10, is bound at 11 and is
         * read at offset + 10, so reordering properties means changing bindValues, both readEntity
         * overloads and createTable together.
         */
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ClientFacingName = new Property(3, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property UrlScheme = new Property(5, String.class, "urlScheme", false, "URL_SCHEME");
        public final static Property AppLogoUrl = new Property(6, String.class, "appLogoUrl", false, "APP_LOGO_URL");
        public final static Property AppDescription = new Property(7, String.class, "appDescription", false, "APP_DESCRIPTION");
        public final static Property StoreLink = new Property(8, String.class, "storeLink", false, "STORE_LINK");
        public final static Property HtmlContent = new Property(9, String.class, "htmlContent", false, "HTML_CONTENT");
        /**
         * This is the column that _queryProviderVo_ProviderInnerVoList filters on to select the
         * rows that belong to one ProviderVo relationship value.
         */
        public final static Property SubCategoryId = new Property(10, Long.class, "subCategoryId", false, "SUB_CATEGORY_ID");
    }

    /**
     * Built on first use inside a synchronized block and never rebuilt afterwards. Its single
     * WHERE parameter is a placeholder that is filled in on each call.
     */
    private Query<ProviderInnerVo> providerVo_ProviderInnerVoListQuery;

    public ProviderInnerVoDao(DaoConfig config) {
        super(config);
    }

    public ProviderInnerVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS
        // "PROVIDER_INNER_VO", so creating an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Property ordinals. None has PRIMARY KEY or NOT NULL, so any column
        // may be NULL and the schema allows fully identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVIDER_INNER_VO\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"CLIENT_FACING_NAME\" TEXT," + // 3: clientFacingName
                "\"LOGO\" TEXT," + // 4: logo
                "\"URL_SCHEME\" TEXT," + // 5: urlScheme
                "\"APP_LOGO_URL\" TEXT," + // 6: appLogoUrl
                "\"APP_DESCRIPTION\" TEXT," + // 7: appDescription
                "\"STORE_LINK\" TEXT," + // 8: storeLink
                "\"HTML_CONTENT\" TEXT," + // 9: htmlContent
                "\"SUB_CATEGORY_ID\" INTEGER);"); // 10: subCategoryId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVIDER_INNER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProviderInnerVo entity) {
        // Clearing first means a property that is null in this entity leaves its parameter
        // unbound, and so NULL, rather than keeping a value bound for an earlier entity on a
        // reused statement.
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(4, clientFacingName);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }

        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(6, urlScheme);
        }

        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(7, appLogoUrl);
        }

        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(8, appDescription);
        }

        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(9, storeLink);
        }

        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(10, htmlContent);
        }

        // subCategoryId is bound with bindLong at index 11. If it is null, the parameter stays
        // unbound and the row's SUB_CATEGORY_ID is NULL, so the relationship query for any
        // non-null id will not return that row.
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(11, subCategoryId);
        }
    }

    /**
     * This overload makes the same bindings as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. Any change to one must be made to the other, or the two write paths would
     * store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProviderInnerVo entity) {
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(4, clientFacingName);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }

        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(6, urlScheme);
        }

        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(7, appLogoUrl);
        }

        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(8, appDescription);
        }

        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(9, storeLink);
        }

        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(10, htmlContent);
        }

        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(11, subCategoryId);
        }
    }

    /**
     * PROVIDER_INNER_VO has no key column, so the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ProviderInnerVo readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in the order of the ProviderInnerVo constructor. Each
        // column is checked with isNull first so that a NULL column becomes a null field, and the
        // last column is read as a Long.
        ProviderInnerVo entity = new ProviderInnerVo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientFacingName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // urlScheme
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appLogoUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appDescription
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // storeLink
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // htmlContent
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // subCategoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProviderInnerVo entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null for NULL
        // columns, so no value from before the refresh is kept.
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientFacingName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrlScheme(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppLogoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStoreLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHtmlContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubCategoryId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    /**
     * There is no key, so the rowId produced by the insert is ignored and the entity is not
     * changed.
     */
    @Override
    protected final Void updateKeyAfterInsert(ProviderInnerVo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(ProviderInnerVo entity) {
        return null;
    }

    /**
     * Always false, because ProviderInnerVo has no key property; getKey above likewise always
     * returns null.
     */
    @Override
    public boolean hasKey(ProviderInnerVo entity) {
        return false;
    }

    /**
     * Returns true, telling AbstractDao that entities can be changed in place, which the
     * setter-based readEntity overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "providerInnerVoList" to-many relationship of ProviderVo.
     */
    public List<ProviderInnerVo> _queryProviderVo_ProviderInnerVoList(Long subCategoryId) {
        // Synchronizing on the DAO stops two threads that call this at the same time for the first
        // time from both building the query; later calls find it already set.
        synchronized (this) {
            if (providerVo_ProviderInnerVoListQuery == null) {
                QueryBuilder<ProviderInnerVo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real value is
                // supplied on each call through setParameter.
                queryBuilder.where(Properties.SubCategoryId.eq(null));
                providerVo_ProviderInnerVoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance that belongs to the calling thread, so setting
        // its parameter here cannot change the parameter another thread is using with the shared
        // query.
        Query<ProviderInnerVo> query = providerVo_ProviderInnerVoListQuery.forCurrentThread();
        // Index 0 is the SUB_CATEGORY_ID placeholder from the where clause. For example,
        // subCategoryId 7 selects the rows whose SUB_CATEGORY_ID is 7.
        query.setParameter(0, subCategoryId);
        // Runs the query and loads every matching row into a new list; an id with no matching rows
        // gives an empty list.
        return query.list();
    }

}
