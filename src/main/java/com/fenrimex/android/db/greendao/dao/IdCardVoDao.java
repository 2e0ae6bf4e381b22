/*
 * Stores IdCardVo entities as rows of the ID_CARD_VO SQLite table through greenDAO's AbstractDao,
 * keyed by the string idCardUniqueKey. Writes go through bindValues, which fills a prepared
 * statement column by column. Seven structured fields are turned into text by converter instances
 * that the DAO holds. Reads go through readEntity, which rebuilds the entity from a cursor with
 * the same converters in reverse. Column position is the shared contract: the Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indices and the 0-based cursor offsets must all
 * line up, so adding a column means changing every one of them together. A cached query, copied
 * per thread, returns the cards stored under one contact id.
 */
package com.fenrimex.android.db.greendao.dao;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FutureEnrollmentConverter;
import com.fenrimex.android.db.greendao.converters.GeoBlueIDCopayObjectConverter;
import com.fenrimex.android.db.greendao.converters.GeoBlueIDPhoneNumberConverter;
import com.fenrimex.android.db.greendao.converters.IdCardConsentDetailConverter;
import com.fenrimex.android.db.greendao.converters.IdCardDependentNameListConverter;
import com.fenrimex.android.db.greendao.converters.IdCardDigitalCardConverter;
import com.fenrimex.android.db.greendao.converters.IdCardPCPDetailConverter;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ID_CARD_VO".
 */
