/*
 * Maps PelroToVo entities to and from the VIRTUAL_CARE_VO SQLite table for greenDAO's AbstractDao,
 * keyed by the Long subCategoryId. createTable and dropTable manage the schema. greenDAO then
 * calls bindValues to fill insert and update statements, readKey and readEntity to turn cursor
 * rows back into objects, and updateKeyAfterInsert to copy the new row id into the entity. All of
 * these share one fixed column order, from 0 SUB_CATEGORY_ID to 16 ACTION_TITLE_NOT_INSTALLED,
 * which the Properties ordinals also follow, so adding or moving a column means changing every one
 * of them together.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.PelroToVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PelroToVoDao extends AbstractDao<PelroToVo,Long> {

    /**
     * createTable and dropTable write the table name as their own string literals instead of using
     * this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "VIRTUAL_CARE_VO";

    public PelroToVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form hands the owning DaoSession to the base class; the one-argument form above
     * passes none.
     */
    public PelroToVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order in this statement sets the cursor offsets read by readEntity and the bind
     * positions in bindValues, where column n is bound at position n + 1. With ifNotExists true
     * the SQL starts CREATE TABLE IF NOT EXISTS "VIRTUAL_CARE_VO", so running it against an
     * existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SUB_CATEGORY_ID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias: an
        // insert with a null id gets a key chosen by SQLite. The other sixteen columns are
        // nullable TEXT with no constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"VIRTUAL_CARE_VO\" (" +
                "\"SUB_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: subCategoryId
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"TYPE\" TEXT," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"TITLE\" TEXT," + // 4: title
                "\"CLIENT_FACING_NAME\" TEXT," + // 5: clientFacingName
                "\"HTML_LINK\" TEXT," + // 6: htmlLink
                "\"HTML_CONTENT\" TEXT," + // 7: htmlContent
                "\"URL_TEXT\" TEXT," + // 8: urlText
                "\"OUTER_LOGO\" TEXT," + // 9: outerLogo
                "\"APP_LOGO_URL\" TEXT," + // 10: appLogoUrl
                "\"APP_DESCRIPTION\" TEXT," + // 11: appDescription
                "\"URL_SCHEME\" TEXT," + // 12: urlScheme
                "\"STORE_LINK\" TEXT," + // 13: storeLink
                "\"CODE\" TEXT," + // 14: code
                "\"ACTION_TITLE_INSTALLED\" TEXT," + // 15: actionTitleInstalled
                "\"ACTION_TITLE_NOT_INSTALLED\" TEXT);"); // 16: actionTitleNotInstalled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is plain DROP TABLE "VIRTUAL_CARE_VO", which SQLite rejects
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIRTUAL_CARE_VO\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(PelroToVo entity) {
        if(entity != null) {
            return entity.getSubCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PelroToVo entity) {
        return entity.getSubCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PelroToVo entity, long rowId) {
        entity.setSubCategoryId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PelroToVo entity) {
        // A statement can be reused for many entities. Clearing first makes every field skipped
        // below because it is null bind as SQL NULL, instead of keeping a value bound for an
        // earlier entity.
        stmt.clearBindings();

        Long subCategoryId = entity.getSubCategoryId();
        // A null id leaves position 1 as NULL, so on insert SQLite assigns the key, which
        // updateKeyAfterInsert then stores.
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(6, clientFacingName);
        }

        String htmlLink = entity.getHtmlLink();
        if (htmlLink != null) {
            stmt.bindString(7, htmlLink);
        }

        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(8, htmlContent);
        }

        String urlText = entity.getUrlText();
        if (urlText != null) {
            stmt.bindString(9, urlText);
        }

        String outerLogo = entity.getOuterLogo();
        if (outerLogo != null) {
            stmt.bindString(10, outerLogo);
        }

        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(11, appLogoUrl);
        }

        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(12, appDescription);
        }

        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(13, urlScheme);
        }

        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(14, storeLink);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(15, code);
        }

        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(16, actionTitleInstalled);
        }

        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(17, actionTitleNotInstalled);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PelroToVo entity) {
        stmt.clearBindings();

        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(6, clientFacingName);
        }

        String htmlLink = entity.getHtmlLink();
        if (htmlLink != null) {
            stmt.bindString(7, htmlLink);
        }

        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(8, htmlContent);
        }

        String urlText = entity.getUrlText();
        if (urlText != null) {
            stmt.bindString(9, urlText);
        }

        String outerLogo = entity.getOuterLogo();
        if (outerLogo != null) {
            stmt.bindString(10, outerLogo);
        }

        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(11, appLogoUrl);
        }

        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(12, appDescription);
        }

        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(13, urlScheme);
        }

        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(14, storeLink);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(15, code);
        }

        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(16, actionTitleInstalled);
        }

        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(17, actionTitleNotInstalled);
        }
    }


    @Override
    public PelroToVo readEntity(Cursor cursor, int offset) {
        PelroToVo entity = new PelroToVo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subCategoryId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientFacingName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // htmlLink
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // htmlContent
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // urlText
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // outerLogo
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appLogoUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appDescription
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // urlScheme
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // storeLink
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // code
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actionTitleInstalled
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // actionTitleNotInstalled
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PelroToVo entity, int offset) {
        entity.setSubCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientFacingName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHtmlLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHtmlContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrlText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOuterLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppLogoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrlScheme(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoreLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActionTitleInstalled(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setActionTitleNotInstalled(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }
    /**
     * Column metadata for greenDAO queries, given as ordinal, Java type, field name, primary-key
     * flag and column name. The ordinals must equal the cursor offsets used in readEntity and
     * readKey. For example, a query builder condition made from Title compares the TITLE column.
     */
    public static class Properties {
        /**
         * The only property flagged as the primary key, matching the INTEGER PRIMARY KEY column
         * and the Long key type of the DAO.
         */
        public final static Property SubCategoryId = new Property(0, Long.class, "subCategoryId", true, "SUB_CATEGORY_ID");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ClientFacingName = new Property(5, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property HtmlLink = new Property(6, String.class, "htmlLink", false, "HTML_LINK");
        public final static Property HtmlContent = new Property(7, String.class, "htmlContent", false, "HTML_CONTENT");
        public final static Property UrlText = new Property(8, String.class, "urlText", false, "URL_TEXT");
        public final static Property OuterLogo = new Property(9, String.class, "outerLogo", false, "OUTER_LOGO");
        public final static Property AppLogoUrl = new Property(10, String.class, "appLogoUrl", false, "APP_LOGO_URL");
        public final static Property AppDescription = new Property(11, String.class, "appDescription", false, "APP_DESCRIPTION");
        public final static Property UrlScheme = new Property(12, String.class, "urlScheme", false, "URL_SCHEME");
        public final static Property StoreLink = new Property(13, String.class, "storeLink", false, "STORE_LINK");
        public final static Property Code = new Property(14, String.class, "code", false, "CODE");
        public final static Property ActionTitleInstalled = new Property(15, String.class, "actionTitleInstalled", false, "ACTION_TITLE_INSTALLED");
        public final static Property ActionTitleNotInstalled = new Property(16, String.class, "actionTitleNotInstalled", false, "ACTION_TITLE_NOT_INSTALLED");
    }

}
