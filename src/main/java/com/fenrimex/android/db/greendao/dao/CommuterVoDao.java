/*
 * Maps CommuterVo objects to and from rows of the COMMUTER_VO SQLite table through greenDAO's
 * AbstractDao base class. The Properties ordinals fix the column order that every method follows:
 * createTable declares the columns in that order, both bindValues overloads bind them to 1-based
 * statement slots (ordinal + 1), and both readEntity variants read them back at cursor position
 * offset + ordinal. CATEGORY_ID is the primary key, and the base class relies on readKey, getKey,
 * hasKey and updateKeyAfterInsert to track it. The CommuterLinkedAccountStatus value is the only
 * field that goes through a converter, and it is stored as TEXT.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.CommuterLinkedStatusConverter;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMUTER_VO".
*/
public class CommuterVoDao extends AbstractDao<CommuterVo, Long> {

    /**
     * The same quoted name is written out literally in the createTable and dropTable SQL, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "COMMUTER_VO";

    /**
     * Column properties of entity CommuterVo.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable, and therefore
         * its cursor offset, or reads and binds shift onto the wrong columns.
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property ProviderName = new Property(1, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property ParkingMaxContribution = new Property(2, String.class, "parkingMaxContribution", false, "PARKING_MAX_CONTRIBUTION");
        public final static Property ParkingMaxContributionLabel = new Property(3, String.class, "parkingMaxContributionLabel", false, "PARKING_MAX_CONTRIBUTION_LABEL");
        public final static Property ParkingBalance = new Property(4, Double.class, "parkingBalance", false, "PARKING_BALANCE");
        public final static Property TransitMaxContribution = new Property(5, String.class, "transitMaxContribution", false, "TRANSIT_MAX_CONTRIBUTION");
        public final static Property TransitMaxContributionLabel = new Property(6, String.class, "transitMaxContributionLabel", false, "TRANSIT_MAX_CONTRIBUTION_LABEL");
        public final static Property TransitBalance = new Property(7, Double.class, "transitBalance", false, "TRANSIT_BALANCE");
        public final static Property BicycleReimbursement = new Property(8, Double.class, "bicycleReimbursement", false, "BICYCLE_REIMBURSEMENT");
        public final static Property BicycleReimbursementLabel = new Property(9, String.class, "bicycleReimbursementLabel", false, "BICYCLE_REIMBURSEMENT_LABEL");
        public final static Property BicycleBalance = new Property(10, Double.class, "bicycleBalance", false, "BICYCLE_BALANCE");
        public final static Property BeginDate = new Property(11, String.class, "beginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(12, String.class, "endDate", false, "END_DATE");
        public final static Property Summary = new Property(13, String.class, "summary", false, "SUMMARY");
        public final static Property GoNaviaUrl = new Property(14, String.class, "goNaviaUrl", false, "GO_NAVIA_URL");
        public final static Property PhoneNumber = new Property(15, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property BenefitType = new Property(17, String.class, "benefitType", false, "BENEFIT_TYPE");
        /**
         * The column type is String even though the entity holds a CommuterLinkedAccountStatus,
         * because the value is stored in the converted text form.
         */
        public final static Property AccountLinkedStatus = new Property(18, String.class, "accountLinkedStatus", false, "ACCOUNT_LINKED_STATUS");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods. Each
     * call site checks for null first, so the converter is only ever given non-null values.
     */
    private final CommuterLinkedStatusConverter accountLinkedStatusConverter = new CommuterLinkedStatusConverter();


