/*
 * Maps ResourceDetail objects to the RESOURCE_DETAIL SQLite table for greenDAO, keyed by a Long
 * ID. createTable and dropTable manage the table, and the two bindValues overloads write the seven
 * fields into statement parameters. The readEntity pair and readKey read those values back from a
 * cursor, and updateKeyAfterInsert copies a new row's id onto the entity.
 * _queryResourceOverView_ResourceDetails lists rows whose BY_TYPE equals a given value, using a
 * query built once and cached. The Properties ordinals, the column order, the bind indices and the
 * cursor offsets must stay aligned.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "RESOURCE_DETAIL".
 */
public class ResourceDetailDao extends AbstractDao<ResourceDetail, Long> {

    public static final String TABLENAME = "RESOURCE_DETAIL";

    /**
     * Properties of entity ResourceDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set, which matches ID INTEGER PRIMARY KEY in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * BY_TYPE is the column that _queryResourceOverView_ResourceDetails filters on.
         */
        public final static Property ByType = new Property(1, Long.class, "byType", false, "BY_TYPE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property DisplayTitle = new Property(4, String.class, "displayTitle", false, "DISPLAY_TITLE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property ThumbnailUrl = new Property(6, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    }

    /**
     * Null until the first call of _queryResourceOverView_ResourceDetails builds it under
     * synchronized(this). Later calls reuse it.
     */
    private Query<ResourceDetail> resourceOverView_ResourceDetailsQuery;

    public ResourceDetailDao(DaoConfig config) {
        super(config);
    }

    public ResourceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes ID an alias of the SQLite rowid. A row inserted with a NULL
        // ID gets a fresh rowid as its ID, and a plain INSERT with an ID already in the table
        // fails on the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_DETAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BY_TYPE\" INTEGER," + // 1: byType
                "\"TYPE\" INTEGER," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"DISPLAY_TITLE\" TEXT," + // 4: displayTitle
                "\"URL\" TEXT," + // 5: url
                "\"THUMBNAIL_URL\" TEXT);"); // 6: thumbnailUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceDetail entity) {
        // Clears values from the previous entity on this reused statement. This ensures a null id
        // reaches SQLite as NULL, which lets SQLite assign a rowid.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite chooses the key. type is an Integer
        // widened to long for bindLong, and every other null field is likewise written as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long byType = entity.getByType();
        if (byType != null) {
            stmt.bindLong(2, byType);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String displayTitle = entity.getDisplayTitle();
        if (displayTitle != null) {
            stmt.bindString(5, displayTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(7, thumbnailUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceDetail entity) {
        // Must bind the same indices in the same order as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long byType = entity.getByType();
        if (byType != null) {
            stmt.bindLong(2, byType);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String displayTitle = entity.getDisplayTitle();
        if (displayTitle != null) {
            stmt.bindString(5, displayTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(7, thumbnailUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0. A NULL there gives null; otherwise
        // the value is returned as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ResourceDetail readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal, so with offset 2 the id is read from column 2 and
        // thumbnailUrl from column 8. isNull keeps NULL columns as null fields.
        ResourceDetail entity = new ResourceDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // byType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // thumbnailUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceDetail entity, int offset) {
        // Refills an existing entity with every column, including the id, so NULL columns reset
        // their fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setByType(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnailUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ResourceDetail entity, long rowId) {
        // Receives the rowid of the new row, which equals ID because ID aliases the rowid. If
        // SQLite assigns rowid 42 to an entity inserted with a null id, its id becomes 42 and 42
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceDetail entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceDetail entity) {
        // True once an id is set, either by the caller before insert or by updateKeyAfterInsert
        // after it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "resourceDetails" to-many relationship of ResourceOverView. */
    public List<ResourceDetail> _queryResourceOverView_ResourceDetails(Long byType) {
        // Holding the DAO's lock means only one thread builds and stores the shared query, even if
        // several threads make the first call at once.
        synchronized (this) {
            if (resourceOverView_ResourceDetailsQuery == null) {
                QueryBuilder<ResourceDetail> queryBuilder = queryBuilder();
                // Sets the single condition BY_TYPE equal to a value; each call supplies that
                // value below as parameter 0.
                queryBuilder.where(Properties.ByType.eq(null));
                resourceOverView_ResourceDetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance. Setting a parameter on
        // it then does not change the query another thread is running.
        Query<ResourceDetail> query = resourceOverView_ResourceDetailsQuery.forCurrentThread();
        // Parameter 0 is the BY_TYPE value: byType 3 lists every row whose BY_TYPE is 3.
        query.setParameter(0, byType);
        // Runs the query and loads each matching row through readEntity. When nothing matches, the
        // list is empty.
        return query.list();
    }

}
