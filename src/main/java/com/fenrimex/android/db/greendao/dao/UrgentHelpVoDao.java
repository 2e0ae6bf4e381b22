/*
 * Maps UrgentHelpVo objects to the URGENT_HELP_VO table: eight columns keyed by subCategoryId,
 * holding text fields for icon URL, type, URL, title, client-facing name and phone number, plus an
 * integer type weight. createTable and dropTable manage the schema. bindValues writes the columns
 * into statements by 1-based index, readEntity reads them back by cursor offset, and
 * updateKeyAfterInsert stores the assigned row id in subCategoryId. The Properties ordinals,
 * CREATE TABLE list, bind indexes and cursor offsets all follow one column order.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.UrgentHelpVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "URGENT_HELP_VO".
 */
public class UrgentHelpVoDao extends AbstractDao<UrgentHelpVo, Long> {

    public static final String TABLENAME = "URGENT_HELP_VO";

    /**
     * Properties of entity UrgentHelpVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is SUB_CATEGORY_ID, so the table holds at most one row per subcategory id.
         * Ordinals are cursor offsets and one less than bind indexes.
         */
        public final static Property SubCategoryId = new Property(0, Long.class, "subCategoryId", true, "SUB_CATEGORY_ID");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ClientFacingName = new Property(5, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property PhoneNumber = new Property(6, String.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * The last ordinal, 7, so typeWeight binds at index 8 and is read at offset + 7.
         */
        public final static Property TypeWeight = new Property(7, Long.class, "typeWeight", false, "TYPE_WEIGHT");
    }

    /**
     * This DAO keeps no session and has no attachEntity override, so entities get no session from
     * it.
     */
    public UrgentHelpVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is only passed to the superclass; it is not stored here.
     */
    public UrgentHelpVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUB_CATEGORY_ID is an INTEGER PRIMARY KEY and so stands for the rowid, which lets a row
        // with a null id be inserted and be given a number.
        db.execSQL("CREATE TABLE " + constraint + "\"URGENT_HELP_VO\" (" + //
                "\"SUB_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: subCategoryId
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"TYPE\" TEXT," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"TITLE\" TEXT," + // 4: title
                "\"CLIENT_FACING_NAME\" TEXT," + // 5: clientFacingName
                "\"PHONE_NUMBER\" TEXT," + // 6: phoneNumber
                "\"TYPE_WEIGHT\" INTEGER);"); // 7: typeWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URGENT_HELP_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrgentHelpVo entity) {
        // Clearing first makes each null field below go in as SQL NULL instead of a value bound
        // for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so SQLite assigns the next rowid.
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
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }
 
        Long typeWeight = entity.getTypeWeight();
        if (typeWeight != null) {
            stmt.bindLong(8, typeWeight);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrgentHelpVo entity) {
        // Must bind the same eight indexes in the same order as the DatabaseStatement overload
        // above.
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
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }
 
        Long typeWeight = entity.getTypeWeight();
        if (typeWeight != null) {
            stmt.bindLong(8, typeWeight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so the same method works when this
        // entity's columns start partway through a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UrgentHelpVo readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as Java nulls instead of relying on getLong, whose
        // result for NULL is implementation-defined. Arguments must stay in the constructor's
        // parameter order, which is the column order.
        UrgentHelpVo entity = new UrgentHelpVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subCategoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientFacingName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phoneNumber
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // typeWeight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UrgentHelpVo entity, int offset) {
        // Refreshes an existing object in place, setting every field, and a NULL column clears the
        // field to null.
        entity.setSubCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientFacingName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeWeight(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UrgentHelpVo entity, long rowId) {
        // With rows 4 and 9 already present, inserting a null-id entity typically gets rowId 10,
        // which is written into subCategoryId and returned as the key.
        entity.setSubCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UrgentHelpVo entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getSubCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UrgentHelpVo entity) {
        // The entity must be non-null; a null subCategoryId means no key.
        return entity.getSubCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so existing rows can be updated in place by key.
        return true;
    }

}
