/*
 * Maps EmotionalSupportVo objects to the EMOTIONAL_SUPPORT_VO SQLite table through greenDAO's
 * AbstractDao, with a Long key held in the ID column. createTable and dropTable build the schema
 * statements. The two bindValues overloads write an entity's seven fields into a statement, and
 * the readEntity methods rebuild those fields from a cursor row. Four numbering schemes must
 * agree: the ordinal in each Property, the column order in CREATE TABLE, the 1-based bind index
 * and the cursor offset. After an insert, updateKeyAfterInsert copies the row id SQLite assigned
 * back into the entity.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMOTIONAL_SUPPORT_VO".
 */
public class EmotionalSupportVoDao extends AbstractDao<EmotionalSupportVo, Long> {

    public static final String TABLENAME = "EMOTIONAL_SUPPORT_VO";

    /**
     * Properties of entity EmotionalSupportVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are cursor positions counted from the row offset, and each bind index is
         * one higher; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SfdcInfoTemplateID = new Property(1, String.class, "sfdcInfoTemplateID", false, "SFDC_INFO_TEMPLATE_ID");
        public final static Property ServiceType = new Property(2, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property InfoType = new Property(3, String.class, "infoType", false, "INFO_TYPE");
        public final static Property Specialty = new Property(4, String.class, "specialty", false, "SPECIALTY");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
    }

    public EmotionalSupportVoDao(DaoConfig config) {
        super(config);
    }

    public EmotionalSupportVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert
        // that leaves ID unbound lets SQLite pick a new value.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTIONAL_SUPPORT_VO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SFDC_INFO_TEMPLATE_ID\" TEXT," + // 1: sfdcInfoTemplateID
                "\"SERVICE_TYPE\" TEXT," + // 2: serviceType
                "\"INFO_TYPE\" TEXT," + // 3: infoType
                "\"SPECIALTY\" TEXT," + // 4: specialty
                "\"VALUE\" TEXT," + // 5: value
                "\"DESCRIPTION\" TEXT);"); // 6: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTIONAL_SUPPORT_VO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's seven parameters in Properties order; a null field is left unbound and
     * so is stored as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmotionalSupportVo entity) {
        // Statements may be reused across entities, so without clearing, a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String sfdcInfoTemplateID = entity.getSfdcInfoTemplateID();
        if (sfdcInfoTemplateID != null) {
            stmt.bindString(2, sfdcInfoTemplateID);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(3, serviceType);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(4, infoType);
        }
 
        String specialty = entity.getSpecialty();
        if (specialty != null) {
            stmt.bindString(5, specialty);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; both
     * must change together when a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmotionalSupportVo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sfdcInfoTemplateID = entity.getSfdcInfoTemplateID();
        if (sfdcInfoTemplateID != null) {
            stmt.bindString(2, sfdcInfoTemplateID);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(3, serviceType);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(4, infoType);
        }
 
        String specialty = entity.getSpecialty();
        if (specialty != null) {
            stmt.bindString(5, specialty);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the cursor; offset allows
        // other columns to come first, e.g. offset 3 reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmotionalSupportVo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null rather than 0;
        // columns offset+1 through offset+6 follow the Properties ordinals.
        EmotionalSupportVo entity = new EmotionalSupportVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sfdcInfoTemplateID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // infoType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // specialty
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmotionalSupportVo entity, int offset) {
        // Overwrites every field of the given instance, id included, so no value from an earlier
        // row survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSfdcInfoTemplateID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfoType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpecialty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(EmotionalSupportVo entity, long rowId) {
        // rowId is the id SQLite produced for the inserted row; storing it keeps the in-memory
        // entity matched to its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmotionalSupportVo entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmotionalSupportVo entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
