/*
 * Maps PXPelroToVo objects to the PXPELRO_TO_VO table via greenDAO's AbstractDao, with a Long key
 * in the ID column and fourteen nullable text fields. ID is declared INTEGER PRIMARY KEY, so
 * SQLite uses it as the row id. An entity inserted without an id is given one by the database, and
 * updateKeyAfterInsert copies it back into the entity. Properties, the CREATE TABLE column list,
 * the bind indexes and the cursor offsets all address columns by position and must keep one order.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.PXPelroToVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PXPELRO_TO_VO".
 */
public class PXPelroToVoDao extends AbstractDao<PXPelroToVo, Long> {

    /**
     * Table name for greenDAO lookups; createTable and dropTable repeat it literally in their SQL
     * strings.
     */
    public static final String TABLENAME = "PXPELRO_TO_VO";

    /**
     * Properties of entity PXPelroToVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key flag make ID both the first cursor column and the identity
         * greenDAO caches entities by.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CpQuoteId = new Property(1, String.class, "cpQuoteId", false, "CP_QUOTE_ID");
        public final static Property SubType = new Property(2, String.class, "subType", false, "SUB_TYPE");
        public final static Property ProviderName = new Property(3, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property CarrierAccountId = new Property(4, String.class, "carrierAccountId", false, "CARRIER_ACCOUNT_ID");
        public final static Property CarrierAccountName = new Property(5, String.class, "carrierAccountName", false, "CARRIER_ACCOUNT_NAME");
        /**
         * The SFDC columns are plain TEXT like the other fields; nothing here checks their format
         * or links them to another table.
         */
        public final static Property SfdcAccountId = new Property(6, String.class, "sfdcAccountId", false, "SFDC_ACCOUNT_ID");
        public final static Property SfdcPerkId = new Property(7, String.class, "sfdcPerkId", false, "SFDC_PERK_ID");
        public final static Property SfdcCarrierPlanId = new Property(8, String.class, "sfdcCarrierPlanId", false, "SFDC_CARRIER_PLAN_ID");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Code = new Property(11, String.class, "code", false, "CODE");
        public final static Property BillingMethod = new Property(12, String.class, "billingMethod", false, "BILLING_METHOD");
        public final static Property Notes = new Property(13, String.class, "notes", false, "NOTES");
        public final static Property MobileDescription = new Property(14, String.class, "mobileDescription", false, "MOBILE_DESCRIPTION");
    }

    /**
     * Neither constructor keeps the session, and attachEntity is not overridden, so entities get
     * no session from this DAO.
     */
    public PXPelroToVoDao(DaoConfig config) {
        super(config);
    }

    public PXPelroToVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " keeps its trailing space so it joins cleanly with the quoted table
        // name; with false, creating a table that already exists makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PXPELRO_TO_VO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CP_QUOTE_ID\" TEXT," + // 1: cpQuoteId
                "\"SUB_TYPE\" TEXT," + // 2: subType
                "\"PROVIDER_NAME\" TEXT," + // 3: providerName
                "\"CARRIER_ACCOUNT_ID\" TEXT," + // 4: carrierAccountId
                "\"CARRIER_ACCOUNT_NAME\" TEXT," + // 5: carrierAccountName
                "\"SFDC_ACCOUNT_ID\" TEXT," + // 6: sfdcAccountId
                "\"SFDC_PERK_ID\" TEXT," + // 7: sfdcPerkId
                "\"SFDC_CARRIER_PLAN_ID\" TEXT," + // 8: sfdcCarrierPlanId
                "\"DESCRIPTION\" TEXT," + // 9: description
                "\"URL\" TEXT," + // 10: url
                "\"CODE\" TEXT," + // 11: code
                "\"BILLING_METHOD\" TEXT," + // 12: billingMethod
                "\"NOTES\" TEXT," + // 13: notes
                "\"MOBILE_DESCRIPTION\" TEXT);"); // 14: mobileDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; ifExists keeps a missing table from raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PXPELRO_TO_VO\"";
        db.execSQL(sql);
    }

    /**
     * Writes an entity's fields into the reused statement. The bind index is the property ordinal
     * + 1, so mobileDescription (ordinal 14) goes to index 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PXPelroToVo entity) {
        // Without clearing, a field that is null now would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, which lets SQLite assign the row id on insert. A set
        // id is written as given, and a plain insert with an id already in the table violates the
        // primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cpQuoteId = entity.getCpQuoteId();
        if (cpQuoteId != null) {
            stmt.bindString(2, cpQuoteId);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(3, subType);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(4, providerName);
        }
 
        String carrierAccountId = entity.getCarrierAccountId();
        if (carrierAccountId != null) {
            stmt.bindString(5, carrierAccountId);
        }
 
        String carrierAccountName = entity.getCarrierAccountName();
        if (carrierAccountName != null) {
            stmt.bindString(6, carrierAccountName);
        }
 
        String sfdcAccountId = entity.getSfdcAccountId();
        if (sfdcAccountId != null) {
            stmt.bindString(7, sfdcAccountId);
        }
 
        String sfdcPerkId = entity.getSfdcPerkId();
        if (sfdcPerkId != null) {
            stmt.bindString(8, sfdcPerkId);
        }
 
        String sfdcCarrierPlanId = entity.getSfdcCarrierPlanId();
        if (sfdcCarrierPlanId != null) {
            stmt.bindString(9, sfdcCarrierPlanId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(12, code);
        }
 
        String billingMethod = entity.getBillingMethod();
        if (billingMethod != null) {
            stmt.bindString(13, billingMethod);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        String mobileDescription = entity.getMobileDescription();
        if (mobileDescription != null) {
            stmt.bindString(15, mobileDescription);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a change to one must
     * be made to the other, since either may write the row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PXPelroToVo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cpQuoteId = entity.getCpQuoteId();
        if (cpQuoteId != null) {
            stmt.bindString(2, cpQuoteId);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(3, subType);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(4, providerName);
        }
 
        String carrierAccountId = entity.getCarrierAccountId();
        if (carrierAccountId != null) {
            stmt.bindString(5, carrierAccountId);
        }
 
        String carrierAccountName = entity.getCarrierAccountName();
        if (carrierAccountName != null) {
            stmt.bindString(6, carrierAccountName);
        }
 
        String sfdcAccountId = entity.getSfdcAccountId();
        if (sfdcAccountId != null) {
            stmt.bindString(7, sfdcAccountId);
        }
 
        String sfdcPerkId = entity.getSfdcPerkId();
        if (sfdcPerkId != null) {
            stmt.bindString(8, sfdcPerkId);
        }
 
        String sfdcCarrierPlanId = entity.getSfdcCarrierPlanId();
        if (sfdcCarrierPlanId != null) {
            stmt.bindString(9, sfdcCarrierPlanId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(12, code);
        }
 
        String billingMethod = entity.getBillingMethod();
        if (billingMethod != null) {
            stmt.bindString(13, billingMethod);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        String mobileDescription = entity.getMobileDescription();
        if (mobileDescription != null) {
            stmt.bindString(15, mobileDescription);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key from the first column and returns null when that column is NULL, not
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PXPelroToVo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 to offset + 14 in Properties order; with offset 2, id
        // comes from column 2 and mobileDescription from column 16. The isNull checks keep NULL
        // columns as null fields.
        PXPelroToVo entity = new PXPelroToVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cpQuoteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // providerName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // carrierAccountId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // carrierAccountName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sfdcAccountId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sfdcPerkId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sfdcCarrierPlanId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // code
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // billingMethod
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // notes
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // mobileDescription
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the cursor, using the same offsets as
     * the constructor overload.
     */
    @Override
    public void readEntity(Cursor cursor, PXPelroToVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCpQuoteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProviderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarrierAccountId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarrierAccountName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSfdcAccountId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSfdcPerkId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSfdcCarrierPlanId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBillingMethod(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNotes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMobileDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    /**
     * Receives the row id SQLite returned for the insert; because ID is the rowid alias, that
     * number is the stored key. For example, an entity with a null id inserted as row 42 gets
     * setId(42), and 42 is returned for the identity scope.
     */
    @Override
    protected final Long updateKeyAfterInsert(PXPelroToVo entity, long rowId) {
        // Sets the id even when one was already present. For an INTEGER PRIMARY KEY, the returned
        // row id equals the bound id, so the value does not change.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(PXPelroToVo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so a null argument throws NullPointerException. An entity whose id
     * is still null has no key yet, as before its first insert.
     */
    @Override
    public boolean hasKey(PXPelroToVo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao update calls for this type, which match the row by ID.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
