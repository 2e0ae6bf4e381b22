/*
 * Stores IdCardContactIdVo rows in the ID_CARD_CONTACT_ID_VO table via greenDAO's AbstractDao;
 * each row is a text CONTACT_ID key with an optional ORDER_WEIGHT number. The DAO keeps the
 * DaoSession it was built with and hands it to every entity it attaches, so loaded objects can
 * reach that session afterwards.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ID_CARD_CONTACT_ID_VO".
 */
public class IdCardContactIdVoDao extends AbstractDao<IdCardContactIdVo, String> {

    public static final String TABLENAME = "ID_CARD_CONTACT_ID_VO";

    /**
     * Properties of entity IdCardContactIdVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ContactId = new Property(0, String.class, "contactId", true, "CONTACT_ID");
        public final static Property OrderWeight = new Property(1, Long.class, "orderWeight", false, "ORDER_WEIGHT");
    }

    /**
     * Stays null when the one-argument constructor was used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public IdCardContactIdVoDao(DaoConfig config) {
        super(config);
    }

    public IdCardContactIdVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // attachEntity reads this field, so it has to be set here before any entity is loaded
        // through this DAO.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTACT_ID is the only key column, and ORDER_WEIGHT may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ID_CARD_CONTACT_ID_VO\" (" + //
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contactId
                "\"ORDER_WEIGHT\" INTEGER);"); // 1: orderWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ID_CARD_CONTACT_ID_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdCardContactIdVo entity) {
        // Resets parameters from the previous use, so a null orderWeight binds as NULL instead of
        // the old value.
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdCardContactIdVo entity) {
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(2, orderWeight);
        }
    }

    /**
     * AbstractDao calls this when an entity enters its identity scope; after the base bookkeeping,
     * it injects this DAO's session into the entity.
     */
    @Override
    protected final void attachEntity(IdCardContactIdVo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IdCardContactIdVo readEntity(Cursor cursor, int offset) {
        IdCardContactIdVo entity = new IdCardContactIdVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contactId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // orderWeight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IdCardContactIdVo entity, int offset) {
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderWeight(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    /**
     * The caller-supplied contactId stays the key; the rowId from the insert is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(IdCardContactIdVo entity, long rowId) {
        return entity.getContactId();
    }

    @Override
    public String getKey(IdCardContactIdVo entity) {
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so it must not be null; a null contactId means the entity has no key.
     */
    @Override
    public boolean hasKey(IdCardContactIdVo entity) {
        return entity.getContactId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
