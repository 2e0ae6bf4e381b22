/*
 * Maps BannerDetailVo objects to rows of a BANNER_DETAIL_VO table keyed by the contact id, so the
 * table holds at most one row per contact id. The key is the second column rather than the first,
 * so readKey, updateKeyAfterInsert, getKey and hasKey all use CONTACT_ID at ordinal 1. The
 * showBanner flag is the one non-string field; it is stored as an INTEGER 0 or 1 and read back as
 * a Boolean.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.BannerDetailVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_DETAIL_VO".
 */
public class BannerDetailVoDao extends AbstractDao<BannerDetailVo, String> {

    public static final String TABLENAME = "BANNER_DETAIL_VO";

    /**
     * Properties of entity BannerDetailVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The flag has three states, true, false and null, and the table keeps all three as 1, 0
         * and NULL.
         */
        public final static Property ShowBanner = new Property(0, Boolean.class, "showBanner", false, "SHOW_BANNER");
        /**
         * The key property is ordinal 1, so its statement parameter is 2 and its cursor column is
         * offset plus 1.
         */
        public final static Property ContactId = new Property(1, String.class, "contactId", true, "CONTACT_ID");
        public final static Property ThumbnailUrl = new Property(2, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    public BannerDetailVoDao(DaoConfig config) {
        super(config);
    }

    public BannerDetailVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_DETAIL_VO\" (" + //
                "\"SHOW_BANNER\" INTEGER," + // 0: showBanner
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: contactId
                "\"THUMBNAIL_URL\" TEXT," + // 2: thumbnailUrl
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_DETAIL_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerDetailVo entity) {
        // Clearing first makes a null field bind as NULL, not as the previous entity's value, and
        // a null contact id then fails the NOT NULL key.
        stmt.clearBindings();
 
        Boolean showBanner = entity.getShowBanner();
        if (showBanner != null) {
            // true binds 1 and false binds 0; a null flag skips the bind and stays NULL.
            stmt.bindLong(1, showBanner ? 1L: 0L);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(3, thumbnailUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerDetailVo entity) {
        // Same bindings for Android's SQLiteStatement; keep the two methods in step.
        stmt.clearBindings();
 
        Boolean showBanner = entity.getShowBanner();
        if (showBanner != null) {
            stmt.bindLong(1, showBanner ? 1L: 0L);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(3, thumbnailUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 1, not 0, because CONTACT_ID is the second column.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public BannerDetailVo readEntity(Cursor cursor, int offset) {
        // Any non-zero SHOW_BANNER value reads as true, so 1 gives true, 0 gives false, and NULL
        // keeps the flag null.
        BannerDetailVo entity = new BannerDetailVo( //
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // showBanner
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnailUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerDetailVo entity, int offset) {
        // Same rule as the constructor call above, applied to an existing object.
        entity.setShowBanner(cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0);
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnailUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(BannerDetailVo entity, long rowId) {
        // The key is the contact id the entity already holds; SQLite's row id is ignored.
        return entity.getContactId();
    }

    @Override
    public String getKey(BannerDetailVo entity) {
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerDetailVo entity) {
        // A banner counts as keyed once its contact id is set.
        return entity.getContactId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
