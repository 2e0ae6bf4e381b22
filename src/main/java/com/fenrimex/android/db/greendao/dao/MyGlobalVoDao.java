/*
 * Maps MyGlobalVo objects to and from rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long primary key. The static methods create and drop the table, the bindValues
 * overloads copy an entity's fields into an insert or update statement, and the readEntity methods
 * turn a cursor row back into an entity. Column positions are shared across the schema, the
 * Properties list, the binding code and the cursor reads, so all four must keep the same order.
 * One column holds an ID card object that the converter field turns into text on write and back
 * into an object on read.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.GeoBlueIDCardObjectConverter;
import com.fenrimex.android.db.greendao.models.MyGlobalVo;
import com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "MY_GLOBAL_VO".
 */
public class MyGlobalVoDao extends AbstractDao<MyGlobalVo, Long> {

    /**
     * Repeats the table name that createTable and dropTable spell out in their SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "MY_GLOBAL_VO";

    /**
     * Properties of entity MyGlobalVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which is the cursor offset used by
         * readEntity and one less than the bind index used by bindValues. Only this property
         * passes true for the primary-key flag.
         */
        public final static Property SubCategoryId = new Property(0, Long.class, "subCategoryId", true, "SUB_CATEGORY_ID");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ClientFacingName = new Property(4, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property ProviderName = new Property(5, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property Web = new Property(6, String.class, "web", false, "WEB");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property HtmlContent = new Property(8, String.class, "htmlContent", false, "HTML_CONTENT");
        public final static Property Logo = new Property(9, String.class, "logo", false, "LOGO");
        public final static Property PlanSummary = new Property(10, String.class, "planSummary", false, "PLAN_SUMMARY");
        public final static Property MedicalBenefitMax = new Property(11, String.class, "medicalBenefitMax", false, "MEDICAL_BENEFIT_MAX");
        public final static Property MedicalDeductible = new Property(12, String.class, "medicalDeductible", false, "MEDICAL_DEDUCTIBLE");
        /**
         * The four Double properties map to REAL columns and are bound with bindDouble. Money-like
         * fields such as the benefit maximum and the deductible are stored as TEXT instead.
         */
        public final static Property MedicalCoinsurance = new Property(13, Double.class, "medicalCoinsurance", false, "MEDICAL_COINSURANCE");
        public final static Property RxCoinsurance = new Property(14, Double.class, "rxCoinsurance", false, "RX_COINSURANCE");
        public final static Property DentalAccident = new Property(15, String.class, "dentalAccident", false, "DENTAL_ACCIDENT");
        public final static Property DentalPainAllieviation = new Property(16, String.class, "dentalPainAllieviation", false, "DENTAL_PAIN_ALLIEVIATION");
        public final static Property Repatriation = new Property(17, Double.class, "repatriation", false, "REPATRIATION");
        public final static Property SoujournTravel = new Property(18, String.class, "soujournTravel", false, "SOUJOURN_TRAVEL");
        public final static Property AccidentalDeathAndDismemberment = new Property(19, Double.class, "accidentalDeathAndDismemberment", false, "ACCIDENTAL_DEATH_AND_DISMEMBERMENT");
        /**
         * Declared as String because the column holds the converter's text form, while the
         * entity's getter and setter use the card object type.
         */
        public final static Property GeoBlueIDCard = new Property(20, String.class, "geoBlueIDCard", false, "GEO_BLUE_IDCARD");
        /**
         * Last ordinal, 21, so it is bound at index 22 and read at offset + 21; any new column
         * must continue from here in every method below.
         */
        public final static Property OrderWeight = new Property(21, Long.class, "orderWeight", false, "ORDER_WEIGHT");
    }

    /**
     * The single converter instance serves both bindValues overloads and both readEntity methods.
     */
    private final GeoBlueIDCardObjectConverter geoBlueIDCardConverter = new GeoBlueIDCardObjectConverter();

    /**
     * Builds the DAO without a session; the other constructor also passes a DaoSession to the base
     * class.
     */
    public MyGlobalVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that hands a DaoSession to the base class along with the config.
     */
    public MyGlobalVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name once the strings
        // are joined.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring SUB_CATEGORY_ID as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so
        // inserting a row with no id lets SQLite pick one, which updateKeyAfterInsert then copies
        // back into the entity. Every other column is nullable, which matches the null checks in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_GLOBAL_VO\" (" +
                "\"SUB_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: subCategoryId
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"TYPE\" TEXT," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"CLIENT_FACING_NAME\" TEXT," + // 4: clientFacingName
                "\"PROVIDER_NAME\" TEXT," + // 5: providerName
                "\"WEB\" TEXT," + // 6: web
                "\"PHONE\" TEXT," + // 7: phone
                "\"HTML_CONTENT\" TEXT," + // 8: htmlContent
                "\"LOGO\" TEXT," + // 9: logo
                "\"PLAN_SUMMARY\" TEXT," + // 10: planSummary
                "\"MEDICAL_BENEFIT_MAX\" TEXT," + // 11: medicalBenefitMax
                "\"MEDICAL_DEDUCTIBLE\" TEXT," + // 12: medicalDeductible
                "\"MEDICAL_COINSURANCE\" REAL," + // 13: medicalCoinsurance
                "\"RX_COINSURANCE\" REAL," + // 14: rxCoinsurance
                "\"DENTAL_ACCIDENT\" TEXT," + // 15: dentalAccident
                "\"DENTAL_PAIN_ALLIEVIATION\" TEXT," + // 16: dentalPainAllieviation
                "\"REPATRIATION\" REAL," + // 17: repatriation
                "\"SOUJOURN_TRAVEL\" TEXT," + // 18: soujournTravel
                "\"ACCIDENTAL_DEATH_AND_DISMEMBERMENT\" REAL," + // 19: accidentalDeathAndDismemberment
                "\"GEO_BLUE_IDCARD\" TEXT," + // 20: geoBlueIDCard
                "\"ORDER_WEIGHT\" INTEGER);"); // 21: orderWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_GLOBAL_VO\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database abstraction; the SQLiteStatement overload below must bind
     * the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGlobalVo entity) {
        // Clears earlier values first, so a field skipped because it is null ends up as SQL NULL
        // instead of keeping a value left over from an earlier use of the same statement.
        stmt.clearBindings();
 
        // Bind indexes start at 1, one above each Property ordinal: subCategoryId has ordinal 0
        // and is bound at 1. A null key is simply left unbound, so SQLite assigns the rowid on
        // insert.
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(5, clientFacingName);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(6, providerName);
        }
 
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(7, web);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(9, htmlContent);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
 
        String planSummary = entity.getPlanSummary();
        if (planSummary != null) {
            stmt.bindString(11, planSummary);
        }
 
        String medicalBenefitMax = entity.getMedicalBenefitMax();
        if (medicalBenefitMax != null) {
            stmt.bindString(12, medicalBenefitMax);
        }
 
        String medicalDeductible = entity.getMedicalDeductible();
        if (medicalDeductible != null) {
            stmt.bindString(13, medicalDeductible);
        }
 
        // Unboxing happens only after the null check, so a missing Double becomes NULL and no
        // exception is thrown.
        Double medicalCoinsurance = entity.getMedicalCoinsurance();
        if (medicalCoinsurance != null) {
            stmt.bindDouble(14, medicalCoinsurance);
        }
 
        Double rxCoinsurance = entity.getRxCoinsurance();
        if (rxCoinsurance != null) {
            stmt.bindDouble(15, rxCoinsurance);
        }
 
        String dentalAccident = entity.getDentalAccident();
        if (dentalAccident != null) {
            stmt.bindString(16, dentalAccident);
        }
 
        String dentalPainAllieviation = entity.getDentalPainAllieviation();
        if (dentalPainAllieviation != null) {
            stmt.bindString(17, dentalPainAllieviation);
        }
 
        Double repatriation = entity.getRepatriation();
        if (repatriation != null) {
            stmt.bindDouble(18, repatriation);
        }
 
        String soujournTravel = entity.getSoujournTravel();
        if (soujournTravel != null) {
            stmt.bindString(19, soujournTravel);
        }
 
        Double accidentalDeathAndDismemberment = entity.getAccidentalDeathAndDismemberment();
        if (accidentalDeathAndDismemberment != null) {
            stmt.bindDouble(20, accidentalDeathAndDismemberment);
        }
 
        // The converter is called only for a non-null card, so it never receives null, and a null
        // card stores NULL.
        com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard geoBlueIDCard = entity.getGeoBlueIDCard();
        if (geoBlueIDCard != null) {
            // The card is stored as the converter's string form in the TEXT column at ordinal 20,
            // bound here at index 21.
            stmt.bindString(21, geoBlueIDCardConverter.convertToDatabaseValue(geoBlueIDCard));
        }
 
        // Bound at 22, the last placeholder, which lines up with the 22 columns in createTable.
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(22, orderWeight);
        }
    }

    /**
     * Same logic as the Database overload above, but bound straight onto Android's
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGlobalVo entity) {
        // Clears stale bindings for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(1, subCategoryId);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(5, clientFacingName);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(6, providerName);
        }
 
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(7, web);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String htmlContent = entity.getHtmlContent();
        if (htmlContent != null) {
            stmt.bindString(9, htmlContent);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
 
        String planSummary = entity.getPlanSummary();
        if (planSummary != null) {
            stmt.bindString(11, planSummary);
        }
 
        String medicalBenefitMax = entity.getMedicalBenefitMax();
        if (medicalBenefitMax != null) {
            stmt.bindString(12, medicalBenefitMax);
        }
 
        String medicalDeductible = entity.getMedicalDeductible();
        if (medicalDeductible != null) {
            stmt.bindString(13, medicalDeductible);
        }
 
        Double medicalCoinsurance = entity.getMedicalCoinsurance();
        if (medicalCoinsurance != null) {
            stmt.bindDouble(14, medicalCoinsurance);
        }
 
        Double rxCoinsurance = entity.getRxCoinsurance();
        if (rxCoinsurance != null) {
            stmt.bindDouble(15, rxCoinsurance);
        }
 
        String dentalAccident = entity.getDentalAccident();
        if (dentalAccident != null) {
            stmt.bindString(16, dentalAccident);
        }
 
        String dentalPainAllieviation = entity.getDentalPainAllieviation();
        if (dentalPainAllieviation != null) {
            stmt.bindString(17, dentalPainAllieviation);
        }
 
        Double repatriation = entity.getRepatriation();
        if (repatriation != null) {
            stmt.bindDouble(18, repatriation);
        }
 
        String soujournTravel = entity.getSoujournTravel();
        if (soujournTravel != null) {
            stmt.bindString(19, soujournTravel);
        }
 
        Double accidentalDeathAndDismemberment = entity.getAccidentalDeathAndDismemberment();
        if (accidentalDeathAndDismemberment != null) {
            stmt.bindDouble(20, accidentalDeathAndDismemberment);
        }
 
        // Shares the converter with the other overload, so both write paths produce the same text
        // for the same card.
        com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard geoBlueIDCard = entity.getGeoBlueIDCard();
        if (geoBlueIDCard != null) {
            stmt.bindString(21, geoBlueIDCardConverter.convertToDatabaseValue(geoBlueIDCard));
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(22, orderWeight);
        }
    }

    /**
     * Reads only the key column, found at the given offset within the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Uses isNull before getLong because getLong would turn a NULL into 0, which could be
        // mistaken for a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The offset marks where this table's columns begin in the cursor, so rows with extra columns
     * in front can still be read. With offset 5, for example, orderWeight comes from column 5 + 21
     * = 26.
     */
    @Override
    public MyGlobalVo readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional and follow the column order, so each value must
        // stay at its ordinal or it lands in the wrong field. Each isNull check keeps SQL NULL as
        // a Java null instead of the 0, 0.0 or default the cursor getters return.
        MyGlobalVo entity = new MyGlobalVo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subCategoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientFacingName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // providerName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // web
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // htmlContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // planSummary
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // medicalBenefitMax
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // medicalDeductible
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // medicalCoinsurance
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // rxCoinsurance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dentalAccident
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // dentalPainAllieviation
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // repatriation
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // soujournTravel
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // accidentalDeathAndDismemberment
            cursor.isNull(offset + 20) ? null : geoBlueIDCardConverter.convertToEntityProperty(cursor.getString(offset + 20)), // geoBlueIDCard
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // orderWeight
        );
        // Gives back a new instance; the three-argument readEntity below fills an existing one
        // instead.
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity, setting a field to null when its column is NULL,
     * so no earlier value survives.
     */
    @Override
    public void readEntity(Cursor cursor, MyGlobalVo entity, int offset) {
        // Uses the same offsets and null rules as the constructor-based readEntity above, so the
        // two stay interchangeable.
        entity.setSubCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientFacingName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProviderName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHtmlContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlanSummary(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMedicalBenefitMax(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMedicalDeductible(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMedicalCoinsurance(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRxCoinsurance(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setDentalAccident(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDentalPainAllieviation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRepatriation(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setSoujournTravel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAccidentalDeathAndDismemberment(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        // The converter rebuilds the card object from its stored text and is called only when the
        // column is not NULL.
        entity.setGeoBlueIDCard(cursor.isNull(offset + 20) ? null : geoBlueIDCardConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setOrderWeight(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /**
     * Handles a null entity by returning null, and returns null as well when the entity has no id
     * yet.
     */
    @Override
    public Long getKey(MyGlobalVo entity) {
        if(entity != null) {
            return entity.getSubCategoryId();
        } else {
            return null;
        }
    }

    /**
     * A null id counts as having no key, which is the case where an insert lets SQLite assign one.
     */
    @Override
    public boolean hasKey(MyGlobalVo entity) {
        return entity.getSubCategoryId() != null;
    }

    /**
     * Returns a constant true that the base class reads for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Runs after an insert with SQLite's rowid; because SUB_CATEGORY_ID is the rowid alias, the
     * new rowid is the primary key.
     */
    @Override    
    protected final Long updateKeyAfterInsert(MyGlobalVo entity, long rowId) {
        // Overwrites any id the entity already had. When the entity supplied its own id, SQLite
        // stores that value as the rowid, so the two are equal.
        entity.setSubCategoryId(rowId);
        return rowId;
    }
    
}
