/*
 * Maps DependentsVo records to the DEPENDENTS_VO table, which holds a text dependentId key, name
 * and relationship text, three Boolean flags stored as 1 or 0, and two Long values. bindValues
 * writes the eleven fields to statement parameters 1 to 11 in Properties order. readEntity reads
 * them back from consecutive cursor columns in that same order. The Properties ordinals, the
 * CREATE TABLE column order, the binding indexes and the constructor argument order must therefore
 * change together. Unlike a numeric row-id key, SQLite never produces the dependentId, so it must
 * be set before an insert.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.DependentsVo;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "DEPENDENTS_VO".
*/
public class DependentsVoDao extends AbstractDao<DependentsVo, String> {

    public static final String TABLENAME = "DEPENDENTS_VO";

    /**
     * Properties of entity DependentsVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a caller-supplied String; ordinal 0 makes it the first column and the first
         * statement parameter.
         */
        public final static Property DependentId = new Property(0, String.class, "dependentId", true, "DEPENDENT_ID");
        public final static Property DependentFirstName = new Property(1, String.class, "dependentFirstName", false, "DEPENDENT_FIRST_NAME");
        public final static Property DependentMiddleName = new Property(2, String.class, "dependentMiddleName", false, "DEPENDENT_MIDDLE_NAME");
        public final static Property DependentLastName = new Property(3, String.class, "dependentLastName", false, "DEPENDENT_LAST_NAME");
        public final static Property DependentRelationship = new Property(4, String.class, "dependentRelationship", false, "DEPENDENT_RELATIONSHIP");
        /**
         * Boolean properties sit in INTEGER columns, and a null Boolean stays NULL, giving three
         * states rather than two.
         */
        public final static Property IsSignedUp = new Property(5, Boolean.class, "isSignedUp", false, "IS_SIGNED_UP");
        public final static Property IsLimitedAccess = new Property(6, Boolean.class, "isLimitedAccess", false, "IS_LIMITED_ACCESS");
        public final static Property InviteCode = new Property(7, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property InvitationSent = new Property(8, Boolean.class, "invitationSent", false, "INVITATION_SENT");
        /**
         * Stored as a plain Long; nothing in this DAO converts it to or from a date type.
         */
        public final static Property DependentDob = new Property(9, Long.class, "dependentDob", false, "DEPENDENT_DOB");
        public final static Property OrderWeight = new Property(10, Long.class, "orderWeight", false, "ORDER_WEIGHT");
    }


    public DependentsVoDao(DaoConfig config) {
        super(config);
    }
    
