/*
 * Persists KnowledgeArticle rows in the KNOWLEDGE_ARTICLE table through greenDAO's AbstractDao,
 * using the text ID column as key. Besides the usual bind and read methods, it serves the to-many
 * link from a Case to its articles. _queryCase_CaseKnowledgeArticles selects all articles whose
 * CASE_ID equals a given case id, using one query that is built on first use and reused
 * afterwards.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.KnowledgeArticle;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "KNOWLEDGE_ARTICLE".
 */
public class KnowledgeArticleDao extends AbstractDao<KnowledgeArticle, String> {

    public static final String TABLENAME = "KNOWLEDGE_ARTICLE";

    /**
     * Properties of entity KnowledgeArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is flagged as primary key and is TEXT, matching the String key type of this DAO.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * CASE_ID is the column the relation query filters on. It is plain TEXT with no
         * foreign-key constraint, so nothing in the table ties it to an existing case.
         */
        public final static Property CaseId = new Property(3, String.class, "caseId", false, "CASE_ID");
    }

    /**
     * Built lazily on the first relation lookup and reused for every caseId after that; it is
     * created under synchronized(this).
     */
    private Query<KnowledgeArticle> case_CaseKnowledgeArticlesQuery;

    public KnowledgeArticleDao(DaoConfig config) {
        super(config);
    }

    public KnowledgeArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is INTEGER and read back as a Long, so the time value is stored as a number
        // rather than text.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE_ARTICLE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CREATE_TIME\" INTEGER," + // 2: createTime
                "\"CASE_ID\" TEXT);"); // 3: caseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KnowledgeArticle entity) {
        // Clears earlier bindings, so a null title, createTime or caseId ends up NULL in the row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(4, caseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KnowledgeArticle entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(4, caseId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column and is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KnowledgeArticle readEntity(Cursor cursor, int offset) {
        KnowledgeArticle entity = new KnowledgeArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // caseId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KnowledgeArticle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCaseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * ID comes from the entity, so the insert's rowId is discarded and the existing id is
     * returned.
     */
    @Override
    protected final String updateKeyAfterInsert(KnowledgeArticle entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(KnowledgeArticle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; a null id counts as no key.
     */
    @Override
    public boolean hasKey(KnowledgeArticle entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "caseKnowledgeArticles" to-many relationship of Case. */
    public List<KnowledgeArticle> _queryCase_CaseKnowledgeArticles(String caseId) {
        // Only one thread at a time checks and builds the cached query, so two concurrent first
        // calls do not both build it.
        synchronized (this) {
            if (case_CaseKnowledgeArticlesQuery == null) {
                QueryBuilder<KnowledgeArticle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; setParameter below fills in the real
                // case id on each call.
                queryBuilder.where(Properties.CaseId.eq(null));
                case_CaseKnowledgeArticlesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not change the value seen by other threads using the cached query.
        Query<KnowledgeArticle> query = case_CaseKnowledgeArticlesQuery.forCurrentThread();
        query.setParameter(0, caseId);
        // Runs the query and returns the matching articles, or an empty list when no stored
        // article has that CASE_ID.
        return query.list();
    }

}
