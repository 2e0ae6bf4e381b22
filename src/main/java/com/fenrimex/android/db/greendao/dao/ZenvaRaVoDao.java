/*
 * Maps ZenvaRaVo objects to rows of an eight-column SQLite table for greenDAO. Each Properties
 * ordinal is a column's position. bindValues binds the fields at ordinal plus one, and readEntity
 * reads them at offset plus ordinal. The nullable Long id is the key: after an insert,
 * updateKeyAfterInsert copies the new row id into the entity. The isRead Boolean is stored as an
 * integer 0 or 1.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.ZenvaRaVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ZENVA_RA_VO".
 */
public class ZenvaRaVoDao extends AbstractDao<ZenvaRaVo, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ZENVA_RA_VO";

    /**
     * Properties of entity ZenvaRaVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position in createTable and
         * in both read paths. Only Id has the primary-key flag set to true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ResourceLink = new Property(2, String.class, "resourceLink", false, "RESOURCE_LINK");
        public final static Property IsRead = new Property(3, Boolean.class, "isRead", false, "IS_READ");
        public final static Property Category = new Property(4, Integer.class, "category", false, "CATEGORY");
        public final static Property AttachmentId = new Property(5, String.class, "attachmentId", false, "ATTACHMENT_ID");
        public final static Property CreatedAt = new Property(6, String.class, "createdAt", false, "CREATED_AT");
        public final static Property Extension = new Property(7, String.class, "extension", false, "EXTENSION");
    }

    /**
     * Builds the DAO from config alone, with no session attached.
     */
    public ZenvaRaVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also attaches the DaoSession.
     */
    public ZenvaRaVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, an INTEGER PRIMARY KEY column is the rowid. Inserting with a null id lets
        // SQLite assign one, which updateKeyAfterInsert then stores back.
        db.execSQL("CREATE TABLE " + constraint + "\"ZENVA_RA_VO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"RESOURCE_LINK\" TEXT," + // 2: resourceLink
                "\"IS_READ\" INTEGER," + // 3: isRead
                "\"CATEGORY\" INTEGER," + // 4: category
                "\"ATTACHMENT_ID\" TEXT," + // 5: attachmentId
                "\"CREATED_AT\" TEXT," + // 6: createdAt
                "\"EXTENSION\" TEXT);"); // 7: extension
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENVA_RA_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenvaRaVo entity) {
        // The statement is reused across entities. Without clearing, a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so the index is the Properties ordinal plus one (Id 0 goes
            // to 1, Extension 7 goes to 8).
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String resourceLink = entity.getResourceLink();
        if (resourceLink != null) {
            stmt.bindString(3, resourceLink);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is stored as 1 and false as 0. A null isRead is left unbound and stored as
            // NULL.
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
 
        Integer category = entity.getCategory();
        if (category != null) {
            // The Integer is widened to long for binding.
            stmt.bindLong(5, category);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(6, attachmentId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(8, extension);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenvaRaVo entity) {
        // Mirrors the DatabaseStatement overload field for field. Any column change must be made
        // in both methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String resourceLink = entity.getResourceLink();
        if (resourceLink != null) {
            stmt.bindString(3, resourceLink);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
 
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(5, category);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(6, attachmentId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(8, extension);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ZenvaRaVo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. For example, with offset 3, id is read from
        // column 3 and extension from column 10. A SQL NULL becomes null, not 0 or "".
        ZenvaRaVo entity = new ZenvaRaVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceLink
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isRead
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachmentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // extension
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZenvaRaVo entity, int offset) {
        // Overwrites every field of an existing entity, including id, with the row's values. NULL
        // columns set the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRead(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAttachmentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtension(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(ZenvaRaVo entity, long rowId) {
        // Called after an insert with the row id, which now becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ZenvaRaVo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZenvaRaVo entity) {
        // Calls getId directly, so entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO.
        return true;
    }

}
