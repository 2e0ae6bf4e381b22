/*
 * Stores and loads FindProviderVo objects in the SQLite table FIND_PROVIDER_VO through greenDAO's
 * AbstractDao, keyed by a text ID rather than a numeric row id. On write, bindValues clears the
 * statement and binds each non-null field to parameters 1 to 27, in the column order that
 * Properties and createTable also use. Booleans become 0 or 1, and five structured fields
 * (ratings, languages, specialties, addresses, availability) become text through per-DAO converter
 * instances. On read, readEntity walks the same order from a cursor offset and turns NULL columns
 * back into null fields. Properties, createTable, both bindValues methods and both readEntity
 * methods must keep one column order, so adding or moving a column means editing all of them
 * together.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.ProviderAddressesConverter;
import com.fenrimex.android.db.greendao.converters.ProviderAvailabilityConverter;
import com.fenrimex.android.db.greendao.converters.ProviderConverter;
import com.fenrimex.android.db.greendao.converters.ProviderSpecialtiesConverter;
import com.fenrimex.android.db.greendao.converters.RatingConverter;
import com.fenrimex.android.db.greendao.models.FindProviderVo;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.network.models.response.provider.Specialty;
import com.fenrimex.android.ui.quanotix.v3.models.Address;

import java.util.List;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FIND_PROVIDER_VO".
*/
public class FindProviderVoDao extends AbstractDao<FindProviderVo, String> {

    /**
     * Table name used by the base DAO; createTable and dropTable repeat the same quoted literal,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "FIND_PROVIDER_VO";

    /**
     * Properties of entity FindProviderVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, and the fourth (true only here)
         * marks the primary key. Readers use cursor index offset + ordinal and writers use bind
         * index ordinal + 1. For example, Name has ordinal 1, so it is read from offset + 1 and
         * bound at 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property PostalCode = new Property(6, String.class, "postalCode", false, "POSTAL_CODE");
        /**
         * Lat, Lng and Distance are boxed Double and stored as REAL, so a missing value stays null
         * instead of collapsing into 0.0.
         */
        public final static Property Lat = new Property(7, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(8, Double.class, "lng", false, "LNG");
        public final static Property Distance = new Property(9, Double.class, "distance", false, "DISTANCE");
        public final static Property ProviderTypeCode = new Property(10, String.class, "providerTypeCode", false, "PROVIDER_TYPE_CODE");
        public final static Property Npi = new Property(11, String.class, "npi", false, "NPI");
        /**
         * Boolean properties are stored as INTEGER: true as 1, false as 0, and an unset value as
         * NULL, which reads back as null rather than false.
         */
        public final static Property EmployeesPick = new Property(12, Boolean.class, "employeesPick", false, "EMPLOYEES_PICK");
        public final static Property IsBookmarked = new Property(13, Boolean.class, "isBookmarked", false, "IS_BOOKMARKED");
        public final static Property IsAcceptingNewPatients = new Property(14, Boolean.class, "isAcceptingNewPatients", false, "IS_ACCEPTING_NEW_PATIENTS");
        public final static Property About = new Property(15, String.class, "about", false, "ABOUT");
        public final static Property ProfilePic = new Property(16, String.class, "profilePic", false, "PROFILE_PIC");
        public final static Property Gender = new Property(17, String.class, "gender", false, "GENDER");
        public final static Property IsSchedularAvailable = new Property(18, Boolean.class, "isSchedularAvailable", false, "IS_SCHEDULAR_AVAILABLE");
        public final static Property BookmarkId = new Property(19, String.class, "bookmarkId", false, "BOOKMARK_ID");
        /**
         * Ratings through Availability are declared String because the column holds the
         * converters' text form, while the entity itself holds Ratings, List<String>,
         * List<Specialty>, List<Address> and List<AvailableTimeSlot>.
         */
        public final static Property Ratings = new Property(20, String.class, "ratings", false, "RATINGS");
        public final static Property Languages = new Property(21, String.class, "languages", false, "LANGUAGES");
        public final static Property Specialties = new Property(22, String.class, "specialties", false, "SPECIALTIES");
        public final static Property Addresses = new Property(23, String.class, "addresses", false, "ADDRESSES");
        public final static Property Availability = new Property(24, String.class, "availability", false, "AVAILABILITY");
        public final static Property IsDetailsViewAvailable = new Property(25, Boolean.class, "isDetailsViewAvailable", false, "IS_DETAILS_VIEW_AVAILABLE");
        public final static Property DetailsViewURI = new Property(26, String.class, "detailsViewURI", false, "DETAILS_VIEW_URI");
    }