    public DependentsVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the key column is TEXT PRIMARY KEY NOT NULL, an entity with a null dependentId
        // fails on insert, and a plain insert of an id already present fails as a duplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPENDENTS_VO\" (" + //
                "\"DEPENDENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: dependentId
                "\"DEPENDENT_FIRST_NAME\" TEXT," + // 1: dependentFirstName
                "\"DEPENDENT_MIDDLE_NAME\" TEXT," + // 2: dependentMiddleName
                "\"DEPENDENT_LAST_NAME\" TEXT," + // 3: dependentLastName
                "\"DEPENDENT_RELATIONSHIP\" TEXT," + // 4: dependentRelationship
                "\"IS_SIGNED_UP\" INTEGER," + // 5: isSignedUp
                "\"IS_LIMITED_ACCESS\" INTEGER," + // 6: isLimitedAccess
                "\"INVITE_CODE\" TEXT," + // 7: inviteCode
                "\"INVITATION_SENT\" INTEGER," + // 8: invitationSent
                "\"DEPENDENT_DOB\" INTEGER," + // 9: dependentDob
                "\"ORDER_WEIGHT\" INTEGER);"); // 10: orderWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPENDENTS_VO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DependentsVo entity) {
        // Clearing is needed because the compiled statement is reused: a field that is null here
        // must reach SQLite as NULL, not as the previous dependent's value, such as an old middle
        // name.
        stmt.clearBindings();
 
        // Left unbound when null, and the NOT NULL key column then rejects the insert.
        String dependentId = entity.getDependentId();
        if (dependentId != null) {
            stmt.bindString(1, dependentId);
        }
 
        String dependentFirstName = entity.getDependentFirstName();
        if (dependentFirstName != null) {
            stmt.bindString(2, dependentFirstName);
        }
 
        String dependentMiddleName = entity.getDependentMiddleName();
        if (dependentMiddleName != null) {
            stmt.bindString(3, dependentMiddleName);
        }
 
        String dependentLastName = entity.getDependentLastName();
        if (dependentLastName != null) {
            stmt.bindString(4, dependentLastName);
        }
 
        String dependentRelationship = entity.getDependentRelationship();
        if (dependentRelationship != null) {
            stmt.bindString(5, dependentRelationship);
        }
 
        Boolean isSignedUp = entity.getIsSignedUp();
        if (isSignedUp != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero stored value back into
            // true.
            stmt.bindLong(6, isSignedUp ? 1L: 0L);
        }
 
        Boolean isLimitedAccess = entity.getIsLimitedAccess();
        if (isLimitedAccess != null) {
            stmt.bindLong(7, isLimitedAccess ? 1L: 0L);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(8, inviteCode);
        }
 
        Boolean invitationSent = entity.getInvitationSent();
        if (invitationSent != null) {
            stmt.bindLong(9, invitationSent ? 1L: 0L);
        }
 
        Long dependentDob = entity.getDependentDob();
        if (dependentDob != null) {
            stmt.bindLong(10, dependentDob);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(11, orderWeight);
        }
    }

    /**
     * Same mapping for a raw Android SQLiteStatement; any change to the overload above must be
     * repeated here with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DependentsVo entity) {
        stmt.clearBindings();
 
        String dependentId = entity.getDependentId();
        if (dependentId != null) {
            stmt.bindString(1, dependentId);
        }
 
        String dependentFirstName = entity.getDependentFirstName();
        if (dependentFirstName != null) {
            stmt.bindString(2, dependentFirstName);
        }
 
        String dependentMiddleName = entity.getDependentMiddleName();
        if (dependentMiddleName != null) {
            stmt.bindString(3, dependentMiddleName);
        }
 
        String dependentLastName = entity.getDependentLastName();
        if (dependentLastName != null) {
            stmt.bindString(4, dependentLastName);
        }
 
        String dependentRelationship = entity.getDependentRelationship();
        if (dependentRelationship != null) {
            stmt.bindString(5, dependentRelationship);
        }
 
        Boolean isSignedUp = entity.getIsSignedUp();
        if (isSignedUp != null) {
            stmt.bindLong(6, isSignedUp ? 1L: 0L);
        }
 
        Boolean isLimitedAccess = entity.getIsLimitedAccess();
        if (isLimitedAccess != null) {
            stmt.bindLong(7, isLimitedAccess ? 1L: 0L);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(8, inviteCode);
        }
 
        Boolean invitationSent = entity.getInvitationSent();
        if (invitationSent != null) {
            stmt.bindLong(9, invitationSent ? 1L: 0L);
        }
 
        Long dependentDob = entity.getDependentDob();
        if (dependentDob != null) {
            stmt.bindLong(10, dependentDob);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(11, orderWeight);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(DependentsVo entity, long rowId) {
        // rowId is ignored because a text key is not the SQLite row id; the key after insert is
        // the dependentId the entity already carried.
        return entity.getDependentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DependentsVo entity) {
        // Returns null for a null entity, while hasKey below calls the getter directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getDependentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DependentsVo entity) {
        // A null dependentId counts as no key, and such an entity cannot be inserted, because no
        // id is generated for it.
        return entity.getDependentId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DependentsVo readEntity(Cursor cursor, int offset) {
        // Arguments follow the DependentsVo constructor order, which mirrors the column order;
        // with offset 0, column 5 holding 2 gives isSignedUp true, 0 gives false, and NULL gives
        // null.
        DependentsVo entity = new DependentsVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dependentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dependentFirstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dependentMiddleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dependentLastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dependentRelationship
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isSignedUp
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isLimitedAccess
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inviteCode
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // invitationSent
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // dependentDob
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // orderWeight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DependentsVo entity, int offset) {
        // Fills an existing instance from the same columns as the constructor path, so every field
        // is overwritten, including with null wherever the column is NULL.
        entity.setDependentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDependentFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDependentMiddleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDependentLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDependentRelationship(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSignedUp(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsLimitedAccess(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setInviteCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInvitationSent(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDependentDob(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOrderWeight(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the text key at offset, so the key is known without reading the other ten
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
