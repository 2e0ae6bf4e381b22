/*
 * Maps Provider objects to rows of the PROVIDER SQLite table for greenDAO, which calls the
 * overridden hooks here whenever it saves, loads or updates an entity. The table has 39 columns.
 * Each Property ordinal, the column order in createTable, the cursor offset used by both
 * readEntity methods and the statement index used by both bindValues methods (ordinal plus one)
 * all describe the same position, so they must change together. Strings, numbers and booleans are
 * stored directly, while list and rating fields pass through converter instances held by the DAO,
 * becoming TEXT on write and being parsed back on read. DOCTOR_ID is the key; when it is null on
 * insert, SQLite assigns it and updateKeyAfterInsert copies it back into the entity.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.ProviderAddressesConverter;
import com.fenrimex.android.db.greendao.converters.ProviderAvailabilityConverter;
import com.fenrimex.android.db.greendao.converters.ProviderConverter;
import com.fenrimex.android.db.greendao.converters.ProviderSpecialtiesConverter;
import com.fenrimex.android.db.greendao.converters.RatingConverter;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.network.models.response.provider.Specialty;
import com.fenrimex.android.ui.quanotix.v3.models.Address;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * ProviderDao class is used to perform DAO operations
 */
public class ProviderDao extends AbstractDao<Provider, Long> {

