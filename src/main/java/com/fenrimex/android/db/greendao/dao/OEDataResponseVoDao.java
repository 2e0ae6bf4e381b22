/*
 * Stores OEDataResponseVo objects in a two-column SQLite table through greenDAO's AbstractDao,
 * with a text contact id as primary key and one text response field. createTable and dropTable
 * manage the schema. The bindValues overloads write an entity's fields to statement positions 1
 * and 2, and readKey and readEntity read them back from cursor offsets 0 and 1 past the given
 * offset. These positions must stay in step with the Properties ordinals.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.OEDataResponseVo;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "OEDATA_RESPONSE_VO".
 */
public class OEDataResponseVoDao extends AbstractDao<OEDataResponseVo, String> {

    public static final String TABLENAME = "OEDATA_RESPONSE_VO";

    /**
     * Properties of entity OEDataResponseVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ContactId = new Property(0, String.class, "contactId", true, "CONTACT_ID");
        /**
         * Ordinal 1 is both the cursor offset used in readEntity and, plus one, the bind position
         * used in bindValues.
         */
        public final static Property OeDataResponse = new Property(1, String.class, "oeDataResponse", false, "OE_DATA_RESPONSE");
    }


    public OEDataResponseVoDao(DaoConfig config) {
        super(config);
    }
    
    public OEDataResponseVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so every stored row needs a contactId; OE_DATA_RESPONSE may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OEDATA_RESPONSE_VO\" (" +
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contactId
                "\"OE_DATA_RESPONSE\" TEXT);"); // 1: oeDataResponse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OEDATA_RESPONSE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OEDataResponseVo entity) {
        // Clearing the reused statement makes a null oeDataResponse go in as NULL instead of
        // keeping the previous entity's text.
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        String oeDataResponse = entity.getOeDataResponse();
        if (oeDataResponse != null) {
            stmt.bindString(2, oeDataResponse);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OEDataResponseVo entity) {
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        String oeDataResponse = entity.getOeDataResponse();
        if (oeDataResponse != null) {
            stmt.bindString(2, oeDataResponse);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OEDataResponseVo readEntity(Cursor cursor, int offset) {
        // With offset 4, for example, contactId is read from column 4 and oeDataResponse from
        // column 5; NULL columns become null fields.
        OEDataResponseVo entity = new OEDataResponseVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contactId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // oeDataResponse
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OEDataResponseVo entity, int offset) {
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOeDataResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The text contactId is the key, so the SQLite rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(OEDataResponseVo entity, long rowId) {
        return entity.getContactId();
    }
    
    @Override
    public String getKey(OEDataResponseVo entity) {
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OEDataResponseVo entity) {
        // Expects a non-null entity; a null contactId means the entity has no key yet.
        return entity.getContactId() != null;
    }

    /**
     * Lets AbstractDao update stored rows of this type by their key.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
