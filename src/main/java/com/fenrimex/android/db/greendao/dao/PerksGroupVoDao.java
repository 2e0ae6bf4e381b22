/*
 * Maps PerksGroupVo objects to the PERKS_GROUP_VO table, whose TITLE text column is the primary
 * key and whose ORDER_WEIGHT column is a nullable integer. The bindValues overloads write title at
 * index 1 and orderWeight at index 2, readEntity and readKey read them back from cursor columns
 * offset and offset + 1, and every key method works on the title. When built with a session, the
 * DAO keeps it and hands it to each entity it attaches.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.PerksGroupVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PERKS_GROUP_VO".
 */
public class PerksGroupVoDao extends AbstractDao<PerksGroupVo, String> {

    public static final String TABLENAME = "PERKS_GROUP_VO";

    /**
     * Properties of entity PerksGroupVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true); its String type is the
         * DAO's key type.
         */
        public final static Property Title = new Property(0, String.class, "title", true, "TITLE");
        public final static Property OrderWeight = new Property(1, Integer.class, "orderWeight", false, "ORDER_WEIGHT");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to entities.
     */
    private DaoSession daoSession;


    public PerksGroupVoDao(DaoConfig config) {
        super(config);
    }
    
    public PerksGroupVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TITLE is declared PRIMARY KEY NOT NULL, so SQLite rejects a plain insert of a group with
        // a duplicate title or with no title.
        db.execSQL("CREATE TABLE " + constraint + "\"PERKS_GROUP_VO\" (" +
                "\"TITLE\" TEXT PRIMARY KEY NOT NULL ," + // 0: title
                "\"ORDER_WEIGHT\" INTEGER);"); // 1: orderWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERKS_GROUP_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerksGroupVo entity) {
        // Clearing first makes a null orderWeight end up as NULL rather than a value left from an
        // earlier entity.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        Integer orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            // The Integer is widened to long for bindLong and is read back with getInt.
            stmt.bindLong(2, orderWeight);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first entity column, e.g. offset 0 reads column 0; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PerksGroupVo readEntity(Cursor cursor, int offset) {
        PerksGroupVo entity = new PerksGroupVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // orderWeight
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PerksGroupVo entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderWeight(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PerksGroupVo entity, long rowId) {
        // Returns the title unchanged and ignores rowId, because the key is the text title and not
        // the SQLite row id.
        return entity.getTitle();
    }
    
    @Override
    public String getKey(PerksGroupVo entity) {
        // A null entity gives a null key instead of a dereference.
        if(entity != null) {
            return entity.getTitle();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PerksGroupVo entity) {
        // An entity counts as keyed exactly when its title is set.
        return entity.getTitle() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(PerksGroupVo entity) {
        // The superclass attach runs first, then the stored session is handed to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PerksGroupVo entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        Integer orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
    }

}
