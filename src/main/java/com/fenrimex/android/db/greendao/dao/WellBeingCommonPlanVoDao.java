/*
 * Stores WellBeingCommonPlanVo objects in an SQLite table through greenDAO's AbstractDao, without
 * a primary key: the key type is Void and the ID column is ordinary nullable TEXT. bindValues
 * flattens an entity into 23 statement parameters, storing three Boolean flags as 1 or 0 and
 * running the categoryIds list and the Ratings object through two converters. The readEntity
 * overloads reverse each of these mappings from a cursor row. The key callbacks never report a
 * key: readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets describe one 23-column layout and must change together.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FaqTagObjectConverter;
import com.fenrimex.android.db.greendao.converters.RatingConverter;
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo;
import com.fenrimex.android.network.models.response.provider.Ratings;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WELL_BEING_COMMON_PLAN_VO".
 */
public class WellBeingCommonPlanVoDao extends AbstractDao<WellBeingCommonPlanVo, Void> {

    /**
     * createTable and dropTable write this name as a quoted literal rather than using the
     * constant, so a rename must change them as well.
     */
    public static final String TABLENAME = "WELL_BEING_COMMON_PLAN_VO";

    /**
     * Properties of entity WellBeingCommonPlanVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here, Id included, passes false as the primary-key flag, so no column
         * acts as the key.
         */
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property SfdcId = new Property(2, String.class, "sfdcId", false, "SFDC_ID");
        public final static Property VendorName = new Property(3, String.class, "vendorName", false, "VENDOR_NAME");
        public final static Property VendorLogoUrl = new Property(4, String.class, "vendorLogoUrl", false, "VENDOR_LOGO_URL");
        public final static Property SearchTags = new Property(5, String.class, "searchTags", false, "SEARCH_TAGS");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property CategoryName = new Property(7, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Website = new Property(9, String.class, "website", false, "WEBSITE");
        /**
         * Boolean properties are kept in INTEGER columns, 1 for true and 0 for false.
         */
        public final static Property IsPromoted = new Property(10, Boolean.class, "isPromoted", false, "IS_PROMOTED");
        public final static Property Position = new Property(11, Integer.class, "position", false, "POSITION");
        public final static Property HasExtraDetails = new Property(12, Boolean.class, "hasExtraDetails", false, "HAS_EXTRA_DETAILS");
        public final static Property IsCustomProgram = new Property(13, Boolean.class, "isCustomProgram", false, "IS_CUSTOM_PROGRAM");
        public final static Property CardImage = new Property(14, String.class, "cardImage", false, "CARD_IMAGE");
        public final static Property IconUrl = new Property(15, String.class, "iconUrl", false, "ICON_URL");
        /**
         * CategoryIds and PlanRating are declared as String because they hold converted TEXT; the
         * entity itself holds a List<String> and a Ratings object.
         */
        public final static Property CategoryIds = new Property(16, String.class, "categoryIds", false, "CATEGORY_IDS");
        public final static Property PlanRating = new Property(17, String.class, "planRating", false, "PLAN_RATING");
        public final static Property CarrierPlanId = new Property(18, String.class, "carrierPlanId", false, "CARRIER_PLAN_ID");
        public final static Property VendorId = new Property(19, String.class, "vendorId", false, "VENDOR_ID");
        public final static Property _cdm_id = new Property(20, String.class, "_cdm_id", false, "_CDM_ID");
        public final static Property Title = new Property(21, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(22, String.class, "url", false, "URL");
    }

    /**
     * Both converters live as long as the DAO and are shared by writes and reads, so the text
     * bindValues stores is the same text readEntity later converts back.
     */
    private final FaqTagObjectConverter categoryIdsConverter = new FaqTagObjectConverter();
    private final RatingConverter planRatingConverter = new RatingConverter();

    public WellBeingCommonPlanVoDao(DaoConfig config) {
        super(config);
    }

    public WellBeingCommonPlanVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so an
        // existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has PRIMARY KEY or NOT NULL, so rows may repeat and any field may be NULL.
        // SQLite still gives each row a hidden rowid, which this DAO does not map to any field.
        db.execSQL("CREATE TABLE " + constraint + "\"WELL_BEING_COMMON_PLAN_VO\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"ID\" TEXT," + // 1: id
                "\"SFDC_ID\" TEXT," + // 2: sfdcId
                "\"VENDOR_NAME\" TEXT," + // 3: vendorName
                "\"VENDOR_LOGO_URL\" TEXT," + // 4: vendorLogoUrl
                "\"SEARCH_TAGS\" TEXT," + // 5: searchTags
                "\"CATEGORY\" TEXT," + // 6: category
                "\"CATEGORY_NAME\" TEXT," + // 7: categoryName
                "\"DESCRIPTION\" TEXT," + // 8: description
                "\"WEBSITE\" TEXT," + // 9: website
                "\"IS_PROMOTED\" INTEGER," + // 10: isPromoted
                "\"POSITION\" INTEGER," + // 11: position
                "\"HAS_EXTRA_DETAILS\" INTEGER," + // 12: hasExtraDetails
                "\"IS_CUSTOM_PROGRAM\" INTEGER," + // 13: isCustomProgram
                "\"CARD_IMAGE\" TEXT," + // 14: cardImage
                "\"ICON_URL\" TEXT," + // 15: iconUrl
                "\"CATEGORY_IDS\" TEXT," + // 16: categoryIds
                "\"PLAN_RATING\" TEXT," + // 17: planRating
                "\"CARRIER_PLAN_ID\" TEXT," + // 18: carrierPlanId
                "\"VENDOR_ID\" TEXT," + // 19: vendorId
                "\"_CDM_ID\" TEXT," + // 20: _cdm_id
                "\"TITLE\" TEXT," + // 21: title
                "\"URL\" TEXT);"); // 22: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WELL_BEING_COMMON_PLAN_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WellBeingCommonPlanVo entity) {
        // Clearing first makes a field skipped for being null bind as SQL NULL, rather than as a
        // value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        // id is bound like any other text field; nothing here requires it to be present or unique.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String sfdcId = entity.getSfdcId();
        if (sfdcId != null) {
            stmt.bindString(3, sfdcId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(4, vendorName);
        }
 
        String vendorLogoUrl = entity.getVendorLogoUrl();
        if (vendorLogoUrl != null) {
            stmt.bindString(5, vendorLogoUrl);
        }
 
        // searchTags is a plain String stored as given, unlike categoryIds, which goes through a
        // converter.
        String searchTags = entity.getSearchTags();
        if (searchTags != null) {
            stmt.bindString(6, searchTags);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(10, website);
        }
 
        // true binds 1 and false binds 0, while null leaves the parameter NULL, so all three
        // states survive a round trip. Example: isPromoted false stores 0 and reads back false,
        // while null stores NULL and reads back null.
        Boolean isPromoted = entity.getIsPromoted();
        if (isPromoted != null) {
            stmt.bindLong(11, isPromoted ? 1L: 0L);
        }
 
        // bindLong takes a long, so the Integer position is unboxed and widened; null leaves the
        // column NULL.
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(12, position);
        }
 
        // Same 1/0 encoding as isPromoted, at index 13 for ordinal 12.
        Boolean hasExtraDetails = entity.getHasExtraDetails();
        if (hasExtraDetails != null) {
            stmt.bindLong(13, hasExtraDetails ? 1L: 0L);
        }
 
        Boolean isCustomProgram = entity.getIsCustomProgram();
        if (isCustomProgram != null) {
            stmt.bindLong(14, isCustomProgram ? 1L: 0L);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(15, cardImage);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(16, iconUrl);
        }
 
        // Only a non-null list reaches the converter; a null list is stored as NULL.
        List<String> categoryIds = entity.getCategoryIds();
        if (categoryIds != null) {
            stmt.bindString(17, categoryIdsConverter.convertToDatabaseValue(categoryIds));
        }
 
        // planRatingConverter turns the Ratings object into a single TEXT value; index 18 matches
        // ordinal 17.
        Ratings planRating = entity.getPlanRating();
        if (planRating != null) {
            stmt.bindString(18, planRatingConverter.convertToDatabaseValue(planRating));
        }
 
        String carrierPlanId = entity.getCarrierPlanId();
        if (carrierPlanId != null) {
            stmt.bindString(19, carrierPlanId);
        }
 
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(20, vendorId);
        }
 