    /**
     * Name of the backing table; createTable and dropTable spell the same name out literally
     * rather than reading this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "PROVIDER";

    /**
     * Properties of entity Provider.
     */
    public static class Properties {
        /**
         * Each Property gives greenDAO the ordinal, Java type, field name, primary-key flag and
         * column name of one column, and these constants are what query conditions refer to. The
         * ordinal is the column's position in the table and in every cursor read, and only
         * DoctorID is flagged as the primary key.
         */
        public final static Property DoctorID = new Property(0, Long.class, "doctorID", true, "DOCTOR_ID");
        public final static Property ProviderID = new Property(1, String.class, "providerID", false, "PROVIDER_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property MiddleName = new Property(4, String.class, "middleName", false, "MIDDLE_NAME");
        public final static Property ZipCode = new Property(5, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property Address1 = new Property(6, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(7, String.class, "address2", false, "ADDRESS2");
        public final static Property SuiteNumber = new Property(8, String.class, "suiteNumber", false, "SUITE_NUMBER");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
        public final static Property PhoneNumber = new Property(11, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Language = new Property(12, String.class, "language", false, "LANGUAGE");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property Speciality = new Property(14, String.class, "speciality", false, "SPECIALITY");
        public final static Property Latitude = new Property(15, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(16, String.class, "longitude", false, "LONGITUDE");
        /**
         * Declared as Float but kept in a REAL column: bindValues widens it with bindDouble and
         * readEntity narrows it back with getFloat.
         */
        public final static Property Distance = new Property(17, Float.class, "distance", false, "DISTANCE");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        /**
         * Boolean properties such as this one live in INTEGER columns holding 1 for true and 0 for
         * false; a null Boolean leaves the column NULL, so all three states survive a round trip.
         */
        public final static Property IsDoctorSaved = new Property(19, Boolean.class, "isDoctorSaved", false, "IS_DOCTOR_SAVED");
        /**
         * Stored as a plain INTEGER with no conversion in either direction.
         */
        public final static Property CreatedDate = new Property(20, Long.class, "createdDate", false, "CREATED_DATE");
        public final static Property PracticeName = new Property(21, String.class, "practiceName", false, "PRACTICE_NAME");
        /**
         * The entity field is a List of strings, but the type here is String because the database
         * only sees the text produced by specialitiesConverter; a query condition on this property
         * therefore compares against that encoded text.
         */
        public final static Property Specialities = new Property(22, String.class, "specialities", false, "SPECIALITIES");
        public final static Property PhoneNumbers = new Property(23, String.class, "phoneNumbers", false, "PHONE_NUMBERS");
        public final static Property Languages = new Property(24, String.class, "languages", false, "LANGUAGES");
        public final static Property EmployeesPick = new Property(25, Boolean.class, "employeesPick", false, "EMPLOYEES_PICK");
        /**
         * The entity holds a Ratings object here, but the column stores converter text, as it also
         * does for SpecialtiesList, Addresses and Availability below.
         */
        public final static Property Rating = new Property(26, String.class, "rating", false, "RATING");
        public final static Property IsAcceptingNewPatients = new Property(27, Boolean.class, "isAcceptingNewPatients", false, "IS_ACCEPTING_NEW_PATIENTS");
        public final static Property About = new Property(28, String.class, "about", false, "ABOUT");
        public final static Property ProfilePic = new Property(29, String.class, "profilePic", false, "PROFILE_PIC");
        public final static Property Gender = new Property(30, String.class, "gender", false, "GENDER");
        public final static Property IsSchedularAvailable = new Property(31, Boolean.class, "isSchedularAvailable", false, "IS_SCHEDULAR_AVAILABLE");
        /**
         * Distinct from Specialities at ordinal 22: that column stores a list of strings via a
         * ProviderConverter, while this one stores a list of Specialty objects via
         * specialtiesListConverter.
         */
        public final static Property SpecialtiesList = new Property(32, String.class, "specialtiesList", false, "SPECIALTIES_LIST");
        public final static Property Addresses = new Property(33, String.class, "addresses", false, "ADDRESSES");
        public final static Property BookmarkId = new Property(34, String.class, "bookmarkId", false, "BOOKMARK_ID");
        public final static Property Npi = new Property(35, String.class, "npi", false, "NPI");
        public final static Property Availability = new Property(36, String.class, "availability", false, "AVAILABILITY");
        public final static Property IsDetailsViewAvailable = new Property(37, Boolean.class, "isDetailsViewAvailable", false, "IS_DETAILS_VIEW_AVAILABLE");
        public final static Property DetailsViewURI = new Property(38, String.class, "detailsViewURI", false, "DETAILS_VIEW_URI");

    }

    /**
     * Converters are created once per DAO and reused for every row. The three list-of-string
     * fields each get their own ProviderConverter instance even though they share a class, and
     * each instance is used only for its own column in bindValues and readEntity.
     */
    private final ProviderConverter specialitiesConverter = new ProviderConverter();
    private final ProviderConverter phoneNumbersConverter = new ProviderConverter();
    private final ProviderConverter languagesConverter = new ProviderConverter();
    /**
     * Turns the entity's Ratings object into the TEXT stored in RATING and back; it is called only
     * for non-null values in either direction.
     */
    private final RatingConverter ratingConverter = new RatingConverter();
    /**
     * Converters for lists of Specialty, Address and AvailableTimeSlot items, backing
     * SPECIALTIES_LIST, ADDRESSES and AVAILABILITY respectively.
     */
    private final ProviderSpecialtiesConverter specialtiesListConverter = new ProviderSpecialtiesConverter();
    private final ProviderAddressesConverter addressesConverter = new ProviderAddressesConverter();
    private final ProviderAvailabilityConverter availabilityConverter = new ProviderAvailabilityConverter();

    /**
     * Builds a DAO without a session; the superclass keeps the config, which supplies the table
     * metadata and database used by every operation.
     */
    public ProviderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also ties the DAO to a DaoSession, passed straight to the superclass.
     */
    public ProviderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prefix placed between CREATE TABLE and the table name, and its trailing space keeps the
        // SQL well formed. For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS
        // "PROVIDER" (..., which does nothing when the table is already present, while false makes
        // the statement fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Because DOCTOR_ID is declared INTEGER PRIMARY KEY,
        // it becomes SQLite's rowid alias, which lets an insert with no key receive an
        // automatically assigned id. Booleans use INTEGER, distance uses REAL and every converted
        // field uses TEXT; there are no NOT NULL constraints, so any column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVIDER\" (" +
                "\"DOCTOR_ID\" INTEGER PRIMARY KEY ," + // 0: doctorID
                "\"PROVIDER_ID\" TEXT," + // 1: providerID
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"MIDDLE_NAME\" TEXT," + // 4: middleName
                "\"ZIP_CODE\" TEXT," + // 5: zipCode
                "\"ADDRESS1\" TEXT," + // 6: address1
                "\"ADDRESS2\" TEXT," + // 7: address2
                "\"SUITE_NUMBER\" TEXT," + // 8: suiteNumber
                "\"CITY\" TEXT," + // 9: city
                "\"STATE\" TEXT," + // 10: state
                "\"PHONE_NUMBER\" TEXT," + // 11: phoneNumber
                "\"LANGUAGE\" TEXT," + // 12: language
                "\"STATUS\" TEXT," + // 13: status
                "\"SPECIALITY\" TEXT," + // 14: speciality
                "\"LATITUDE\" TEXT," + // 15: latitude
                "\"LONGITUDE\" TEXT," + // 16: longitude
                "\"DISTANCE\" REAL," + // 17: distance
                "\"NAME\" TEXT," + // 18: name
                "\"IS_DOCTOR_SAVED\" INTEGER," + // 19: isDoctorSaved
                "\"CREATED_DATE\" INTEGER," + // 20: createdDate
                "\"PRACTICE_NAME\" TEXT," + // 21: practiceName
                "\"SPECIALITIES\" TEXT," + // 22: specialities
                "\"PHONE_NUMBERS\" TEXT," + // 23: phoneNumbers
                "\"LANGUAGES\" TEXT," + // 24: languages
                "\"EMPLOYEES_PICK\" INTEGER," + // 25: employeesPick
                "\"RATING\" TEXT," + // 26: rating
                "\"IS_ACCEPTING_NEW_PATIENTS\" INTEGER," + // 27: isAcceptingNewPatients
                "\"ABOUT\" TEXT," + // 28: about
                "\"PROFILE_PIC\" TEXT," + // 29: profilePic
                "\"GENDER\" TEXT," + // 30: gender
                "\"IS_SCHEDULAR_AVAILABLE\" INTEGER," + // 31: isSchedularAvailable
                "\"SPECIALTIES_LIST\" TEXT," + // 32: specialtiesList
                "\"ADDRESSES\" TEXT," + // 33: addresses
                "\"BOOKMARK_ID\" TEXT," + // 34: bookmarkId
                "\"NPI\" TEXT," + // 35: npi
                "\"AVAILABILITY\" TEXT," + // 36: availability
                "\"IS_DETAILS_VIEW_AVAILABLE\" INTEGER," + // 37: isDetailsViewAvailable
                "\"DETAILS_VIEW_URI\" TEXT);"); // 38: detailsViewURI
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Same pattern as createTable: with ifExists true the SQL is DROP TABLE IF EXISTS
        // "PROVIDER" and succeeds even when the table is absent, whereas with false SQLite reports
        // an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVIDER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's Database
     * abstraction. The SQLiteStatement overload below does the same for Android's statement type,
     * and both must bind identical indices and conversions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Provider entity) {
        // Resets every parameter to NULL first. Null fields below are skipped rather than bound,
        // so without this reset a reused statement would keep the value bound for the previous
        // entity in that slot.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so each field binds at its Property ordinal plus one:
        // doctorID, ordinal 0, goes to index 1, and detailsViewURI, ordinal 38, goes to index 39.
        Long doctorID = entity.getDoctorID();
        if (doctorID != null) {
            // A null doctorID leaves index 1 NULL, which on insert lets SQLite choose the rowid.
            stmt.bindLong(1, doctorID);
        }
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            // Strings are bound as they are; an empty string is stored as empty text, which stays
            // distinct from NULL.
            stmt.bindString(2, providerID);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String middleName = entity.getMiddleName();
        if (middleName != null) {
            stmt.bindString(5, middleName);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(6, zipCode);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(7, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(8, address2);
        }
 
        String suiteNumber = entity.getSuiteNumber();
        if (suiteNumber != null) {
            stmt.bindString(9, suiteNumber);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(13, language);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String speciality = entity.getSpeciality();
        if (speciality != null) {
            stmt.bindString(15, speciality);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(16, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for the REAL column.
            stmt.bindDouble(18, distance);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(19, name);
        }
 
        Boolean isDoctorSaved = entity.getIsDoctorSaved();
        if (isDoctorSaved != null) {
            // True binds 1 and false binds 0; readEntity later treats any non-zero value as true.
            stmt.bindLong(20, isDoctorSaved ? 1L: 0L);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(21, createdDate);
        }
 
        String practiceName = entity.getPracticeName();
        if (practiceName != null) {
            stmt.bindString(22, practiceName);
        }
 
        List<String> specialities = entity.getSpecialities();
        if (specialities != null) {
            // The converter is called only when the list is non-null, so it never receives null
            // here; an empty list is still passed to it and stored as whatever text it produces.
            stmt.bindString(23, specialitiesConverter.convertToDatabaseValue(specialities));
        }
 
        List<String> phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(24, phoneNumbersConverter.convertToDatabaseValue(phoneNumbers));
        }
 
        List<String> languages = entity.getLanguages();
        if (languages != null) {
            stmt.bindString(25, languagesConverter.convertToDatabaseValue(languages));
        }
 
        Boolean employeesPick = entity.getEmployeesPick();
        if (employeesPick != null) {
            stmt.bindLong(26, employeesPick ? 1L: 0L);
        }
 
        Ratings rating = entity.getRating();
        if (rating != null) {
            // Ratings is encoded to text by ratingConverter; a null rating stays NULL instead of
            // reaching the converter.
            stmt.bindString(27, ratingConverter.convertToDatabaseValue(rating));
        }
 
        Boolean isAcceptingNewPatients = entity.getIsAcceptingNewPatients();
        if (isAcceptingNewPatients != null) {
            stmt.bindLong(28, isAcceptingNewPatients ? 1L: 0L);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(29, about);
        }
 
        String profilePic = entity.getProfilePic();
        if (profilePic != null) {
            stmt.bindString(30, profilePic);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(31, gender);
        }
 
        Boolean isSchedularAvailable = entity.getIsSchedularAvailable();
        if (isSchedularAvailable != null) {
            stmt.bindLong(32, isSchedularAvailable ? 1L: 0L);
        }
 
        List<Specialty> specialtiesList = entity.getSpecialtiesList();
        if (specialtiesList != null) {
            stmt.bindString(33, specialtiesListConverter.convertToDatabaseValue(specialtiesList));
        }
 
        List<Address> addresses = entity.getAddresses();
        if (addresses != null) {
            // The address list text comes from addressesConverter, and readEntity parses it back
            // with the same instance.
            stmt.bindString(34, addressesConverter.convertToDatabaseValue(addresses));
        }
 
        String bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            stmt.bindString(35, bookmarkId);
        }
 
        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(36, npi);
        }
 
        List<AvailableTimeSlot> availability = entity.getAvailability();
        if (availability != null) {
            // Last converted field; AVAILABILITY is ordinal 36, hence index 37.
            stmt.bindString(37, availabilityConverter.convertToDatabaseValue(availability));
        }
 
        Boolean isDetailsViewAvailable = entity.getIsDetailsViewAvailable();
        if (isDetailsViewAvailable != null) {
            stmt.bindLong(38, isDetailsViewAvailable ? 1L: 0L);
        }
 
        String detailsViewURI = entity.getDetailsViewURI();
        if (detailsViewURI != null) {
            // Final parameter, index 39, matching DETAILS_VIEW_URI as the 39th column.
            stmt.bindString(39, detailsViewURI);
        }
    }

    /**
     * Android SQLiteStatement twin of the method above, the same line for line; any change to
     * binding must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Provider entity) {
        // Same reset as in the other overload, needed for the same reason whenever this statement
        // is reused.
        stmt.clearBindings();
 
        Long doctorID = entity.getDoctorID();
        if (doctorID != null) {
            stmt.bindLong(1, doctorID);
        }
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            stmt.bindString(2, providerID);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String middleName = entity.getMiddleName();
        if (middleName != null) {
            stmt.bindString(5, middleName);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(6, zipCode);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(7, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(8, address2);
        }
 
        String suiteNumber = entity.getSuiteNumber();
        if (suiteNumber != null) {
            stmt.bindString(9, suiteNumber);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(13, language);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String speciality = entity.getSpeciality();
        if (speciality != null) {
            stmt.bindString(15, speciality);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(16, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // SQLiteStatement also takes a double, so the Float is widened here too.
            stmt.bindDouble(18, distance);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(19, name);
        }
 
        Boolean isDoctorSaved = entity.getIsDoctorSaved();
        if (isDoctorSaved != null) {
            stmt.bindLong(20, isDoctorSaved ? 1L: 0L);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(21, createdDate);
        }
 
        String practiceName = entity.getPracticeName();
        if (practiceName != null) {
            stmt.bindString(22, practiceName);
        }
 
        List<String> specialities = entity.getSpecialities();
        if (specialities != null) {
            // Uses the same converter instances as the other overload and as readEntity, so text
            // written here is parsed by the matching converter on read.
            stmt.bindString(23, specialitiesConverter.convertToDatabaseValue(specialities));
        }
 
        List<String> phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(24, phoneNumbersConverter.convertToDatabaseValue(phoneNumbers));
        }
 
        List<String> languages = entity.getLanguages();
        if (languages != null) {
            stmt.bindString(25, languagesConverter.convertToDatabaseValue(languages));
        }
 
        Boolean employeesPick = entity.getEmployeesPick();
        if (employeesPick != null) {
            stmt.bindLong(26, employeesPick ? 1L: 0L);
        }
 
        Ratings rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(27, ratingConverter.convertToDatabaseValue(rating));
        }
 
        Boolean isAcceptingNewPatients = entity.getIsAcceptingNewPatients();
        if (isAcceptingNewPatients != null) {
            stmt.bindLong(28, isAcceptingNewPatients ? 1L: 0L);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(29, about);
        }
 
        String profilePic = entity.getProfilePic();
        if (profilePic != null) {
            stmt.bindString(30, profilePic);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(31, gender);
        }
 
        Boolean isSchedularAvailable = entity.getIsSchedularAvailable();
        if (isSchedularAvailable != null) {
            stmt.bindLong(32, isSchedularAvailable ? 1L: 0L);
        }
 
        List<Specialty> specialtiesList = entity.getSpecialtiesList();
        if (specialtiesList != null) {
            stmt.bindString(33, specialtiesListConverter.convertToDatabaseValue(specialtiesList));
        }
 
        List<Address> addresses = entity.getAddresses();
        if (addresses != null) {
            stmt.bindString(34, addressesConverter.convertToDatabaseValue(addresses));
        }
 
        String bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            stmt.bindString(35, bookmarkId);
        }
 
        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(36, npi);
        }
 
        List<AvailableTimeSlot> availability = entity.getAvailability();
        if (availability != null) {
            stmt.bindString(37, availabilityConverter.convertToDatabaseValue(availability));
        }
 
        Boolean isDetailsViewAvailable = entity.getIsDetailsViewAvailable();
        if (isDetailsViewAvailable != null) {
            stmt.bindLong(38, isDetailsViewAvailable ? 1L: 0L);
        }
 
        String detailsViewURI = entity.getDetailsViewURI();
        if (detailsViewURI != null) {
            stmt.bindString(39, detailsViewURI);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and each column is read
        // at offset plus its ordinal; the key is ordinal 0. A NULL there gives a null key instead
        // of calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Provider from the row at the cursor's current position.
     */
    @Override
    public Provider readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order, so this list must follow the order
        // of the Provider constructor's parameters. Each column is checked with isNull first: NULL
        // becomes null, booleans come from getShort compared with 0, and converted columns are
        // parsed only when non-NULL. For example, IS_DOCTOR_SAVED holding 1 yields true, holding 0
        // yields false, and NULL yields null.
        Provider entity = new Provider(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // doctorID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // providerID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // middleName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zipCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address1
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address2
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // suiteNumber
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // state
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phoneNumber
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // language
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // status
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // speciality
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // latitude
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // longitude
                cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // distance
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // name
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isDoctorSaved
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // createdDate
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // practiceName
                cursor.isNull(offset + 22) ? null : specialitiesConverter.convertToEntityProperty(cursor.getString(offset + 22)), // specialities
                cursor.isNull(offset + 23) ? null : phoneNumbersConverter.convertToEntityProperty(cursor.getString(offset + 23)), // phoneNumbers
                cursor.isNull(offset + 24) ? null : languagesConverter.convertToEntityProperty(cursor.getString(offset + 24)), // languages
                cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // employeesPick
                cursor.isNull(offset + 26) ? null : ratingConverter.convertToEntityProperty(cursor.getString(offset + 26)), // rating
                cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isAcceptingNewPatients
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // about
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // profilePic
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // gender
                cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // isSchedularAvailable
                cursor.isNull(offset + 32) ? null : specialtiesListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // specialtiesList
                cursor.isNull(offset + 33) ? null : addressesConverter.convertToEntityProperty(cursor.getString(offset + 33)), // addresses
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // bookmarkId
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // npi
                cursor.isNull(offset + 36) ? null : availabilityConverter.convertToEntityProperty(cursor.getString(offset + 36)), // availability
                cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // isDetailsViewAvailable
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // detailsViewURI
        );
        return entity;
    }

    /**
     * Refreshes an existing Provider in place from the current row instead of allocating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, Provider entity, int offset) {
        // Every setter is called, with null for NULL columns, so fields the row leaves empty are
        // cleared instead of keeping their old values.
        entity.setDoctorID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProviderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiddleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZipCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSuiteNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoneNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLanguage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSpeciality(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLatitude(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLongitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Read back with getFloat, matching the REAL column written with bindDouble.
        entity.setDistance(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Any non-zero stored value becomes true, matching the 1 or 0 written by bindValues.
        entity.setIsDoctorSaved(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setPracticeName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The converter's result replaces the entity's list; a NULL column sets the list to null
        // without calling the converter.
        entity.setSpecialities(cursor.isNull(offset + 22) ? null : specialitiesConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setPhoneNumbers(cursor.isNull(offset + 23) ? null : phoneNumbersConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setLanguages(cursor.isNull(offset + 24) ? null : languagesConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setEmployeesPick(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        // The rating is rebuilt from text only when the column is non-NULL.
        entity.setRating(cursor.isNull(offset + 26) ? null : ratingConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setIsAcceptingNewPatients(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setAbout(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setProfilePic(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGender(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsSchedularAvailable(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setSpecialtiesList(cursor.isNull(offset + 32) ? null : specialtiesListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setAddresses(cursor.isNull(offset + 33) ? null : addressesConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setBookmarkId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setNpi(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAvailability(cursor.isNull(offset + 36) ? null : availabilityConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setIsDetailsViewAvailable(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        // Ordinal 38 is the last column, so this entity's slice of the row spans offset through
        // offset plus 38.
        entity.setDetailsViewURI(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /**
     * Called after an insert with the rowid SQLite assigned; because DOCTOR_ID is the rowid alias,
     * that rowid and the key are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(Provider entity, long rowId) {
        // Copies the id into the entity so later updates and deletes can find the row. For
        // example, inserting a Provider whose doctorID is null into a table whose largest id is 41
        // typically yields rowId 42, and the entity then holds 42. If doctorID was already set,
        // rowId equals it and this set changes nothing.
        entity.setDoctorID(rowId);
        // Returned to greenDAO as the entity's new key.
        return rowId;
    }
    
    @Override
    public Long getKey(Provider entity) {
        // Returns null for a null entity instead of reading from it; otherwise it returns
        // doctorID, which may itself be null before the first insert.
        if(entity != null) {
            return entity.getDoctorID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Provider entity) {
        // True only once doctorID is set, either by the caller or by updateKeyAfterInsert; unlike
        // getKey, this method reads the entity directly, so it expects a non-null argument.
        return entity.getDoctorID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that Provider rows may be updated and refreshed through
        // this DAO.
        return true;
    }
    
}
