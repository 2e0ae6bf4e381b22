/*
 * Maps Attachments objects to rows of an ATTACHMENTS table keyed by a string ID, and answers three
 * to-many lookups for a parent. The column order is shared by Properties, createTable, both
 * bindValues methods and both readEntity methods, with statement parameters one above each
 * ordinal. Each of the three _query methods builds its query once on first use, then runs a
 * per-thread copy with the parent id bound. Whether CASE_ID, OTHER_ATTACHMENT_CASE_ID or
 * CASE_COMMENT_ID holds that id decides which list a row joins.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.Attachments;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ATTACHMENTS".
 */
public class AttachmentsDao extends AbstractDao<Attachments, String> {

    public static final String TABLENAME = "ATTACHMENTS";

    /**
     * Properties of entity Attachments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; its string value comes from the entity, not from SQLite's row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property AttachmentName = new Property(1, String.class, "attachmentName", false, "ATTACHMENT_NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property ThumbnailURL = new Property(3, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
        /**
         * CREATE_TIME and TYPE are Long values stored as INTEGER; the three parent-id columns are
         * plain TEXT with no foreign-key constraint in the table.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(5, Long.class, "type", false, "TYPE");
        public final static Property CaseId = new Property(6, String.class, "caseId", false, "CASE_ID");
        public final static Property OtherAttachmentCaseId = new Property(7, String.class, "otherAttachmentCaseId", false, "OTHER_ATTACHMENT_CASE_ID");
        public final static Property CaseCommentId = new Property(8, String.class, "caseCommentId", false, "CASE_COMMENT_ID");
    }

    /**
     * Each of these three fields is built lazily under the DAO's lock and kept for the DAO's life;
     * it stays null until the matching _query method first runs.
     */
    private Query<Attachments> case_CaseAttachmentsQuery;
    private Query<Attachments> case_OtherAttachmentsQuery;
    private Query<Attachments> caseComments_ReplyAttachmentsQuery;

    public AttachmentsDao(DaoConfig config) {
        super(config);
    }

    public AttachmentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared NOT NULL PRIMARY KEY, so an entity with a null id, whose parameter stays
        // NULL after bindValues, is rejected by SQLite instead of being stored without a key.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENTS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ATTACHMENT_NAME\" TEXT," + // 1: attachmentName
                "\"URL\" TEXT," + // 2: url
                "\"THUMBNAIL_URL\" TEXT," + // 3: thumbnailURL
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"TYPE\" INTEGER," + // 5: type
                "\"CASE_ID\" TEXT," + // 6: caseId
                "\"OTHER_ATTACHMENT_CASE_ID\" TEXT," + // 7: otherAttachmentCaseId
                "\"CASE_COMMENT_ID\" TEXT);"); // 8: caseCommentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attachments entity) {
        // Clearing first means a null field leaves its parameter NULL instead of the value bound
        // for the previous entity on the same statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameter 1 is column ordinal 0; every bind here is ordinal plus one, up to
            // caseCommentId at 9.
            stmt.bindString(1, id);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(2, attachmentName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(4, thumbnailURL);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(7, caseId);
        }
 
        String otherAttachmentCaseId = entity.getOtherAttachmentCaseId();
        if (otherAttachmentCaseId != null) {
            stmt.bindString(8, otherAttachmentCaseId);
        }
 
        String caseCommentId = entity.getCaseCommentId();
        if (caseCommentId != null) {
            stmt.bindString(9, caseCommentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attachments entity) {
        // Mirrors the method above for Android's SQLiteStatement; both must change together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(2, attachmentName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(4, thumbnailURL);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(7, caseId);
        }
 
        String otherAttachmentCaseId = entity.getOtherAttachmentCaseId();
        if (otherAttachmentCaseId != null) {
            stmt.bindString(8, otherAttachmentCaseId);
        }
 
        String caseCommentId = entity.getCaseCommentId();
        if (caseCommentId != null) {
            stmt.bindString(9, caseCommentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Attachments readEntity(Cursor cursor, int offset) {
        // Columns are read from offset in table order; with offset 0 the id is column 0 and
        // caseCommentId is column 8. A NULL column stays null instead of being read as a value.
        Attachments entity = new Attachments( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnailURL
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // caseId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // otherAttachmentCaseId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // caseCommentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attachments entity, int offset) {
        // Overwrites every field of an existing object, the id included, from the same columns as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAttachmentName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnailURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCaseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOtherAttachmentCaseId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCaseCommentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(Attachments entity, long rowId) {
        // The row id SQLite returns is not used; the key stays the id the entity already had.
        return entity.getId();
    }

    @Override
    public String getKey(Attachments entity) {
        // A null entity gives a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attachments entity) {
        // An entity counts as keyed as soon as its id is not null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "caseAttachments" to-many relationship of Case. */
    public List<Attachments> _queryCase_CaseAttachments(String caseId) {
        // The lock keeps two threads from building the query at the same time; once built, the
        // query is shared.
        synchronized (this) {
            if (case_CaseAttachmentsQuery == null) {
                QueryBuilder<Attachments> queryBuilder = queryBuilder();
                // eq(null) only sets up a placeholder parameter; the real case id is bound on each
                // call below.
                queryBuilder.where(Properties.CaseId.eq(null));
                case_CaseAttachmentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so binding the parameter here does not
        // change a query another thread is running.
        Query<Attachments> query = case_CaseAttachmentsQuery.forCurrentThread();
        query.setParameter(0, caseId);
        // Returns every attachment whose CASE_ID equals the given id, or an empty list when none
        // do.
        return query.list();
    }

    /** Internal query to resolve the "otherAttachments" to-many relationship of Case. */
    public List<Attachments> _queryCase_OtherAttachments(String otherAttachmentCaseId) {
        synchronized (this) {
            if (case_OtherAttachmentsQuery == null) {
                QueryBuilder<Attachments> queryBuilder = queryBuilder();
                // Same pattern, matched on OTHER_ATTACHMENT_CASE_ID, so a case's other attachments
                // are kept apart from its main ones even for the same case id.
                queryBuilder.where(Properties.OtherAttachmentCaseId.eq(null));
                case_OtherAttachmentsQuery = queryBuilder.build();
            }
        }
        Query<Attachments> query = case_OtherAttachmentsQuery.forCurrentThread();
        query.setParameter(0, otherAttachmentCaseId);
        return query.list();
    }

    /** Internal query to resolve the "replyAttachments" to-many relationship of CaseComments. */
    public List<Attachments> _queryCaseComments_ReplyAttachments(String caseCommentId) {
        synchronized (this) {
            if (caseComments_ReplyAttachmentsQuery == null) {
                QueryBuilder<Attachments> queryBuilder = queryBuilder();
                // Matches on CASE_COMMENT_ID, which gives the attachments of one reply comment.
                queryBuilder.where(Properties.CaseCommentId.eq(null));
                caseComments_ReplyAttachmentsQuery = queryBuilder.build();
            }
        }
        Query<Attachments> query = caseComments_ReplyAttachmentsQuery.forCurrentThread();
        query.setParameter(0, caseCommentId);
        // list() runs the query at once and loads every matching row.
        return query.list();
    }

}
