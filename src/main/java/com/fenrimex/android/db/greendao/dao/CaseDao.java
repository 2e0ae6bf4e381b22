/*
 * Maps Case objects to the fifteen-column CASE table and back. Rows are keyed by a text id
 * supplied by the caller. Dates and the comment count are stored as INTEGER, status as an Integer,
 * and the unread flag as INTEGER 0 or 1. The bindValues overloads serve inserts and updates, the
 * readEntity overloads serve loads and refreshes, and attachEntity links each attached Case to the
 * DaoSession kept from the two-argument constructor. Ordinals in Properties, the createTable
 * column list, bind indexes (ordinal plus one) and cursor offsets form one order that every method
 * relies on.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.Case;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CASE".
 */
public class CaseDao extends AbstractDao<Case, String> {

    /**
     * CASE is an SQL keyword, which is why every statement in this class puts the table name in
     * double quotes.
     */
    public static final String TABLENAME = "CASE";

    /**
     * Properties of entity Case.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property. Being a String, it is assigned by the caller, not
         * by the database.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CaseNumber = new Property(1, String.class, "caseNumber", false, "CASE_NUMBER");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        /**
         * createdDate and lastUpdatedDate are Long values kept in INTEGER columns. No unit is
         * fixed here.
         */
        public final static Property CreatedDate = new Property(6, Long.class, "createdDate", false, "CREATED_DATE");
        public final static Property LastUpdatedDate = new Property(7, Long.class, "lastUpdatedDate", false, "LAST_UPDATED_DATE");
        /**
         * status is a numeric column, and statusValue at ordinal 12 is a separate text column.
         * This DAO binds and reads the two independently and never derives one from the other.
         */
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Reason = new Property(9, String.class, "reason", false, "REASON");
        public final static Property Origin = new Property(10, String.class, "origin", false, "ORIGIN");
        public final static Property Priority = new Property(11, String.class, "priority", false, "PRIORITY");
        public final static Property StatusValue = new Property(12, String.class, "statusValue", false, "STATUS_VALUE");
        /**
         * caseCommentsCount is a stored column. This DAO does not compute it from CASE_COMMENTS,
         * so it changes only when a Case is written with a new value.
         */
        public final static Property CaseCommentsCount = new Property(13, Long.class, "caseCommentsCount", false, "CASE_COMMENTS_COUNT");
        /**
         * A Boolean kept in an INTEGER column. The bind and read code map it to 1 and 0.
         */
        public final static Property UnreadCaseComment = new Property(14, Boolean.class, "unreadCaseComment", false, "UNREAD_CASE_COMMENT");
    }

    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity hands null
     * to each entity.
     */
    private DaoSession daoSession;

    public CaseDao(DaoConfig config) {
        super(config);
    }

    public CaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets this run on a database that already has the table without an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quotes around CASE let the keyword serve as a table name. ID is TEXT PRIMARY KEY NOT
        // NULL, so a Case without an id cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CASE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CASE_NUMBER\" TEXT," + // 1: caseNumber
                "\"CONTACT_ID\" TEXT," + // 2: contactId
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"TYPE\" TEXT," + // 5: type
                "\"CREATED_DATE\" INTEGER," + // 6: createdDate
                "\"LAST_UPDATED_DATE\" INTEGER," + // 7: lastUpdatedDate
                "\"STATUS\" INTEGER," + // 8: status
                "\"REASON\" TEXT," + // 9: reason
                "\"ORIGIN\" TEXT," + // 10: origin
                "\"PRIORITY\" TEXT," + // 11: priority
                "\"STATUS_VALUE\" TEXT," + // 12: statusValue
                "\"CASE_COMMENTS_COUNT\" INTEGER," + // 13: caseCommentsCount
                "\"UNREAD_CASE_COMMENT\" INTEGER);"); // 14: unreadCaseComment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name stays quoted here too. Without ifExists, dropping a table that does not
        // exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Case entity) {
        // Resets every parameter first, because this statement object is reused. A null field
        // skipped below must bind as NULL, not as the previous Case's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which the NOT NULL key column rejects on insert.
            stmt.bindString(1, id);
        }
 
        String caseNumber = entity.getCaseNumber();
        if (caseNumber != null) {
            stmt.bindString(2, caseNumber);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // A null date leaves the column NULL rather than 0, and readEntity turns that back
            // into a null Long.
            stmt.bindLong(7, createdDate);
        }
 
        Long lastUpdatedDate = entity.getLastUpdatedDate();
        if (lastUpdatedDate != null) {
            stmt.bindLong(8, lastUpdatedDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding and read back with getInt.
            stmt.bindLong(9, status);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(11, origin);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(12, priority);
        }
 
        String statusValue = entity.getStatusValue();
        if (statusValue != null) {
            stmt.bindString(13, statusValue);
        }
 
        Long caseCommentsCount = entity.getCaseCommentsCount();
        if (caseCommentsCount != null) {
            // The count is bound as given, with no check against the real number of comment rows.
            stmt.bindLong(14, caseCommentsCount);
        }
 
        Boolean unreadCaseComment = entity.getUnreadCaseComment();
        if (unreadCaseComment != null) {
            // true is stored as 1 and false as 0. A null flag leaves the column NULL, so the field
            // keeps three states: true, false and unknown.
            stmt.bindLong(15, unreadCaseComment ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Case entity) {
        // Same fifteen bindings as the DatabaseStatement overload, for a plain SQLiteStatement.
        // The indexes here must match those above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String caseNumber = entity.getCaseNumber();
        if (caseNumber != null) {
            stmt.bindString(2, caseNumber);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(7, createdDate);
        }
 
        Long lastUpdatedDate = entity.getLastUpdatedDate();
        if (lastUpdatedDate != null) {
            stmt.bindLong(8, lastUpdatedDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(11, origin);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(12, priority);
        }
 
        String statusValue = entity.getStatusValue();
        if (statusValue != null) {
            stmt.bindString(13, statusValue);
        }
 
        Long caseCommentsCount = entity.getCaseCommentsCount();
        if (caseCommentsCount != null) {
            stmt.bindLong(14, caseCommentsCount);
        }
 
        Boolean unreadCaseComment = entity.getUnreadCaseComment();
        if (unreadCaseComment != null) {
            stmt.bindLong(15, unreadCaseComment ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Case entity) {
        // Runs the base behaviour first, then gives the entity this DAO's session so it can reach
        // other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Fetches just the text key at offset. A NULL column returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Case readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, priority comes from
        // column 11 and unreadCaseComment from column 14. NULL columns become null fields, not 0
        // or false.
        Case entity = new Case( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // caseNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createdDate
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastUpdatedDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reason
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // origin
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // priority
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // statusValue
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // caseCommentsCount
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // unreadCaseComment
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Case entity, int offset) {
        // Refreshes an existing Case in place with the same column mapping as the constructor call
        // above. Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCaseNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedDate(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastUpdatedDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrigin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPriority(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatusValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCaseCommentsCount(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        // Any nonzero stored value reads as true: a stored 1 gives true, 0 gives false, and NULL
        // keeps the flag null.
        entity.setUnreadCaseComment(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(Case entity, long rowId) {
        // The key is the text id already in the entity; the numeric rowId is not used and the
        // entity is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Case entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Case entity) {
        // A Case counts as keyed as soon as its text id is set, whether or not a row exists yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
