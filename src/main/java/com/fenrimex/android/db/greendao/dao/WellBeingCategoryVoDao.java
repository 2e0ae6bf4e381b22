/*
 * Persists WellBeingCategoryVo objects in an SQLite table through greenDAO's AbstractDao, keyed by
 * a String id. bindValues flattens an entity into seven statement parameters and uses
 * subCategoriesConverter to turn the subCategories list into one TEXT value. The readEntity
 * overloads rebuild objects from a cursor row, converting that TEXT back to a list. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor
 * offsets describe one seven-column layout and must change together. The TEXT primary key is not
 * the rowid, so the caller must set the id before inserting.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FaqTagObjectConverter;
import com.fenrimex.android.db.greendao.models.WellBeingCategoryVo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WELL_BEING_CATEGORY_VO".
 */
public class WellBeingCategoryVoDao extends AbstractDao<WellBeingCategoryVo, String> {

    /**
     * The schema methods below spell this name out in quotes instead of using the constant, so a
     * rename must change them too.
     */
    public static final String TABLENAME = "WELL_BEING_CATEGORY_VO";

    /**
     * Properties of entity WellBeingCategoryVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SubCategories is declared with String.class even though the entity holds a List<String>,
         * because the column stores the converted text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property SubCategories = new Property(4, String.class, "subCategories", false, "SUB_CATEGORIES");
        public final static Property IconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads, so
     * writes and reads use the same list-to-text mapping.
     */
    private final FaqTagObjectConverter subCategoriesConverter = new FaqTagObjectConverter();

    public WellBeingCategoryVoDao(DaoConfig config) {
        super(config);
    }

    public WellBeingCategoryVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT PRIMARY KEY NOT NULL, so an insert whose id is null, and
        // therefore left unbound, fails with a constraint error. ORDER is an SQL keyword and is
        // accepted as a column name only because every identifier is quoted.
        db.execSQL("CREATE TABLE " + constraint + "\"WELL_BEING_CATEGORY_VO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"SUB_CATEGORIES\" TEXT," + // 4: subCategories
                "\"ICON_URL\" TEXT," + // 5: iconUrl
                "\"ORDER\" INTEGER);"); // 6: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that does not exist does nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WELL_BEING_CATEGORY_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WellBeingCategoryVo entity) {
        // Fields that are null are skipped, not bound, so any stale bindings from an earlier use
        // of the statement are cleared first to let those parameters read as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        List<String> subCategories = entity.getSubCategories();
        // A null list is left unbound and stored as NULL, so the converter is only ever called
        // here with a non-null list.
        if (subCategories != null) {
            stmt.bindString(5, subCategoriesConverter.convertToDatabaseValue(subCategories));
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        Integer order = entity.getOrder();
        // bindLong takes a long, so the Integer is unboxed and widened; a null order leaves the
        // column NULL.
        if (order != null) {
            stmt.bindLong(7, order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WellBeingCategoryVo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; indexes and
        // the subCategories conversion must match it exactly.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        List<String> subCategories = entity.getSubCategories();
        if (subCategories != null) {
            stmt.bindString(5, subCategoriesConverter.convertToDatabaseValue(subCategories));
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null id rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WellBeingCategoryVo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 6, starting at offset. A NULL
        // SUB_CATEGORIES column yields a null list without calling the converter; otherwise the
        // stored text is converted back.
        WellBeingCategoryVo entity = new WellBeingCategoryVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : subCategoriesConverter.convertToEntityProperty(cursor.getString(offset + 4)), // subCategories
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // order
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place from the row at offset, using the same null handling
     * and conversion as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, WellBeingCategoryVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubCategories(cursor.isNull(offset + 4) ? null : subCategoriesConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    /**
     * rowId is ignored because the TEXT key has no link to SQLite's rowid. Example: inserting an
     * entity with id "a" into an empty table produces rowid 1, but the key returned stays "a".
     */
    @Override
    protected final String updateKeyAfterInsert(WellBeingCategoryVo entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(WellBeingCategoryVo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
     * entity; a null id reports that there is no key.
     */
    @Override
    public boolean hasKey(WellBeingCategoryVo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
