/*
 * Maps ClaimVo objects to and from the CLAIM_VO SQLite table through greenDAO's AbstractDao, with
 * claimId as the Long key. One column order is shared by four places: the Properties ordinals, the
 * column list in createTable, the 1-based parameter indices in both bindValues overloads, and the
 * 0-based cursor offsets in readKey and both readEntity methods. A column added or moved in one of
 * these places has to be changed in all of them. After an insert, updateKeyAfterInsert writes the
 * new row id back into the entity so later updates and deletes can find the row by key.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.ClaimVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLAIM_VO".
 */
public class ClaimVoDao extends AbstractDao<ClaimVo, Long> {

    /**
     * This name has to match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "CLAIM_VO";

    /**
     * Properties of entity ClaimVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; because CLAIM_ID is declared INTEGER PRIMARY
         * KEY, SQLite treats it as the rowid, so inserting with a null claimId gets a key
         * assigned.
         */
        public final static Property ClaimId = new Property(0, Long.class, "claimId", true, "CLAIM_ID");
        public final static Property Provider = new Property(1, String.class, "provider", false, "PROVIDER");
        public final static Property BenefitName = new Property(2, String.class, "benefitName", false, "BENEFIT_NAME");
        public final static Property BenefitType = new Property(3, String.class, "benefitType", false, "BENEFIT_TYPE");
        public final static Property ServiceType = new Property(4, String.class, "serviceType", false, "SERVICE_TYPE");
        /**
         * A boxed Double so that a missing cost stays null instead of becoming 0.0; it is stored
         * in a REAL column.
         */
        public final static Property ServiceCost = new Property(5, Double.class, "serviceCost", false, "SERVICE_COST");
        /**
         * A boxed Integer stored in an INTEGER column; it is bound with bindLong and read back
         * with getInt.
         */
        public final static Property PlanTypeId = new Property(6, Integer.class, "planTypeId", false, "PLAN_TYPE_ID");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property SubmittedDate = new Property(8, String.class, "submittedDate", false, "SUBMITTED_DATE");
        public final static Property ClaimProcessDate = new Property(9, String.class, "claimProcessDate", false, "CLAIM_PROCESS_DATE");
        public final static Property BeginServiceDate = new Property(10, String.class, "beginServiceDate", false, "BEGIN_SERVICE_DATE");
        public final static Property EndServiceDate = new Property(11, String.class, "endServiceDate", false, "END_SERVICE_DATE");
    }


    /**
     * Builds the DAO from configuration only, with no DaoSession passed to the superclass.
     */
    public ClaimVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public ClaimVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds even when the table is already there, so it
        // can be run again against an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order, which is also the order the cursor offsets in
        // readEntity assume.
        db.execSQL("CREATE TABLE " + constraint + "\"CLAIM_VO\" (" + //
                "\"CLAIM_ID\" INTEGER PRIMARY KEY ," + // 0: claimId
                "\"PROVIDER\" TEXT," + // 1: provider
                "\"BENEFIT_NAME\" TEXT," + // 2: benefitName
                "\"BENEFIT_TYPE\" TEXT," + // 3: benefitType
                "\"SERVICE_TYPE\" TEXT," + // 4: serviceType
                "\"SERVICE_COST\" REAL," + // 5: serviceCost
                "\"PLAN_TYPE_ID\" INTEGER," + // 6: planTypeId
                "\"STATUS\" TEXT," + // 7: status
                "\"SUBMITTED_DATE\" TEXT," + // 8: submittedDate
                "\"CLAIM_PROCESS_DATE\" TEXT," + // 9: claimProcessDate
                "\"BEGIN_SERVICE_DATE\" TEXT," + // 10: beginServiceDate
                "\"END_SERVICE_DATE\" TEXT);"); // 11: endServiceDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLAIM_VO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClaimVo entity) {
        // Statements are reused and a null field skips its bind call, so bindings must be cleared
        // first. Otherwise an old value would stay in place: if entity A had provider "X" and
        // entity B has null, B would be written with "X". Parameters left unbound after clearing
        // are NULL.
        stmt.clearBindings();
 
        // A null claimId leaves parameter 1 NULL, which on insert lets SQLite pick the row id.
        Long claimId = entity.getClaimId();
        if (claimId != null) {
            // Parameter indices are 1-based, so the property with ordinal n is bound at index n +
            // 1; here claimId, ordinal 0, goes to index 1.
            stmt.bindLong(1, claimId);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(2, provider);
        }
 
        String benefitName = entity.getBenefitName();
        if (benefitName != null) {
            stmt.bindString(3, benefitName);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(4, benefitType);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(5, serviceType);
        }
 
        // The null check comes before unboxing, because passing a null Double to bindDouble would
        // throw a NullPointerException.
        Double serviceCost = entity.getServiceCost();
        if (serviceCost != null) {
            stmt.bindDouble(6, serviceCost);
        }
 
        Integer planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            // The Integer is widened to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(7, planTypeId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String submittedDate = entity.getSubmittedDate();
        if (submittedDate != null) {
            stmt.bindString(9, submittedDate);
        }
 
        String claimProcessDate = entity.getClaimProcessDate();
        if (claimProcessDate != null) {
            stmt.bindString(10, claimProcessDate);
        }
 
        String beginServiceDate = entity.getBeginServiceDate();
        if (beginServiceDate != null) {
            stmt.bindString(11, beginServiceDate);
        }
 
        String endServiceDate = entity.getEndServiceDate();
        if (endServiceDate != null) {
            stmt.bindString(12, endServiceDate);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClaimVo entity) {
        // The same mapping for the Android SQLiteStatement type. Any change to a column's binding
        // must be made in both overloads, or the two statement paths will write different rows.
        stmt.clearBindings();
 
        Long claimId = entity.getClaimId();
        if (claimId != null) {
            stmt.bindLong(1, claimId);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(2, provider);
        }
 
        String benefitName = entity.getBenefitName();
        if (benefitName != null) {
            stmt.bindString(3, benefitName);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(4, benefitType);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(5, serviceType);
        }
 
        Double serviceCost = entity.getServiceCost();
        if (serviceCost != null) {
            stmt.bindDouble(6, serviceCost);
        }
 
        Integer planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(7, planTypeId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String submittedDate = entity.getSubmittedDate();
        if (submittedDate != null) {
            stmt.bindString(9, submittedDate);
        }
 
        String claimProcessDate = entity.getClaimProcessDate();
        if (claimProcessDate != null) {
            stmt.bindString(10, claimProcessDate);
        }
 
        String beginServiceDate = entity.getBeginServiceDate();
        if (beginServiceDate != null) {
            stmt.bindString(11, beginServiceDate);
        }
 
        String endServiceDate = entity.getEndServiceDate();
        if (endServiceDate != null) {
            stmt.bindString(12, endServiceDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the entity can
        // start partway through a wider row; the key is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClaimVo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a SQL NULL becomes a Java null
        // instead of a primitive default such as 0 or 0.0. Offsets run from offset + 0 to offset +
        // 11 in ordinal order.
        ClaimVo entity = new ClaimVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // claimId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // provider
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // benefitName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // benefitType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceType
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // serviceCost
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // planTypeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // submittedDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // claimProcessDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // beginServiceDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // endServiceDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClaimVo entity, int offset) {
        // Refreshes an existing instance in place: every field is overwritten, including being set
        // to null when its column is NULL.
        entity.setClaimId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvider(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBenefitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBenefitType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServiceCost(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPlanTypeId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubmittedDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClaimProcessDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBeginServiceDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndServiceDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClaimVo entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; since CLAIM_ID aliases the rowid, it
        // is the key. For example, an entity inserted with a null claimId that lands in row 5 ends
        // up with claimId 5.
        entity.setClaimId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClaimVo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getClaimId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClaimVo entity) {
        // Returns true whenever claimId is set, including a value of 0; only null counts as having
        // no key.
        return entity.getClaimId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity type.
        return true;
    }
    
}