    /**
     * Converter instances shared by both bindValues overloads and both readEntity overloads, so
     * each structured field is written and read by the same converter. Each DAO instance creates
     * its own set.
     */
    private final ProviderSpecialtiesConverter specialtiesConverter = new ProviderSpecialtiesConverter();
    private final RatingConverter ratingsConverter = new RatingConverter();
    private final ProviderConverter languagesConverter = new ProviderConverter();
    private final ProviderAddressesConverter addressesConverter = new ProviderAddressesConverter();
    private final ProviderAvailabilityConverter availabilityConverter = new ProviderAvailabilityConverter();

    /**
     * Builds the DAO from the table's DaoConfig alone, with no DaoSession attached.
     */
    public FindProviderVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession, which the base class keeps alongside the config.
     */
    public FindProviderVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. ID is TEXT PRIMARY KEY NOT NULL, so
        // a row whose id is null is rejected: bindValues leaves parameter 1 unbound, and SQLite
        // treats an unbound parameter as NULL, which breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_PROVIDER_VO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"ADDRESS\" TEXT," + // 3: address
                "\"CITY\" TEXT," + // 4: city
                "\"STATE\" TEXT," + // 5: state
                "\"POSTAL_CODE\" TEXT," + // 6: postalCode
                "\"LAT\" REAL," + // 7: lat
                "\"LNG\" REAL," + // 8: lng
                "\"DISTANCE\" REAL," + // 9: distance
                "\"PROVIDER_TYPE_CODE\" TEXT," + // 10: providerTypeCode
                "\"NPI\" TEXT," + // 11: npi
                "\"EMPLOYEES_PICK\" INTEGER," + // 12: employeesPick
                "\"IS_BOOKMARKED\" INTEGER," + // 13: isBookmarked
                "\"IS_ACCEPTING_NEW_PATIENTS\" INTEGER," + // 14: isAcceptingNewPatients
                "\"ABOUT\" TEXT," + // 15: about
                "\"PROFILE_PIC\" TEXT," + // 16: profilePic
                "\"GENDER\" TEXT," + // 17: gender
                "\"IS_SCHEDULAR_AVAILABLE\" INTEGER," + // 18: isSchedularAvailable
                "\"BOOKMARK_ID\" TEXT," + // 19: bookmarkId
                "\"RATINGS\" TEXT," + // 20: ratings
                "\"LANGUAGES\" TEXT," + // 21: languages
                "\"SPECIALTIES\" TEXT," + // 22: specialties
                "\"ADDRESSES\" TEXT," + // 23: addresses
                "\"AVAILABILITY\" TEXT," + // 24: availability
                "\"IS_DETAILS_VIEW_AVAILABLE\" INTEGER," + // 25: isDetailsViewAvailable
                "\"DETAILS_VIEW_URI\" TEXT);"); // 26: detailsViewURI
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of passing
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_PROVIDER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FindProviderVo entity) {
        // Statements are reused across entities, and SQLite keeps bindings until they are cleared.
        // Clearing first ensures that a field left unbound because it is null becomes NULL, rather
        // than keeping the value of the entity bound before.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so the id with ordinal 0 goes to parameter 1, and every
            // later field follows as ordinal + 1.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(7, postalCode);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // Unboxing is safe only inside the null check. A null Double left unbound stores NULL,
            // never 0.0.
            stmt.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
 
        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(10, distance);
        }
 
        String providerTypeCode = entity.getProviderTypeCode();
        if (providerTypeCode != null) {
            stmt.bindString(11, providerTypeCode);
        }
 
        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(12, npi);
        }
 
        Boolean employeesPick = entity.getEmployeesPick();
        if (employeesPick != null) {
            // Maps true to 1 and false to 0, matching the readers, which treat any nonzero stored
            // value as true.
            stmt.bindLong(13, employeesPick ? 1L: 0L);
        }
 
        Boolean isBookmarked = entity.getIsBookmarked();
        if (isBookmarked != null) {
            stmt.bindLong(14, isBookmarked ? 1L: 0L);
        }
 
        Boolean isAcceptingNewPatients = entity.getIsAcceptingNewPatients();
        if (isAcceptingNewPatients != null) {
            stmt.bindLong(15, isAcceptingNewPatients ? 1L: 0L);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(16, about);
        }
 
        String profilePic = entity.getProfilePic();
        if (profilePic != null) {
            stmt.bindString(17, profilePic);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
 
        Boolean isSchedularAvailable = entity.getIsSchedularAvailable();
        if (isSchedularAvailable != null) {
            stmt.bindLong(19, isSchedularAvailable ? 1L: 0L);
        }
 
        String bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            stmt.bindString(20, bookmarkId);
        }
 
        Ratings ratings = entity.getRatings();
        if (ratings != null) {
            // Only a null Ratings object is stored as NULL. Any non-null value, including one with
            // no content, is passed to the converter and stored as its text.
            stmt.bindString(21, ratingsConverter.convertToDatabaseValue(ratings));
        }
 
        List<String> languages = entity.getLanguages();
        if (languages != null) {
            // A non-null languages list, even an empty one, goes through the converter, so an
            // empty list and a null list are stored differently.
            stmt.bindString(22, languagesConverter.convertToDatabaseValue(languages));
        }
 
        List<Specialty> specialties = entity.getSpecialties();
        if (specialties != null) {
            stmt.bindString(23, specialtiesConverter.convertToDatabaseValue(specialties));
        }
 
        List<Address> addresses = entity.getAddresses();
        if (addresses != null) {
            stmt.bindString(24, addressesConverter.convertToDatabaseValue(addresses));
        }
 
        List<AvailableTimeSlot> availability = entity.getAvailability();
        if (availability != null) {
            // Availability slots are stored as one text value at parameter 25 and rebuilt later by
            // the same converter in readEntity.
            stmt.bindString(25, availabilityConverter.convertToDatabaseValue(availability));
        }
 
        Boolean isDetailsViewAvailable = entity.getIsDetailsViewAvailable();
        if (isDetailsViewAvailable != null) {
            stmt.bindLong(26, isDetailsViewAvailable ? 1L: 0L);
        }
 
        String detailsViewURI = entity.getDetailsViewURI();
        if (detailsViewURI != null) {
            // Parameter 27 is the last one and matches the 27 columns in createTable; a new column
            // would need index 28 in both overloads.
            stmt.bindString(27, detailsViewURI);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FindProviderVo entity) {
        // Same bindings as the DatabaseStatement overload, but on the platform SQLiteStatement;
        // greenDAO may call either one, so both must be changed together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(7, postalCode);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
 
        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(10, distance);
        }
 
        String providerTypeCode = entity.getProviderTypeCode();
        if (providerTypeCode != null) {
            stmt.bindString(11, providerTypeCode);
        }
 
        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(12, npi);
        }
 
        Boolean employeesPick = entity.getEmployeesPick();
        if (employeesPick != null) {
            stmt.bindLong(13, employeesPick ? 1L: 0L);
        }
 
        Boolean isBookmarked = entity.getIsBookmarked();
        if (isBookmarked != null) {
            stmt.bindLong(14, isBookmarked ? 1L: 0L);
        }
 
        Boolean isAcceptingNewPatients = entity.getIsAcceptingNewPatients();
        if (isAcceptingNewPatients != null) {
            stmt.bindLong(15, isAcceptingNewPatients ? 1L: 0L);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(16, about);
        }
 
        String profilePic = entity.getProfilePic();
        if (profilePic != null) {
            stmt.bindString(17, profilePic);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
 
        Boolean isSchedularAvailable = entity.getIsSchedularAvailable();
        if (isSchedularAvailable != null) {
            stmt.bindLong(19, isSchedularAvailable ? 1L: 0L);
        }
 
        String bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            stmt.bindString(20, bookmarkId);
        }
 
        Ratings ratings = entity.getRatings();
        if (ratings != null) {
            stmt.bindString(21, ratingsConverter.convertToDatabaseValue(ratings));
        }
 
        List<String> languages = entity.getLanguages();
        if (languages != null) {
            stmt.bindString(22, languagesConverter.convertToDatabaseValue(languages));
        }
 
        List<Specialty> specialties = entity.getSpecialties();
        if (specialties != null) {
            stmt.bindString(23, specialtiesConverter.convertToDatabaseValue(specialties));
        }
 
        List<Address> addresses = entity.getAddresses();
        if (addresses != null) {
            stmt.bindString(24, addressesConverter.convertToDatabaseValue(addresses));
        }
 
        List<AvailableTimeSlot> availability = entity.getAvailability();
        if (availability != null) {
            stmt.bindString(25, availabilityConverter.convertToDatabaseValue(availability));
        }
 
        Boolean isDetailsViewAvailable = entity.getIsDetailsViewAvailable();
        if (isDetailsViewAvailable != null) {
            stmt.bindLong(26, isDetailsViewAvailable ? 1L: 0L);
        }
 
        String detailsViewURI = entity.getDetailsViewURI();
        if (detailsViewURI != null) {
            stmt.bindString(27, detailsViewURI);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text column at the given offset. The offset lets one cursor row hold this
        // entity's columns after other columns, for example in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FindProviderVo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, starting at the caller's offset. Each column is checked
        // with isNull first, so NULL yields null rather than 0, false or an empty value. Boolean
        // columns are read with getShort and compared with 0, so stored 1 gives true, 0 gives
        // false, and NULL gives null. The five text-encoded columns are handed to their converters
        // only when they are not NULL.
        FindProviderVo entity = new FindProviderVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // postalCode
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // lat
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // lng
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // distance
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // providerTypeCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // npi
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // employeesPick
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isBookmarked
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isAcceptingNewPatients
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // about
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // profilePic
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gender
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isSchedularAvailable
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bookmarkId
            cursor.isNull(offset + 20) ? null : ratingsConverter.convertToEntityProperty(cursor.getString(offset + 20)), // ratings
            cursor.isNull(offset + 21) ? null : languagesConverter.convertToEntityProperty(cursor.getString(offset + 21)), // languages
            cursor.isNull(offset + 22) ? null : specialtiesConverter.convertToEntityProperty(cursor.getString(offset + 22)), // specialties
            cursor.isNull(offset + 23) ? null : addressesConverter.convertToEntityProperty(cursor.getString(offset + 23)), // addresses
            cursor.isNull(offset + 24) ? null : availabilityConverter.convertToEntityProperty(cursor.getString(offset + 24)), // availability
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isDetailsViewAvailable
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // detailsViewURI
        );
        // Returns a newly built instance; the other readEntity overload fills an existing object
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FindProviderVo entity, int offset) {
        // Refreshes an existing entity in place. Every setter is called, so a NULL column
        // overwrites any earlier value in that field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPostalCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getDouble runs only for a non-NULL column, so a missing latitude stays null instead of
        // becoming 0.0.
        entity.setLat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDistance(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setProviderTypeCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNpi(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Example: a stored value of 1 sets employeesPick to true, 0 sets false, and NULL sets
        // null. The same rule applies to each Boolean column below.
        entity.setEmployeesPick(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsBookmarked(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsAcceptingNewPatients(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setAbout(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProfilePic(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsSchedularAvailable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBookmarkId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // The ratings converter only ever sees non-null text. A NULL column skips it and sets
        // ratings to null directly.
        entity.setRatings(cursor.isNull(offset + 20) ? null : ratingsConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setLanguages(cursor.isNull(offset + 21) ? null : languagesConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setSpecialties(cursor.isNull(offset + 22) ? null : specialtiesConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setAddresses(cursor.isNull(offset + 23) ? null : addressesConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        // Availability is rebuilt from the column at offset + 24 by the same converter instance
        // that encoded it in bindValues.
        entity.setAvailability(cursor.isNull(offset + 24) ? null : availabilityConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setIsDetailsViewAvailable(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        // The final column, at offset + 26; its position must stay in step with the bind index 27
        // used in bindValues.
        entity.setDetailsViewURI(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FindProviderVo entity, long rowId) {
        // The rowId SQLite reports is ignored, because the key is the entity's own text id, which
        // it already holds before the insert.
        return entity.getId();
    }
    
    @Override
    public String getKey(FindProviderVo entity) {
        // Returns null for a null entity instead of throwing, so callers may pass a missing
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FindProviderVo entity) {
        // Unlike getKey, this reads the id without a null check, so entity must not be null. It
        // returns true once an id is set, whether or not a matching row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run updates on existing rows of this table, not only
        // inserts and deletes.
        return true;
    }
    
}
