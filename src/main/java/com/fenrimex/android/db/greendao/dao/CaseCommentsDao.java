/*
 * Maps CaseComments objects to the CASE_COMMENTS table and serves the list of comments that belong
 * to one case. The table's primary key is a text id supplied by the caller. Writes go through the
 * bindValues overloads and reads through readEntity. Each entity that greenDAO attaches through
 * attachEntity receives the DaoSession held by this DAO. _queryCase_CaseComments builds one query
 * on CASE_ID on first use, caches it in a field, and gives each calling thread its own copy with
 * the case id filled in. Property ordinals, createTable column order, bind indexes and cursor
 * offsets must stay aligned.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.CaseComments;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CASE_COMMENTS".
 */
public class CaseCommentsDao extends AbstractDao<CaseComments, String> {

    public static final String TABLENAME = "CASE_COMMENTS";

    /**
     * Properties of entity CaseComments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String, so the database never generates it; the caller must set it before
         * insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CreatedByName = new Property(1, String.class, "createdByName", false, "CREATED_BY_NAME");
        public final static Property CommentBody = new Property(2, String.class, "commentBody", false, "COMMENT_BODY");
        public final static Property CreatedById = new Property(3, String.class, "createdById", false, "CREATED_BY_ID");
        /**
         * createTime is a Long stored in an INTEGER column. This DAO does not fix its unit.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        /**
         * CASE_ID holds the id of the owning case and is the column that _queryCase_CaseComments
         * filters on.
         */
        public final static Property CaseId = new Property(6, String.class, "caseId", false, "CASE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes null to entities.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and reused by every later call. Creation is guarded by
     * synchronized(this) in _queryCase_CaseComments.
     */
    private Query<CaseComments> case_CaseCommentsQuery;

    public CaseCommentsDao(DaoConfig config) {
        super(config);
    }

    public CaseCommentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert whose id is null fails the NOT NULL
        // constraint instead of getting a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"CASE_COMMENTS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CREATED_BY_NAME\" TEXT," + // 1: createdByName
                "\"COMMENT_BODY\" TEXT," + // 2: commentBody
                "\"CREATED_BY_ID\" TEXT," + // 3: createdById
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"TYPE\" INTEGER," + // 5: type
                "\"CASE_ID\" TEXT);"); // 6: caseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASE_COMMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaseComments entity) {
        // Clears parameters left from the last entity bound to this reused statement. A field
        // skipped below for being null then binds as NULL rather than as a stale value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which the NOT NULL key column rejects.
            stmt.bindString(1, id);
        }
 
        String createdByName = entity.getCreatedByName();
        if (createdByName != null) {
            stmt.bindString(2, createdByName);
        }
 
        String commentBody = entity.getCommentBody();
        if (commentBody != null) {
            stmt.bindString(3, commentBody);
        }
 
        String createdById = entity.getCreatedById();
        if (createdById != null) {
            stmt.bindString(4, createdById);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // type is an Integer widened to long for the INTEGER column and read back with getInt.
            stmt.bindLong(6, type);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(7, caseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaseComments entity) {
        // Mirrors the DatabaseStatement overload index for index for Android's own
        // SQLiteStatement. Any column change must be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String createdByName = entity.getCreatedByName();
        if (createdByName != null) {
            stmt.bindString(2, createdByName);
        }
 
        String commentBody = entity.getCommentBody();
        if (commentBody != null) {
            stmt.bindString(3, commentBody);
        }
 
        String createdById = entity.getCreatedById();
        if (createdById != null) {
            stmt.bindString(4, createdById);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(7, caseId);
        }
    }

    @Override
    protected final void attachEntity(CaseComments entity) {
        // Keeps the base behaviour, then stores this DAO's session in the entity so it can load
        // its related data itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the text key at offset. A NULL column gives null rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CaseComments readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in ordinal order. With offset 0, caseId comes from
        // column 6, and a NULL column becomes a null field.
        CaseComments entity = new CaseComments( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createdByName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commentBody
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdById
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // caseId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaseComments entity, int offset) {
        // Overwrites every field of an existing instance from the row, so stale values are
        // replaced and NULL columns clear fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedByName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedById(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCaseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(CaseComments entity, long rowId) {
        // The row id SQLite reports is ignored. The key is the text id the entity already carries,
        // so nothing is written back into the entity.
        return entity.getId();
    }

    @Override
    public String getKey(CaseComments entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CaseComments entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "caseComments" to-many relationship of Case. */
    public List<CaseComments> _queryCase_CaseComments(String caseId) {
        // Only the lazy build is synchronized, so two threads racing on first use still end up
        // sharing a single cached query.
        synchronized (this) {
            if (case_CaseCommentsQuery == null) {
                QueryBuilder<CaseComments> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot at index 0 in the WHERE clause. The real
                // case id is supplied on each call by setParameter.
                queryBuilder.where(Properties.CaseId.eq(null));
                case_CaseCommentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // does not disturb another thread using the same cached query.
        Query<CaseComments> query = case_CaseCommentsQuery.forCurrentThread();
        query.setParameter(0, caseId);
        // Returns every comment row whose CASE_ID equals caseId, loaded into a list.
        return query.list();
    }

}