        // The local is named cdm_id, but it takes the value of get_cdm_id and binds at index 21
        // for ordinal 20.
        String cdm_id = entity.get_cdm_id();
        if (cdm_id != null) {
            stmt.bindString(21, cdm_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, title);
        }
 
        // url is the last of the 23 parameters. Adding a field means appending a column, a
        // Properties entry, a bind here and in the SQLiteStatement overload, and a cursor read in
        // both readEntity overloads.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WellBeingCommonPlanVo entity) {
        // Repeats the DatabaseStatement version for a raw Android SQLiteStatement; any change to
        // indexes, flag encoding or converters must be made in both overloads.
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String sfdcId = entity.getSfdcId();
        if (sfdcId != null) {
            stmt.bindString(3, sfdcId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(4, vendorName);
        }
 
        String vendorLogoUrl = entity.getVendorLogoUrl();
        if (vendorLogoUrl != null) {
            stmt.bindString(5, vendorLogoUrl);
        }
 
        String searchTags = entity.getSearchTags();
        if (searchTags != null) {
            stmt.bindString(6, searchTags);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(8, categoryName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(10, website);
        }
 
        Boolean isPromoted = entity.getIsPromoted();
        if (isPromoted != null) {
            stmt.bindLong(11, isPromoted ? 1L: 0L);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(12, position);
        }
 
        Boolean hasExtraDetails = entity.getHasExtraDetails();
        if (hasExtraDetails != null) {
            stmt.bindLong(13, hasExtraDetails ? 1L: 0L);
        }
 
        Boolean isCustomProgram = entity.getIsCustomProgram();
        if (isCustomProgram != null) {
            stmt.bindLong(14, isCustomProgram ? 1L: 0L);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(15, cardImage);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(16, iconUrl);
        }
 
        List<String> categoryIds = entity.getCategoryIds();
        if (categoryIds != null) {
            // Uses the same conversion as the other overload, so both statement kinds store the
            // same text for a given list.
            stmt.bindString(17, categoryIdsConverter.convertToDatabaseValue(categoryIds));
        }
 
        Ratings planRating = entity.getPlanRating();
        if (planRating != null) {
            // The Ratings conversion must match the other overload so that rows written by either
            // path read back the same way.
            stmt.bindString(18, planRatingConverter.convertToDatabaseValue(planRating));
        }
 
        String carrierPlanId = entity.getCarrierPlanId();
        if (carrierPlanId != null) {
            stmt.bindString(19, carrierPlanId);
        }
 
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(20, vendorId);
        }
 
        String cdm_id = entity.get_cdm_id();
        if (cdm_id != null) {
            stmt.bindString(21, cdm_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
    }

    /**
     * With no key column, nothing is read from the cursor and the key returned is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WellBeingCommonPlanVo readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order 0 to 22, starting at offset. Flags are
        // read as getShort != 0, so any nonzero integer reads as true (a stored 2 gives true), and
        // NULL gives null. Converted columns that are NULL give null without calling their
        // converter.
        WellBeingCommonPlanVo entity = new WellBeingCommonPlanVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sfdcId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vendorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vendorLogoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchTags
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // website
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isPromoted
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hasExtraDetails
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isCustomProgram
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cardImage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // iconUrl
            cursor.isNull(offset + 16) ? null : categoryIdsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // categoryIds
            cursor.isNull(offset + 17) ? null : planRatingConverter.convertToEntityProperty(cursor.getString(offset + 17)), // planRating
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // carrierPlanId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // vendorId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _cdm_id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // title
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // url
        );
        return entity;
    }

    /**
     * Overwrites all 23 fields of an existing instance from the row at offset, with the same null
     * handling, flag decoding and conversions as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, WellBeingCommonPlanVo entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSfdcId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVendorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVendorLogoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSearchTags(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWebsite(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A stored 1 or 0 becomes true or false through getShort != 0; NULL keeps the flag null
        // rather than false.
        entity.setIsPromoted(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPosition(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHasExtraDetails(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsCustomProgram(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setCardImage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIconUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A NULL CATEGORY_IDS column leaves the list null; otherwise the text goes back through
        // the same converter instance that was used when binding.
        entity.setCategoryIds(cursor.isNull(offset + 16) ? null : categoryIdsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        // planRating likewise becomes a Ratings object again, or stays null when the column is
        // NULL.
        entity.setPlanRating(cursor.isNull(offset + 17) ? null : planRatingConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setCarrierPlanId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVendorId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_cdm_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTitle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }

    /**
     * rowId is ignored because no entity field is tied to the row's rowid, so there is no key to
     * write back.
     */
    @Override
    protected final Void updateKeyAfterInsert(WellBeingCommonPlanVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Returns null even for a non-null entity, since no property is marked as the key.
     */
    @Override
    public Void getKey(WellBeingCommonPlanVo entity) {
        return null;
    }

    /**
     * Returns false whatever the entity holds, its id included, so no entity of this type is ever
     * reported as keyed.
     */
    @Override
    public boolean hasKey(WellBeingCommonPlanVo entity) {
        return false;
    }

    /**
     * Tells AbstractDao that entities of this type are updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