public class IdCardVoDao extends AbstractDao<IdCardVo, String> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ID_CARD_VO";

    /**
     * Properties of entity IdCardVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's zero-based position, so CardType at ordinal 0 is bound
         * at statement index 1 and read at cursor offset + 0. Query conditions such as
         * ContactId.eq(...) use the column name given here.
         */
        public final static Property CardType = new Property(0, String.class, "cardType", false, "CARD_TYPE");
        public final static Property OuterLogo = new Property(1, String.class, "outerLogo", false, "OUTER_LOGO");
        public final static Property ClientFacingName = new Property(2, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property PlanName = new Property(3, String.class, "planName", false, "PLAN_NAME");
        public final static Property MemberName = new Property(4, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(6, String.class, "lastName", false, "LAST_NAME");
        public final static Property MiddleName = new Property(7, String.class, "middleName", false, "MIDDLE_NAME");
        public final static Property InnerLogo = new Property(8, String.class, "innerLogo", false, "INNER_LOGO");
        public final static Property MemberId = new Property(9, String.class, "memberId", false, "MEMBER_ID");
        public final static Property NetworkName = new Property(10, String.class, "networkName", false, "NETWORK_NAME");
        public final static Property EffectiveDate = new Property(11, String.class, "effectiveDate", false, "EFFECTIVE_DATE");
        public final static Property GroupId = new Property(12, String.class, "groupId", false, "GROUP_ID");
        public final static Property Contact = new Property(13, String.class, "contact", false, "CONTACT");
        public final static Property PlanCode = new Property(14, String.class, "planCode", false, "PLAN_CODE");
        public final static Property RxBin = new Property(15, String.class, "rxBin", false, "RX_BIN");
        public final static Property RxPcn = new Property(16, String.class, "rxPcn", false, "RX_PCN");
        public final static Property RxGroup = new Property(17, String.class, "rxGroup", false, "RX_GROUP");
        public final static Property PlanClaimAddress = new Property(18, String.class, "planClaimAddress", false, "PLAN_CLAIM_ADDRESS");
        public final static Property CoversList = new Property(19, String.class, "coversList", false, "COVERS_LIST");
        public final static Property ProviderName = new Property(20, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property Website = new Property(21, String.class, "website", false, "WEBSITE");
        public final static Property MemberServicesPhoneNumber = new Property(22, String.class, "memberServicesPhoneNumber", false, "MEMBER_SERVICES_PHONE_NUMBER");
        public final static Property MemberServicesUrl = new Property(23, String.class, "memberServicesUrl", false, "MEMBER_SERVICES_URL");
        /**
         * Long properties map to INTEGER columns. orderWeight at ordinal 24 is bound with bindLong
         * at index 25 and read with getLong at offset + 24.
         */
        public final static Property OrderWeight = new Property(24, Long.class, "orderWeight", false, "ORDER_WEIGHT");
        /**
         * This is the only property flagged as primary key. Its ordinal 25 is also the position
         * that readKey reads, so moving this column means updating readKey too.
         */
        public final static Property IdCardUniqueKey = new Property(25, String.class, "idCardUniqueKey", true, "ID_CARD_UNIQUE_KEY");
        public final static Property PlanSubType = new Property(26, String.class, "planSubType", false, "PLAN_SUB_TYPE");
        public final static Property Pcp = new Property(27, String.class, "pcp", false, "PCP");
        public final static Property SequoiaOneLogo = new Property(28, String.class, "sequoiaOneLogo", false, "SEQUOIA_ONE_LOGO");
        /**
         * Copay, PhoneNumbers, FutureEnrollmentsInfo, DigitalCardDetails, PcpDetails,
         * ConsentDetails and DependentNames are declared as String because their columns hold the
         * text a converter produces, not the object type that the entity exposes. Query conditions
         * on them therefore compare against that stored text.
         */
        public final static Property Copay = new Property(29, String.class, "copay", false, "COPAY");
        public final static Property PhoneNumbers = new Property(30, String.class, "phoneNumbers", false, "PHONE_NUMBERS");
        public final static Property CardDescription = new Property(31, String.class, "cardDescription", false, "CARD_DESCRIPTION");
        public final static Property CardDisclaimer = new Property(32, String.class, "cardDisclaimer", false, "CARD_DISCLAIMER");
        public final static Property EvacuationPhoneNumber = new Property(33, String.class, "evacuationPhoneNumber", false, "EVACUATION_PHONE_NUMBER");
        public final static Property EvacuationEmailId = new Property(34, String.class, "evacuationEmailId", false, "EVACUATION_EMAIL_ID");
        public final static Property Address = new Property(35, String.class, "address", false, "ADDRESS");
        public final static Property FutureEnrollmentsInfo = new Property(36, String.class, "futureEnrollmentsInfo", false, "FUTURE_ENROLLMENTS_INFO");
        public final static Property DigitalCardDetails = new Property(37, String.class, "digitalCardDetails", false, "DIGITAL_CARD_DETAILS");
        public final static Property NurseLineUrl = new Property(38, String.class, "nurseLineUrl", false, "NURSE_LINE_URL");
        public final static Property NurseLinePhoneNumber = new Property(39, String.class, "nurseLinePhoneNumber", false, "NURSE_LINE_PHONE_NUMBER");
        public final static Property PcpDetails = new Property(40, String.class, "pcpDetails", false, "PCP_DETAILS");
        public final static Property CategoryExperience = new Property(41, String.class, "categoryExperience", false, "CATEGORY_EXPERIENCE");
        public final static Property Icon = new Property(42, String.class, "icon", false, "ICON");
        public final static Property ConsentDetails = new Property(43, String.class, "consentDetails", false, "CONSENT_DETAILS");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and any non-zero stored value reads
         * back as true.
         */
        public final static Property IsDependent = new Property(44, Boolean.class, "isDependent", false, "IS_DEPENDENT");
        public final static Property CarrierIssuerId = new Property(45, String.class, "carrierIssuerId", false, "CARRIER_ISSUER_ID");
        public final static Property ClientIssuerId = new Property(46, String.class, "clientIssuerId", false, "CLIENT_ISSUER_ID");
        public final static Property Title = new Property(47, String.class, "title", false, "TITLE");
        public final static Property DependentNames = new Property(48, String.class, "dependentNames", false, "DEPENDENT_NAMES");
        public final static Property ErrorCode = new Property(49, Long.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMessage = new Property(50, String.class, "errorMessage", false, "ERROR_MESSAGE");
        public final static Property IsFutureIdCard = new Property(51, Boolean.class, "isFutureIdCard", false, "IS_FUTURE_ID_CARD");
        /**
         * PlanYear is the only Integer property. It is widened to long by bindLong when written
         * and read back with getInt.
         */
        public final static Property PlanYear = new Property(52, Integer.class, "planYear", false, "PLAN_YEAR");
        public final static Property CPQuoteNumber = new Property(53, String.class, "CPQuoteNumber", false, "CPQUOTE_NUMBER");
        public final static Property PlanMonth = new Property(54, String.class, "planMonth", false, "PLAN_MONTH");
        /**
         * ContactId is the last column, at ordinal 55, and is the column the cached per-contact
         * query filters on.
         */
        public final static Property ContactId = new Property(55, String.class, "contactId", false, "CONTACT_ID");
    }

    /**
     * Holds the query used by _queryIdCardContactIdVo_IdCards. It stays null until the first call
     * and is then reused, with each thread taking its own copy through forCurrentThread.
     */
    private Query<IdCardVo> idCardContactIdVo_IdCardsQuery;
    /**
     * The converters belong to this DAO and are shared by both bindValues overloads and both
     * readEntity overloads, so each structured field is written and read back by the same
     * converter object. Each call site checks for null before calling a converter, so converters
     * are never handed a null value by this class.
     */
    private final GeoBlueIDCopayObjectConverter copayConverter = new GeoBlueIDCopayObjectConverter();
    private final GeoBlueIDPhoneNumberConverter phoneNumbersConverter = new GeoBlueIDPhoneNumberConverter();
    private final FutureEnrollmentConverter futureEnrollmentsInfoConverter = new FutureEnrollmentConverter();
    private final IdCardDigitalCardConverter digitalCardDetailsConverter = new IdCardDigitalCardConverter();
    private final IdCardPCPDetailConverter pcpDetailsConverter = new IdCardPCPDetailConverter();
    private final IdCardConsentDetailConverter consentDetailsConverter = new IdCardConsentDetailConverter();
    /**
     * Turns the whole List<String> of dependent names into one TEXT value and back.
     */
    private final IdCardDependentNameListConverter dependentNamesConverter = new IdCardDependentNameListConverter();

    /**
     * Builds the DAO from greenDAO's configuration, which supplies the database and table
     * metadata; no session is passed to the base class.
     */
    public IdCardVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession to the base class along with the configuration.
     */
    public IdCardVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing. With false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order. Long, Boolean and Integer properties become
        // INTEGER, and every other column, converter output included, becomes TEXT.
        // ID_CARD_UNIQUE_KEY is a TEXT primary key declared NOT NULL, so each stored row must
        // carry a non-null key; no other index or constraint is declared.
        db.execSQL("CREATE TABLE " + constraint + "\"ID_CARD_VO\" (" +
                "\"CARD_TYPE\" TEXT," + // 0: cardType
                "\"OUTER_LOGO\" TEXT," + // 1: outerLogo
                "\"CLIENT_FACING_NAME\" TEXT," + // 2: clientFacingName
                "\"PLAN_NAME\" TEXT," + // 3: planName
                "\"MEMBER_NAME\" TEXT," + // 4: memberName
                "\"FIRST_NAME\" TEXT," + // 5: firstName
                "\"LAST_NAME\" TEXT," + // 6: lastName
                "\"MIDDLE_NAME\" TEXT," + // 7: middleName
                "\"INNER_LOGO\" TEXT," + // 8: innerLogo
                "\"MEMBER_ID\" TEXT," + // 9: memberId
                "\"NETWORK_NAME\" TEXT," + // 10: networkName
                "\"EFFECTIVE_DATE\" TEXT," + // 11: effectiveDate
                "\"GROUP_ID\" TEXT," + // 12: groupId
                "\"CONTACT\" TEXT," + // 13: contact
                "\"PLAN_CODE\" TEXT," + // 14: planCode
                "\"RX_BIN\" TEXT," + // 15: rxBin
                "\"RX_PCN\" TEXT," + // 16: rxPcn
                "\"RX_GROUP\" TEXT," + // 17: rxGroup
                "\"PLAN_CLAIM_ADDRESS\" TEXT," + // 18: planClaimAddress
                "\"COVERS_LIST\" TEXT," + // 19: coversList
                "\"PROVIDER_NAME\" TEXT," + // 20: providerName
                "\"WEBSITE\" TEXT," + // 21: website
                "\"MEMBER_SERVICES_PHONE_NUMBER\" TEXT," + // 22: memberServicesPhoneNumber
                "\"MEMBER_SERVICES_URL\" TEXT," + // 23: memberServicesUrl
                "\"ORDER_WEIGHT\" INTEGER," + // 24: orderWeight
                "\"ID_CARD_UNIQUE_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 25: idCardUniqueKey
                "\"PLAN_SUB_TYPE\" TEXT," + // 26: planSubType
                "\"PCP\" TEXT," + // 27: pcp
                "\"SEQUOIA_ONE_LOGO\" TEXT," + // 28: sequoiaOneLogo
                "\"COPAY\" TEXT," + // 29: copay
                "\"PHONE_NUMBERS\" TEXT," + // 30: phoneNumbers
                "\"CARD_DESCRIPTION\" TEXT," + // 31: cardDescription
                "\"CARD_DISCLAIMER\" TEXT," + // 32: cardDisclaimer
                "\"EVACUATION_PHONE_NUMBER\" TEXT," + // 33: evacuationPhoneNumber
                "\"EVACUATION_EMAIL_ID\" TEXT," + // 34: evacuationEmailId
                "\"ADDRESS\" TEXT," + // 35: address
                "\"FUTURE_ENROLLMENTS_INFO\" TEXT," + // 36: futureEnrollmentsInfo
                "\"DIGITAL_CARD_DETAILS\" TEXT," + // 37: digitalCardDetails
                "\"NURSE_LINE_URL\" TEXT," + // 38: nurseLineUrl
                "\"NURSE_LINE_PHONE_NUMBER\" TEXT," + // 39: nurseLinePhoneNumber
                "\"PCP_DETAILS\" TEXT," + // 40: pcpDetails
                "\"CATEGORY_EXPERIENCE\" TEXT," + // 41: categoryExperience
                "\"ICON\" TEXT," + // 42: icon
                "\"CONSENT_DETAILS\" TEXT," + // 43: consentDetails
                "\"IS_DEPENDENT\" INTEGER," + // 44: isDependent
                "\"CARRIER_ISSUER_ID\" TEXT," + // 45: carrierIssuerId
                "\"CLIENT_ISSUER_ID\" TEXT," + // 46: clientIssuerId
                "\"TITLE\" TEXT," + // 47: title
                "\"DEPENDENT_NAMES\" TEXT," + // 48: dependentNames
                "\"ERROR_CODE\" INTEGER," + // 49: errorCode
                "\"ERROR_MESSAGE\" TEXT," + // 50: errorMessage
                "\"IS_FUTURE_ID_CARD\" INTEGER," + // 51: isFutureIdCard
                "\"PLAN_YEAR\" INTEGER," + // 52: planYear
                "\"CPQUOTE_NUMBER\" TEXT," + // 53: CPQuoteNumber
                "\"PLAN_MONTH\" TEXT," + // 54: planMonth
                "\"CONTACT_ID\" TEXT);"); // 55: contactId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails; with true the statement is
        // skipped in that case. Every stored card row is lost when the table is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ID_CARD_VO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement for one entity. This overload, for greenDAO's DatabaseStatement, and the
     * SQLiteStatement overload below must bind the same indices with the same conversions. Bind
     * index i belongs to ordinal i - 1 in Properties, so contactId at ordinal 55 binds at index
     * 56.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IdCardVo entity) {
        // Null fields are skipped rather than bound, so clearing first makes them go in as SQL
        // NULL. Without it, a statement used for an earlier entity would keep that entity's value
        // in the skipped slot.
        stmt.clearBindings();
 
        // Plain String fields bind directly. An empty string is stored as an empty TEXT value,
        // which is distinct from NULL and reads back as an empty string, not null.
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(1, cardType);
        }
 
        String outerLogo = entity.getOuterLogo();
        if (outerLogo != null) {
            stmt.bindString(2, outerLogo);
        }
 
        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(3, clientFacingName);
        }
 
        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(4, planName);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }
 
        String middleName = entity.getMiddleName();
        if (middleName != null) {
            stmt.bindString(8, middleName);
        }
 
        String innerLogo = entity.getInnerLogo();
        if (innerLogo != null) {
            stmt.bindString(9, innerLogo);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(10, memberId);
        }
 
        String networkName = entity.getNetworkName();
        if (networkName != null) {
            stmt.bindString(11, networkName);
        }
 
        String effectiveDate = entity.getEffectiveDate();
        if (effectiveDate != null) {
            stmt.bindString(12, effectiveDate);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(14, contact);
        }
 
        String planCode = entity.getPlanCode();
        if (planCode != null) {
            stmt.bindString(15, planCode);
        }
 
        String rxBin = entity.getRxBin();
        if (rxBin != null) {
            stmt.bindString(16, rxBin);
        }
 
        String rxPcn = entity.getRxPcn();
        if (rxPcn != null) {
            stmt.bindString(17, rxPcn);
        }
 
        String rxGroup = entity.getRxGroup();
        if (rxGroup != null) {
            stmt.bindString(18, rxGroup);
        }
 
        String planClaimAddress = entity.getPlanClaimAddress();
        if (planClaimAddress != null) {
            stmt.bindString(19, planClaimAddress);
        }
 
        String coversList = entity.getCoversList();
        if (coversList != null) {
            stmt.bindString(20, coversList);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(21, providerName);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(22, website);
        }
 
        String memberServicesPhoneNumber = entity.getMemberServicesPhoneNumber();
        if (memberServicesPhoneNumber != null) {
            stmt.bindString(23, memberServicesPhoneNumber);
        }
 
        String memberServicesUrl = entity.getMemberServicesUrl();
        if (memberServicesUrl != null) {
            stmt.bindString(24, memberServicesUrl);
        }
 
        // The Long is unboxed for bindLong only after the null check, so a null orderWeight never
        // reaches the unboxing and is stored as NULL.
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(25, orderWeight);
        }
 
        // The key is bound like any other column. If it is null, the slot stays NULL and the NOT
        // NULL primary key makes the insert fail, so callers must set idCardUniqueKey before
        // saving.
        String idCardUniqueKey = entity.getIdCardUniqueKey();
        if (idCardUniqueKey != null) {
            stmt.bindString(26, idCardUniqueKey);
        }
 
        String planSubType = entity.getPlanSubType();
        if (planSubType != null) {
            stmt.bindString(27, planSubType);
        }
 
        String pcp = entity.getPcp();
        if (pcp != null) {
            stmt.bindString(28, pcp);
        }
 
        String sequoiaOneLogo = entity.getSequoiaOneLogo();
        if (sequoiaOneLogo != null) {
            stmt.bindString(29, sequoiaOneLogo);
        }
 
        // Structured values go through their converter to a String before binding. The null check
        // keeps the converter from seeing null, and a null field stays NULL in the column.
        GeoBlueIDCopay copay = entity.getCopay();
        if (copay != null) {
            stmt.bindString(30, copayConverter.convertToDatabaseValue(copay));
        }
 
        GeoBlueIDPhoneNumbers phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(31, phoneNumbersConverter.convertToDatabaseValue(phoneNumbers));
        }
 
        String cardDescription = entity.getCardDescription();
        if (cardDescription != null) {
            stmt.bindString(32, cardDescription);
        }
 
        String cardDisclaimer = entity.getCardDisclaimer();
        if (cardDisclaimer != null) {
            stmt.bindString(33, cardDisclaimer);
        }
 
        String evacuationPhoneNumber = entity.getEvacuationPhoneNumber();
        if (evacuationPhoneNumber != null) {
            stmt.bindString(34, evacuationPhoneNumber);
        }
 
        String evacuationEmailId = entity.getEvacuationEmailId();
        if (evacuationEmailId != null) {
            stmt.bindString(35, evacuationEmailId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(36, address);
        }
 
        FutureEnrollment futureEnrollmentsInfo = entity.getFutureEnrollmentsInfo();
        if (futureEnrollmentsInfo != null) {
            stmt.bindString(37, futureEnrollmentsInfoConverter.convertToDatabaseValue(futureEnrollmentsInfo));
        }
 
        DigitalCardDetail digitalCardDetails = entity.getDigitalCardDetails();
        if (digitalCardDetails != null) {
            stmt.bindString(38, digitalCardDetailsConverter.convertToDatabaseValue(digitalCardDetails));
        }
 
        String nurseLineUrl = entity.getNurseLineUrl();
        if (nurseLineUrl != null) {
            stmt.bindString(39, nurseLineUrl);
        }
 
        String nurseLinePhoneNumber = entity.getNurseLinePhoneNumber();
        if (nurseLinePhoneNumber != null) {
            stmt.bindString(40, nurseLinePhoneNumber);
        }
 
        PCPDetail pcpDetails = entity.getPcpDetails();
        if (pcpDetails != null) {
            stmt.bindString(41, pcpDetailsConverter.convertToDatabaseValue(pcpDetails));
        }
 
        String categoryExperience = entity.getCategoryExperience();
        if (categoryExperience != null) {
            stmt.bindString(42, categoryExperience);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(43, icon);
        }
 
        ConsentDetails consentDetails = entity.getConsentDetails();
        if (consentDetails != null) {
            stmt.bindString(44, consentDetailsConverter.convertToDatabaseValue(consentDetails));
        }
 
        // Booleans bind as 1 or 0. readEntity maps any non-zero value back to true, so true is
        // stored as 1, false as 0, and null as NULL, and each reads back unchanged.
        Boolean isDependent = entity.getIsDependent();
        if (isDependent != null) {
            stmt.bindLong(45, isDependent ? 1L: 0L);
        }
 
        String carrierIssuerId = entity.getCarrierIssuerId();
        if (carrierIssuerId != null) {
            stmt.bindString(46, carrierIssuerId);
        }
 
        String clientIssuerId = entity.getClientIssuerId();
        if (clientIssuerId != null) {
            stmt.bindString(47, clientIssuerId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(48, title);
        }
 
        // The whole list becomes one TEXT value. A null list stays NULL, while an empty list is
        // still passed to the converter and stored as whatever text the converter returns for it.
        List<String> dependentNames = entity.getDependentNames();
        if (dependentNames != null) {
            stmt.bindString(49, dependentNamesConverter.convertToDatabaseValue(dependentNames));
        }
 
        Long errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindLong(50, errorCode);
        }
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(51, errorMessage);
        }
 
        Boolean isFutureIdCard = entity.getIsFutureIdCard();
        if (isFutureIdCard != null) {
            stmt.bindLong(52, isFutureIdCard ? 1L: 0L);
        }
 
        // planYear is widened from Integer to long for binding, and readEntity narrows it back
        // with getInt.
        Integer planYear = entity.getPlanYear();
        if (planYear != null) {
            stmt.bindLong(53, planYear);
        }
 
        String CPQuoteNumber = entity.getCPQuoteNumber();
        if (CPQuoteNumber != null) {
            stmt.bindString(54, CPQuoteNumber);
        }
 
        String planMonth = entity.getPlanMonth();
        if (planMonth != null) {
            stmt.bindString(55, planMonth);
        }
 
        // contactId fills the last slot, index 56, one for each of the table's 56 columns. It is
        // the value the per-contact query compares against.
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(56, contactId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, written against the platform
     * SQLiteStatement. Any change to one overload must be copied into the other, or the two write
     * paths would store different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IdCardVo entity) {
        stmt.clearBindings();
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(1, cardType);
        }
 
        String outerLogo = entity.getOuterLogo();
        if (outerLogo != null) {
            stmt.bindString(2, outerLogo);
        }
 
        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(3, clientFacingName);
        }
 
        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(4, planName);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }
 
        String middleName = entity.getMiddleName();
        if (middleName != null) {
            stmt.bindString(8, middleName);
        }
 
        String innerLogo = entity.getInnerLogo();
        if (innerLogo != null) {
            stmt.bindString(9, innerLogo);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(10, memberId);
        }
 
        String networkName = entity.getNetworkName();
        if (networkName != null) {
            stmt.bindString(11, networkName);
        }
 
        String effectiveDate = entity.getEffectiveDate();
        if (effectiveDate != null) {
            stmt.bindString(12, effectiveDate);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(14, contact);
        }
 
        String planCode = entity.getPlanCode();
        if (planCode != null) {
            stmt.bindString(15, planCode);
        }
 
        String rxBin = entity.getRxBin();
        if (rxBin != null) {
            stmt.bindString(16, rxBin);
        }
 
        String rxPcn = entity.getRxPcn();
        if (rxPcn != null) {
            stmt.bindString(17, rxPcn);
        }
 
        String rxGroup = entity.getRxGroup();
        if (rxGroup != null) {
            stmt.bindString(18, rxGroup);
        }
 
        String planClaimAddress = entity.getPlanClaimAddress();
        if (planClaimAddress != null) {
            stmt.bindString(19, planClaimAddress);
        }
 
        String coversList = entity.getCoversList();
        if (coversList != null) {
            stmt.bindString(20, coversList);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(21, providerName);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(22, website);
        }
 
        String memberServicesPhoneNumber = entity.getMemberServicesPhoneNumber();
        if (memberServicesPhoneNumber != null) {
            stmt.bindString(23, memberServicesPhoneNumber);
        }
 
        String memberServicesUrl = entity.getMemberServicesUrl();
        if (memberServicesUrl != null) {
            stmt.bindString(24, memberServicesUrl);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            // Bind index 25 for orderWeight pairs with cursor offset + 24 in readEntity. The
            // difference of one comes from the 1-based statement index against the 0-based cursor
            // column.
            stmt.bindLong(25, orderWeight);
        }
 
        String idCardUniqueKey = entity.getIdCardUniqueKey();
        if (idCardUniqueKey != null) {
            stmt.bindString(26, idCardUniqueKey);
        }
 
        String planSubType = entity.getPlanSubType();
        if (planSubType != null) {
            stmt.bindString(27, planSubType);
        }
 
        String pcp = entity.getPcp();
        if (pcp != null) {
            stmt.bindString(28, pcp);
        }
 
        String sequoiaOneLogo = entity.getSequoiaOneLogo();
        if (sequoiaOneLogo != null) {
            stmt.bindString(29, sequoiaOneLogo);
        }
 
        GeoBlueIDCopay copay = entity.getCopay();
        if (copay != null) {
            // Whatever text copayConverter writes here must be accepted by its
            // convertToEntityProperty when readEntity reads the same column at offset + 29.
            stmt.bindString(30, copayConverter.convertToDatabaseValue(copay));
        }
 
        GeoBlueIDPhoneNumbers phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(31, phoneNumbersConverter.convertToDatabaseValue(phoneNumbers));
        }
 
        String cardDescription = entity.getCardDescription();
        if (cardDescription != null) {
            stmt.bindString(32, cardDescription);
        }
 
        String cardDisclaimer = entity.getCardDisclaimer();
        if (cardDisclaimer != null) {
            stmt.bindString(33, cardDisclaimer);
        }
 
        String evacuationPhoneNumber = entity.getEvacuationPhoneNumber();
        if (evacuationPhoneNumber != null) {
            stmt.bindString(34, evacuationPhoneNumber);
        }
 
        String evacuationEmailId = entity.getEvacuationEmailId();
        if (evacuationEmailId != null) {
            stmt.bindString(35, evacuationEmailId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(36, address);
        }
 
        FutureEnrollment futureEnrollmentsInfo = entity.getFutureEnrollmentsInfo();
        if (futureEnrollmentsInfo != null) {
            stmt.bindString(37, futureEnrollmentsInfoConverter.convertToDatabaseValue(futureEnrollmentsInfo));
        }
 
        DigitalCardDetail digitalCardDetails = entity.getDigitalCardDetails();
        if (digitalCardDetails != null) {
            stmt.bindString(38, digitalCardDetailsConverter.convertToDatabaseValue(digitalCardDetails));
        }
 
        String nurseLineUrl = entity.getNurseLineUrl();
        if (nurseLineUrl != null) {
            stmt.bindString(39, nurseLineUrl);
        }
 
        String nurseLinePhoneNumber = entity.getNurseLinePhoneNumber();
        if (nurseLinePhoneNumber != null) {
            stmt.bindString(40, nurseLinePhoneNumber);
        }
 
        PCPDetail pcpDetails = entity.getPcpDetails();
        if (pcpDetails != null) {
            // pcpDetails binds at index 41 and is read back at offset + 40 through the same
            // pcpDetailsConverter instance.
            stmt.bindString(41, pcpDetailsConverter.convertToDatabaseValue(pcpDetails));
        }
 
        String categoryExperience = entity.getCategoryExperience();
        if (categoryExperience != null) {
            stmt.bindString(42, categoryExperience);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(43, icon);
        }
 
        ConsentDetails consentDetails = entity.getConsentDetails();
        if (consentDetails != null) {
            stmt.bindString(44, consentDetailsConverter.convertToDatabaseValue(consentDetails));
        }
 
        Boolean isDependent = entity.getIsDependent();
        if (isDependent != null) {
            stmt.bindLong(45, isDependent ? 1L: 0L);
        }
 
        String carrierIssuerId = entity.getCarrierIssuerId();
        if (carrierIssuerId != null) {
            stmt.bindString(46, carrierIssuerId);
        }
 
        String clientIssuerId = entity.getClientIssuerId();
        if (clientIssuerId != null) {
            stmt.bindString(47, clientIssuerId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(48, title);
        }
 
        List<String> dependentNames = entity.getDependentNames();
        if (dependentNames != null) {
            stmt.bindString(49, dependentNamesConverter.convertToDatabaseValue(dependentNames));
        }
 
        Long errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindLong(50, errorCode);
        }
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(51, errorMessage);
        }
 
        Boolean isFutureIdCard = entity.getIsFutureIdCard();
        if (isFutureIdCard != null) {
            // Stored as 1 or 0 exactly as in the other overload, so rows written through either
            // path read back the same.
            stmt.bindLong(52, isFutureIdCard ? 1L: 0L);
        }
 
        Integer planYear = entity.getPlanYear();
        if (planYear != null) {
            stmt.bindLong(53, planYear);
        }
 
        String CPQuoteNumber = entity.getCPQuoteNumber();
        if (CPQuoteNumber != null) {
            stmt.bindString(54, CPQuoteNumber);
        }
 
        String planMonth = entity.getPlanMonth();
        if (planMonth != null) {
            stmt.bindString(55, planMonth);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(56, contactId);
        }
    }

    /**
     * Reads only the primary key, at offset + 25 (ordinal 25, ID_CARD_UNIQUE_KEY), so the base
     * class can get a row's key without building the entity. A NULL column yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
    }    

    /**
     * Builds a new entity from the row whose first column of this table sits at offset, reading
     * column n at offset + n. Each argument is null when its column is NULL; otherwise it is read
     * with the getter for the declared type and, for the seven structured columns, passed through
     * its converter. The arguments go to the IdCardVo constructor in ordinal order, so that
     * constructor's parameter order must match Properties exactly. Swapping two neighbouring
     * String parameters would still compile but would swap those fields.
     */
    @Override
    public IdCardVo readEntity(Cursor cursor, int offset) {
        IdCardVo entity = new IdCardVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cardType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // outerLogo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientFacingName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // planName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // middleName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // innerLogo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // memberId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // networkName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // effectiveDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // contact
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // planCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rxBin
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rxPcn
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rxGroup
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // planClaimAddress
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coversList
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // providerName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // website
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // memberServicesPhoneNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // memberServicesUrl
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // orderWeight
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // idCardUniqueKey
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // planSubType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pcp
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sequoiaOneLogo
            cursor.isNull(offset + 29) ? null : copayConverter.convertToEntityProperty(cursor.getString(offset + 29)), // copay
            cursor.isNull(offset + 30) ? null : phoneNumbersConverter.convertToEntityProperty(cursor.getString(offset + 30)), // phoneNumbers
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // cardDescription
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cardDisclaimer
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // evacuationPhoneNumber
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // evacuationEmailId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // address
            cursor.isNull(offset + 36) ? null : futureEnrollmentsInfoConverter.convertToEntityProperty(cursor.getString(offset + 36)), // futureEnrollmentsInfo
            cursor.isNull(offset + 37) ? null : digitalCardDetailsConverter.convertToEntityProperty(cursor.getString(offset + 37)), // digitalCardDetails
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // nurseLineUrl
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // nurseLinePhoneNumber
            cursor.isNull(offset + 40) ? null : pcpDetailsConverter.convertToEntityProperty(cursor.getString(offset + 40)), // pcpDetails
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // categoryExperience
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // icon
            cursor.isNull(offset + 43) ? null : consentDetailsConverter.convertToEntityProperty(cursor.getString(offset + 43)), // consentDetails
            cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0, // isDependent
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // carrierIssuerId
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // clientIssuerId
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // title
            cursor.isNull(offset + 48) ? null : dependentNamesConverter.convertToEntityProperty(cursor.getString(offset + 48)), // dependentNames
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // errorCode
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // errorMessage
            cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0, // isFutureIdCard
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // planYear
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // CPQuoteNumber
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // planMonth
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55) // contactId
        );
        // Returns the new entity.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row at offset, using the same column
     * positions and conversions as the constructor-based readEntity. Every setter is called, so a
     * NULL column overwrites the field with null instead of leaving its old value.
     */
    @Override
    public void readEntity(Cursor cursor, IdCardVo entity, int offset) {
        entity.setCardType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOuterLogo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientFacingName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlanName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiddleName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInnerLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemberId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNetworkName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEffectiveDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContact(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPlanCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRxBin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRxPcn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRxGroup(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlanClaimAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCoversList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProviderName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWebsite(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMemberServicesPhoneNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMemberServicesUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // getLong returns a primitive, which is boxed into a Long for the setter only when the
        // column is not NULL.
        entity.setOrderWeight(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setIdCardUniqueKey(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPlanSubType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPcp(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSequoiaOneLogo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Converters turn the stored text back into objects here. They must accept exactly what
        // convertToDatabaseValue produced in bindValues; for example, the text written at bind
        // index 30 is read back from offset + 29.
        entity.setCopay(cursor.isNull(offset + 29) ? null : copayConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setPhoneNumbers(cursor.isNull(offset + 30) ? null : phoneNumbersConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setCardDescription(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCardDisclaimer(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setEvacuationPhoneNumber(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setEvacuationEmailId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAddress(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setFutureEnrollmentsInfo(cursor.isNull(offset + 36) ? null : futureEnrollmentsInfoConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setDigitalCardDetails(cursor.isNull(offset + 37) ? null : digitalCardDetailsConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        entity.setNurseLineUrl(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setNurseLinePhoneNumber(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPcpDetails(cursor.isNull(offset + 40) ? null : pcpDetailsConverter.convertToEntityProperty(cursor.getString(offset + 40)));
        entity.setCategoryExperience(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIcon(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setConsentDetails(cursor.isNull(offset + 43) ? null : consentDetailsConverter.convertToEntityProperty(cursor.getString(offset + 43)));
        // A stored 1 reads as true and 0 as false. Any other non-zero value would also read as
        // true, so only 1 and 0 round-trip exactly.
        entity.setIsDependent(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        entity.setCarrierIssuerId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setClientIssuerId(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setTitle(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setDependentNames(cursor.isNull(offset + 48) ? null : dependentNamesConverter.convertToEntityProperty(cursor.getString(offset + 48)));
        entity.setErrorCode(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setErrorMessage(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setIsFutureIdCard(cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
        // planYear is read with getInt, matching the Integer field that was widened to long when
        // bound.
        entity.setPlanYear(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setCPQuoteNumber(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPlanMonth(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        // contactId at offset + 55 is the last column, so a cursor for this table alone needs 56
        // columns starting at offset.
        entity.setContactId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
     }
    
    /**
     * The key is the entity's own string, not the SQLite rowid, so the rowid from the insert is
     * ignored and the entity's existing key is returned for the base class to record.
     */
    @Override
    protected final String updateKeyAfterInsert(IdCardVo entity, long rowId) {
        return entity.getIdCardUniqueKey();
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise returns the entity's
     * idCardUniqueKey as it stands, which may itself be null.
     */
    @Override
    public String getKey(IdCardVo entity) {
        if(entity != null) {
            return entity.getIdCardUniqueKey();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets the base class accept update calls for this entity, matching the stored
     * row by its primary key.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Unlike getKey, this reads from entity without a null check, so callers must pass a non-null
     * entity. A card counts as keyed once idCardUniqueKey is non-null, even if it is empty.
     */
    @Override
    public boolean hasKey(IdCardVo entity) {
        return entity.getIdCardUniqueKey() != null;
    }

    /** Internal query for the cards of the given contact id; the query is built once and reused. */
    public List<IdCardVo> _queryIdCardContactIdVo_IdCards(String contactId) {
        // Locking on the DAO makes the one-time build run once even when several threads make the
        // first call together. Later calls still take the lock briefly but skip the build.
        synchronized (this) {
            if (idCardContactIdVo_IdCardsQuery == null) {
                QueryBuilder<IdCardVo> queryBuilder = queryBuilder();
                // eq(null) registers a condition on CONTACT_ID whose value is only a placeholder.
                // It is the only condition, so it becomes parameter 0 and is replaced by
                // setParameter below on every call.
                queryBuilder.where(Properties.ContactId.eq(null));
                // build() fixes the query's SQL, and every later call reuses this object instead
                // of building the query again.
                idCardContactIdVo_IdCardsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot change the query another thread is running at the same time.
        Query<IdCardVo> query = idCardContactIdVo_IdCardsQuery.forCurrentThread();
        // Parameter 0 is the CONTACT_ID condition, so the query returns only rows whose CONTACT_ID
        // equals the given contactId.
        query.setParameter(0, contactId);
        // Runs the query and loads every matching row into a list; no match gives an empty list.
        // No ordering is set, so the rows come back in whatever order SQLite returns them.
        return query.list();
    }

}
