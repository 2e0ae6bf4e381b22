/*
 * Maps PerkVo objects to and from the PERK_VO table through greenDAO: createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity's nineteen fields into statement
 * parameters, and the two readEntity methods read them back from a cursor row. Property ordinals,
 * the CREATE TABLE column order, bind indices and cursor offsets all follow the same sequence, so
 * bind index is ordinal plus one and cursor column is offset plus ordinal. The table has no key:
 * the key type is Void and every key method yields null or false. A lazily built, shared query
 * fetches the perks whose PERK_TITLE equals a given group title.
 */
package com.fenrimex.android.db.greendao.dao;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.PerkVo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PERK_VO".
 */
public class PerkVoDao extends AbstractDao<PerkVo, Void> {

    /**
     * Table name used in the generated SQL; the same literal is repeated inside createTable and
     * dropTable, so a rename must change all three places.
     */
    public static final String TABLENAME = "PERK_VO";

    /**
     * Properties of entity PerkVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must equal the column's position in createTable and readEntity, and none of
         * these properties is marked as a key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Logo = new Property(1, String.class, "logo", false, "LOGO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ProviderName = new Property(3, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property HtmlLink = new Property(4, String.class, "htmlLink", false, "HTML_LINK");
        public final static Property UrlKey = new Property(5, String.class, "urlKey", false, "URL_KEY");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property LogoLarge = new Property(7, String.class, "logoLarge", false, "LOGO_LARGE");
        public final static Property HtmlContent = new Property(8, String.class, "htmlContent", false, "HTML_CONTENT");
        public final static Property Code = new Property(9, String.class, "code", false, "CODE");
        public final static Property UrlScheme = new Property(10, String.class, "urlScheme", false, "URL_SCHEME");
        public final static Property AppLogoUrl = new Property(11, String.class, "appLogoUrl", false, "APP_LOGO_URL");
        public final static Property AppDescription = new Property(12, String.class, "appDescription", false, "APP_DESCRIPTION");
        public final static Property StoreLink = new Property(13, String.class, "storeLink", false, "STORE_LINK");
        public final static Property ActionTitleInstalled = new Property(14, String.class, "actionTitleInstalled", false, "ACTION_TITLE_INSTALLED");
        public final static Property ActionTitleNotInstalled = new Property(15, String.class, "actionTitleNotInstalled", false, "ACTION_TITLE_NOT_INSTALLED");
        /**
         * The only Long property, written with bindLong and read back with getLong.
         */
        public final static Property PerkSubCategoryId = new Property(16, Long.class, "perkSubCategoryId", false, "PERK_SUB_CATEGORY_ID");
        /**
         * Stored as an INTEGER holding 1 or 0; the column name is IS_SSOENABLED, not
         * IS_SSO_ENABLED, and any raw SQL must use this exact spelling.
         */
        public final static Property IsSSOEnabled = new Property(17, Boolean.class, "isSSOEnabled", false, "IS_SSOENABLED");
        /**
         * Ordinal 18 maps to bind index 19 and cursor column offset + 18; this is the column
         * _queryPerksGroupVo_Perks filters on.
         */
        public final static Property PerkTitle = new Property(18, String.class, "perkTitle", false, "PERK_TITLE");
    }

    /**
     * Built on first use by _queryPerksGroupVo_Perks and reused by every later call; it is created
     * inside synchronized(this), so two threads cannot both build it.
     */
    private Query<PerkVo> perksGroupVo_PerksQuery;

    public PerkVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this class keeps no field for it and does not
     * override attachEntity.
     */
    public PerkVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PERK_VO" (...), so
        // running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries a PRIMARY KEY or NOT NULL constraint, so every column, ID included,
        // may be null or repeated across rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PERK_VO\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"LOGO\" TEXT," + // 1: logo
                "\"TITLE\" TEXT," + // 2: title
                "\"PROVIDER_NAME\" TEXT," + // 3: providerName
                "\"HTML_LINK\" TEXT," + // 4: htmlLink
                "\"URL_KEY\" TEXT," + // 5: urlKey
                "\"URL\" TEXT," + // 6: url
                "\"LOGO_LARGE\" TEXT," + // 7: logoLarge
                "\"HTML_CONTENT\" TEXT," + // 8: htmlContent
                "\"CODE\" TEXT," + // 9: code
                "\"URL_SCHEME\" TEXT," + // 10: urlScheme
                "\"APP_LOGO_URL\" TEXT," + // 11: appLogoUrl
                "\"APP_DESCRIPTION\" TEXT," + // 12: appDescription
                "\"STORE_LINK\" TEXT," + // 13: storeLink
                "\"ACTION_TITLE_INSTALLED\" TEXT," + // 14: actionTitleInstalled
                "\"ACTION_TITLE_NOT_INSTALLED\" TEXT," + // 15: actionTitleNotInstalled
                "\"PERK_SUB_CATEGORY_ID\" INTEGER," + // 16: perkSubCategoryId
                "\"IS_SSOENABLED\" INTEGER," + // 17: isSSOEnabled
                "\"PERK_TITLE\" TEXT);"); // 18: perkTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "PERK_VO"; with false, SQLite raises
        // an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERK_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerkVo entity) {
        // Clearing first resets every parameter to NULL; the statement is reused across entities
        // and a null field below skips its bind, so without this a previous entity's value would
        // stay in that slot.
        stmt.clearBindings();
 
        // Bind indices are 1-based: index n holds the property with ordinal n - 1, e.g. id
        // (ordinal 0) at index 1 and perkTitle (ordinal 18) at index 19.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(2, logo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(4, providerName);
        }
 
        String htmlLink = entity.getHtmlLink();
        if (htmlLink != null) {
            stmt.bindString(5, htmlLink);
        }
 
        String urlKey = entity.getUrlKey();
        if (urlKey != null) {
            stmt.bindString(6, urlKey);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String logoLarge = entity.getLogoLarge();
        if (logoLarge != null) {
            stmt.bindString(8, logoLarge);
        }
 
        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(9, htmlContent);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(11, urlScheme);
        }
 
        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(12, appLogoUrl);
        }
 
        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(13, appDescription);
        }
 
        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(14, storeLink);
        }
 
        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(15, actionTitleInstalled);
        }
 
        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(16, actionTitleNotInstalled);
        }
 
        Long perkSubCategoryId = entity.getPerkSubCategoryId();
        if (perkSubCategoryId != null) {
            // The Long is unboxed to a long for bindLong only after the null check has excluded
            // null.
            stmt.bindLong(17, perkSubCategoryId);
        }
 
        Boolean isSSOEnabled = entity.getIsSSOEnabled();
        if (isSSOEnabled != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(18, isSSOEnabled ? 1L: 0L);
        }
 
        String perkTitle = entity.getPerkTitle();
        if (perkTitle != null) {
            stmt.bindString(19, perkTitle);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public PerkVo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; each column is checked with isNull first, so SQL NULL
        // becomes a Java null rather than a getter default such as 0 from getLong. The offset
        // shifts every column, e.g. with offset 3 the id comes from column 3 and perkTitle from
        // column 21.
        PerkVo entity = new PerkVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // providerName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // htmlLink
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // urlKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logoLarge
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // htmlContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // code
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // urlScheme
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appLogoUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appDescription
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // storeLink
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // actionTitleInstalled
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actionTitleNotInstalled
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // perkSubCategoryId
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isSSOEnabled
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // perkTitle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PerkVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLogo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProviderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHtmlLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrlKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogoLarge(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHtmlContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrlScheme(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppLogoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoreLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setActionTitleInstalled(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActionTitleNotInstalled(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPerkSubCategoryId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // Read as a short and compared with 0, so a stored 1 gives true, 0 gives false and NULL
        // stays null.
        entity.setIsSSOEnabled(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setPerkTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(PerkVo entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(PerkVo entity) {
        return null;
    }

    @Override
    public boolean hasKey(PerkVo entity) {
        // Always false, matching getKey returning null: no PerkVo is treated as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "perks" to-many relationship of PerksGroupVo. */
    public List<PerkVo> _queryPerksGroupVo_Perks(String title) {
        // The lock makes the lazy build happen once even when several threads enter this method at
        // the same time.
        synchronized (this) {
            if (perksGroupVo_PerksQuery == null) {
                QueryBuilder<PerkVo> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0, which setParameter
                // replaces on every call; the condition compares PERK_TITLE with the group title.
                queryBuilder.where(Properties.PerkTitle.eq(null));
                perksGroupVo_PerksQuery = queryBuilder.build();
            }
        }
        // Each call passes its title, at index 0, to the object that forCurrentThread() returns, not to the
        // cached field itself.
        Query<PerkVo> query = perksGroupVo_PerksQuery.forCurrentThread();
        query.setParameter(0, title);
        // Runs the query and loads all matching rows; when no PERK_TITLE equals the title, the
        // result is an empty list.
        return query.list();
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PerkVo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(2, logo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(4, providerName);
        }
 
        String htmlLink = entity.getHtmlLink();
        if (htmlLink != null) {
            stmt.bindString(5, htmlLink);
        }
 
        String urlKey = entity.getUrlKey();
        if (urlKey != null) {
            stmt.bindString(6, urlKey);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String logoLarge = entity.getLogoLarge();
        if (logoLarge != null) {
            stmt.bindString(8, logoLarge);
        }
 
        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(9, htmlContent);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String urlScheme = entity.getUrlScheme();
        if (urlScheme != null) {
            stmt.bindString(11, urlScheme);
        }
 
        String appLogoUrl = entity.getAppLogoUrl();
        if (appLogoUrl != null) {
            stmt.bindString(12, appLogoUrl);
        }
 
        String appDescription = entity.getAppDescription();
        if (appDescription != null) {
            stmt.bindString(13, appDescription);
        }
 
        String storeLink = entity.getStoreLink();
        if (storeLink != null) {
            stmt.bindString(14, storeLink);
        }
 
        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(15, actionTitleInstalled);
        }
 
        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(16, actionTitleNotInstalled);
        }
 
        Long perkSubCategoryId = entity.getPerkSubCategoryId();
        if (perkSubCategoryId != null) {
            stmt.bindLong(17, perkSubCategoryId);
        }
 
        Boolean isSSOEnabled = entity.getIsSSOEnabled();
        if (isSSOEnabled != null) {
            stmt.bindLong(18, isSSOEnabled ? 1L: 0L);
        }
 
        String perkTitle = entity.getPerkTitle();
        if (perkTitle != null) {
            stmt.bindString(19, perkTitle);
        }
    }

}