    /**
     * Builds the DAO without a session and passes only the configuration to the base class.
     */
    public CommuterVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the configuration and the session to the base class.
     */
    public CommuterVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. For example, ifNotExists = true yields
        // CREATE TABLE IF NOT EXISTS "COMMUTER_VO" (, and false yields CREATE TABLE "COMMUTER_VO"
        // (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Long maps to INTEGER, Double to REAL and String or the converted status to TEXT. In
        // SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting a row with a NULL
        // key lets SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUTER_VO\" (" +
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"PROVIDER_NAME\" TEXT," + // 1: providerName
                "\"PARKING_MAX_CONTRIBUTION\" TEXT," + // 2: parkingMaxContribution
                "\"PARKING_MAX_CONTRIBUTION_LABEL\" TEXT," + // 3: parkingMaxContributionLabel
                "\"PARKING_BALANCE\" REAL," + // 4: parkingBalance
                "\"TRANSIT_MAX_CONTRIBUTION\" TEXT," + // 5: transitMaxContribution
                "\"TRANSIT_MAX_CONTRIBUTION_LABEL\" TEXT," + // 6: transitMaxContributionLabel
                "\"TRANSIT_BALANCE\" REAL," + // 7: transitBalance
                "\"BICYCLE_REIMBURSEMENT\" REAL," + // 8: bicycleReimbursement
                "\"BICYCLE_REIMBURSEMENT_LABEL\" TEXT," + // 9: bicycleReimbursementLabel
                "\"BICYCLE_BALANCE\" REAL," + // 10: bicycleBalance
                "\"BEGIN_DATE\" TEXT," + // 11: beginDate
                "\"END_DATE\" TEXT," + // 12: endDate
                "\"SUMMARY\" TEXT," + // 13: summary
                "\"GO_NAVIA_URL\" TEXT," + // 14: goNaviaUrl
                "\"PHONE_NUMBER\" TEXT," + // 15: phoneNumber
                "\"URL\" TEXT," + // 16: url
                "\"BENEFIT_TYPE\" TEXT," + // 17: benefitType
                "\"ACCOUNT_LINKED_STATUS\" TEXT);"); // 18: accountLinkedStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false the statement is DROP TABLE "COMMUTER_VO", which makes execSQL
        // fail if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUTER_VO\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database statement wrapper. The SQLiteStatement overload below
     * binds exactly the same slots, and the two must be kept in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommuterVo entity) {
        // Null fields are skipped rather than bound. Without this reset, a reused statement would
        // keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // Slots are 1-based, so ordinal 0 becomes slot 1. A null categoryId leaves the slot
            // NULL, and SQLite then assigns the key on insert.
            stmt.bindLong(1, categoryId);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            // The slot is ordinal + 1 for every column: providerName has ordinal 1 and binds to
            // slot 2.
            stmt.bindString(2, providerName);
        }
 
        String parkingMaxContribution = entity.getParkingMaxContribution();
        if (parkingMaxContribution != null) {
            stmt.bindString(3, parkingMaxContribution);
        }
 
        String parkingMaxContributionLabel = entity.getParkingMaxContributionLabel();
        if (parkingMaxContributionLabel != null) {
            stmt.bindString(4, parkingMaxContributionLabel);
        }
 
        // The null check also guards the unboxing from Double to double for bindDouble, which
        // would throw on a null value.
        Double parkingBalance = entity.getParkingBalance();
        if (parkingBalance != null) {
            stmt.bindDouble(5, parkingBalance);
        }
 
        String transitMaxContribution = entity.getTransitMaxContribution();
        if (transitMaxContribution != null) {
            stmt.bindString(6, transitMaxContribution);
        }
 
        String transitMaxContributionLabel = entity.getTransitMaxContributionLabel();
        if (transitMaxContributionLabel != null) {
            stmt.bindString(7, transitMaxContributionLabel);
        }
 
        Double transitBalance = entity.getTransitBalance();
        if (transitBalance != null) {
            stmt.bindDouble(8, transitBalance);
        }
 
        Double bicycleReimbursement = entity.getBicycleReimbursement();
        if (bicycleReimbursement != null) {
            stmt.bindDouble(9, bicycleReimbursement);
        }
 
        String bicycleReimbursementLabel = entity.getBicycleReimbursementLabel();
        if (bicycleReimbursementLabel != null) {
            stmt.bindString(10, bicycleReimbursementLabel);
        }
 
        Double bicycleBalance = entity.getBicycleBalance();
        if (bicycleBalance != null) {
            stmt.bindDouble(11, bicycleBalance);
        }
 
        // Dates are kept as whatever text the entity holds; no parsing or formatting happens here.
        String beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindString(12, beginDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(13, endDate);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        String goNaviaUrl = entity.getGoNaviaUrl();
        if (goNaviaUrl != null) {
            stmt.bindString(15, goNaviaUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(16, phoneNumber);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(18, benefitType);
        }
 
        // The status is turned into its database string only when present, and it binds to slot 19
        // because its ordinal is 18.
        CommuterLinkedAccountStatus accountLinkedStatus = entity.getAccountLinkedStatus();
        if (accountLinkedStatus != null) {
            stmt.bindString(19, accountLinkedStatusConverter.convertToDatabaseValue(accountLinkedStatus));
        }
    }

    /**
     * Binds through Android's raw SQLiteStatement with the same slot numbering and null skipping
     * as the Database overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommuterVo entity) {
        // The clearing is needed for the same reason as in the other overload: slots for null
        // fields must not keep stale values from a previous entity.
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(2, providerName);
        }
 
        String parkingMaxContribution = entity.getParkingMaxContribution();
        if (parkingMaxContribution != null) {
            stmt.bindString(3, parkingMaxContribution);
        }
 
        String parkingMaxContributionLabel = entity.getParkingMaxContributionLabel();
        if (parkingMaxContributionLabel != null) {
            stmt.bindString(4, parkingMaxContributionLabel);
        }
 
        Double parkingBalance = entity.getParkingBalance();
        if (parkingBalance != null) {
            stmt.bindDouble(5, parkingBalance);
        }
 
        String transitMaxContribution = entity.getTransitMaxContribution();
        if (transitMaxContribution != null) {
            stmt.bindString(6, transitMaxContribution);
        }
 
        String transitMaxContributionLabel = entity.getTransitMaxContributionLabel();
        if (transitMaxContributionLabel != null) {
            stmt.bindString(7, transitMaxContributionLabel);
        }
 
        Double transitBalance = entity.getTransitBalance();
        if (transitBalance != null) {
            stmt.bindDouble(8, transitBalance);
        }
 
        Double bicycleReimbursement = entity.getBicycleReimbursement();
        if (bicycleReimbursement != null) {
            stmt.bindDouble(9, bicycleReimbursement);
        }
 
        String bicycleReimbursementLabel = entity.getBicycleReimbursementLabel();
        if (bicycleReimbursementLabel != null) {
            stmt.bindString(10, bicycleReimbursementLabel);
        }
 
        Double bicycleBalance = entity.getBicycleBalance();
        if (bicycleBalance != null) {
            stmt.bindDouble(11, bicycleBalance);
        }
 
        String beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindString(12, beginDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(13, endDate);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        String goNaviaUrl = entity.getGoNaviaUrl();
        if (goNaviaUrl != null) {
            stmt.bindString(15, goNaviaUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(16, phoneNumber);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(18, benefitType);
        }
 
        CommuterLinkedAccountStatus accountLinkedStatus = entity.getAccountLinkedStatus();
        if (accountLinkedStatus != null) {
            // Uses the same converter field as the other overload, so both write paths store
            // identical text.
            stmt.bindString(19, accountLinkedStatusConverter.convertToDatabaseValue(accountLinkedStatus));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key is read at
        // offset + 0. A SQL NULL becomes a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommuterVo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the ordinals.
        // Checking isNull before each get keeps NULL columns as null instead of primitive defaults
        // such as 0 or 0.0.
        CommuterVo entity = new CommuterVo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // providerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parkingMaxContribution
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parkingMaxContributionLabel
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // parkingBalance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // transitMaxContribution
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // transitMaxContributionLabel
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // transitBalance
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // bicycleReimbursement
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bicycleReimbursementLabel
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // bicycleBalance
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // beginDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // endDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // summary
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // goNaviaUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phoneNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // benefitType
            cursor.isNull(offset + 18) ? null : accountLinkedStatusConverter.convertToEntityProperty(cursor.getString(offset + 18)) // accountLinkedStatus
        );
        // Returns a newly built object. The overload below fills an existing instance instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommuterVo entity, int offset) {
        // Uses the same column-to-field mapping as the constructor variant, but writes into an
        // existing object. Every field is overwritten, and a NULL column sets the field to null.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProviderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParkingMaxContribution(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParkingMaxContributionLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParkingBalance(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTransitMaxContribution(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTransitMaxContributionLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTransitBalance(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setBicycleReimbursement(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setBicycleReimbursementLabel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Column offset + 10 is bicycleBalance. An off-by-one change here would fill it from the
        // bicycle reimbursement label or the begin date column instead.
        entity.setBicycleBalance(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setBeginDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGoNaviaUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhoneNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBenefitType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The converter runs only on non-null strings. A NULL column leaves the status null
        // without calling the converter.
        entity.setAccountLinkedStatus(cursor.isNull(offset + 18) ? null : accountLinkedStatusConverter.convertToEntityProperty(cursor.getString(offset + 18)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommuterVo entity, long rowId) {
        // The rowId returned by the insert becomes categoryId, and because the key column aliases
        // the rowid the two agree. For example, rowId 42 sets categoryId to 42 and returns 42 to
        // the base class.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommuterVo entity) {
        // A null entity yields a null key instead of throwing, as does an entity whose categoryId
        // is null.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows for existing entities and write
        // insert-generated keys back into them.
        return true;
    }
    
    @Override
    public boolean hasKey(CommuterVo entity) {
        // Any non-null categoryId counts as having a key, including 0. A null categoryId means the
        // row's key is left for SQLite to assign.
        return entity.getCategoryId() != null;
    }
    
}
