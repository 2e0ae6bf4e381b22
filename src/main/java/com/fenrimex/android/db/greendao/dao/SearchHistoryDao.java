/*
 * Maps SearchHistory objects to the SEARCH_HISTORY table, keyed by the query text itself, with an
 * integer timestamp for each entry. createTable and dropTable manage the schema. bindValues fills
 * statements in the column order QUERY then TIMESTAMP, readEntity rebuilds objects from cursor
 * rows, and the key methods take the key from the query field. The key is text, so the SQLite row
 * id plays no part in identifying an entry.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY".
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The query string is the primary key, so the table holds one row per distinct query, and
         * a second plain insert of the same text breaks the key constraint.
         */
        public final static Property Query = new Property(0, String.class, "query", true, "QUERY");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"QUERY\" TEXT PRIMARY KEY NOT NULL ," + // 0: query
                "\"TIMESTAMP\" INTEGER);"); // 1: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Clearing first stops a previous entity's timestamp from staying bound when this entity's
        // timestamp is null.
        stmt.clearBindings();
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(1, query);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Keeps the same index order as the DatabaseStatement overload: 1 for query, 2 for
        // timestamp.
        stmt.clearBindings();
 
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(1, query);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL timestamp as a Java null rather than a number.
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // query
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setQuery(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The insert's rowId is ignored because a TEXT primary key is not the rowid; the query
        // string is already the key, and it is returned unchanged.
        return entity.getQuery();
    }

    @Override
    public String getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getQuery();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // A null query means no key; the entity itself must not be null.
        return entity.getQuery() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
