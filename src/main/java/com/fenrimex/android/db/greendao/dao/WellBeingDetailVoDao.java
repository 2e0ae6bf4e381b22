/*
 * Stores WellBeingDetailVo entities as rows of one SQLite table keyed by a text vendor id, as a
 * greenDAO AbstractDao subclass. createTable and dropTable manage the schema. readKey and the two
 * readEntity methods copy column values out of a cursor starting at a caller-given offset. The two
 * bindValues methods copy entity fields into a prepared statement. Column position is fixed by the
 * ordinals in Properties: a cursor reads column offset + ordinal, while a statement binds
 * parameter ordinal + 1 because statement parameters are one-based. Vendor access, vendor
 * contacts, desktop media and plan rating are stored as text through converter instances held by
 * this DAO, in both directions, and a null value skips its converter either way.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.CommonVideoDataConverter;
import com.fenrimex.android.db.greendao.converters.RatingConverter;
import com.fenrimex.android.db.greendao.converters.VendorContactConverter;
import com.fenrimex.android.db.greendao.converters.WellBeingVendorAccessConverter;
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.ui.Video.CommonVideoData;
import com.fenrimex.android.ui.perks.v2.model.VendorAccess;
import com.fenrimex.android.ui.perks.v2.model.VendorContact;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "WELL_BEING_DETAIL_VO".
*/
public class WellBeingDetailVoDao extends AbstractDao<WellBeingDetailVo, String> {

    /**
     * Table name constant; createTable and dropTable hard-code the same quoted name in their SQL,
     * so a rename must change all three places.
     */
    public static final String TABLENAME = "WELL_BEING_DETAIL_VO";

    /**
     * Converter for column 16, VENDOR_ACCESS. It is an instance field so readEntity and bindValues
     * share one converter per DAO rather than creating one per row.
     */
    private final WellBeingVendorAccessConverter vendorAccessConverter = new WellBeingVendorAccessConverter();

    /** Properties of entity WellBeingDetailVo.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal: the cursor index relative to the offset, and
         * one less than the statement bind index. Only VendorId passes true for the primary-key
         * flag.
         */
        public final static Property VendorId = new Property(0, String.class, "vendorId", true, "VENDOR_ID");
        public final static Property VendorName = new Property(1, String.class, "vendorName", false, "VENDOR_NAME");
        public final static Property TileLogo = new Property(2, String.class, "tileLogo", false, "TILE_LOGO");
        public final static Property TitleTagline = new Property(3, String.class, "titleTagline", false, "TITLE_TAGLINE");
        public final static Property VendorLogoUrl = new Property(4, String.class, "vendorLogoUrl", false, "VENDOR_LOGO_URL");
        public final static Property ProgramCategories = new Property(5, String.class, "programCategories", false, "PROGRAM_CATEGORIES");
        public final static Property SearchTags = new Property(6, String.class, "searchTags", false, "SEARCH_TAGS");
        public final static Property PxBannerImg = new Property(7, String.class, "pxBannerImg", false, "PX_BANNER_IMG");
        public final static Property PxDescription = new Property(8, String.class, "pxDescription", false, "PX_DESCRIPTION");
        public final static Property PxProgramMedia = new Property(9, String.class, "pxProgramMedia", false, "PX_PROGRAM_MEDIA");
        public final static Property VendorWebsite = new Property(10, String.class, "vendorWebsite", false, "VENDOR_WEBSITE");
        /**
         * Declared Boolean but stored as an INTEGER column: 1 for true, 0 for false, and SQL NULL
         * for a null Boolean.
         */
        public final static Property IsSSOEnabled = new Property(11, Boolean.class, "isSSOEnabled", false, "IS_SSOENABLED");
        public final static Property ActionTitleInstalled = new Property(12, String.class, "actionTitleInstalled", false, "ACTION_TITLE_INSTALLED");
        public final static Property ActionTitleNotInstalled = new Property(13, String.class, "actionTitleNotInstalled", false, "ACTION_TITLE_NOT_INSTALLED");
        public final static Property AndroidUrlScheme = new Property(14, String.class, "androidUrlScheme", false, "ANDROID_URL_SCHEME");
        public final static Property PlayStoreLink = new Property(15, String.class, "playStoreLink", false, "PLAY_STORE_LINK");
        /**
         * The declared type is String although the entity holds a VendorAccess object, because the
         * column holds the converter's text form.
         */
        public final static Property VendorAccess = new Property(16, String.class, "vendorAccess", false, "VENDOR_ACCESS");
        public final static Property VendorContact = new Property(17, String.class, "vendorContact", false, "VENDOR_CONTACT");
        public final static Property PxAppDescription = new Property(18, String.class, "pxAppDescription", false, "PX_APP_DESCRIPTION");
        /**
         * Text form of a List<CommonVideoData>, produced and parsed by desktopMediaArrayConverter.
         */
        public final static Property DesktopMediaArray = new Property(19, String.class, "desktopMediaArray", false, "DESKTOP_MEDIA_ARRAY");
        public final static Property VendorDescription = new Property(20, String.class, "vendorDescription", false, "VENDOR_DESCRIPTION");
        /**
         * Text form of a Ratings object, produced and parsed by planRatingConverter.
         */
        public final static Property PlanRating = new Property(21, String.class, "planRating", false, "PLAN_RATING");
        public final static Property CardImage = new Property(22, String.class, "cardImage", false, "CARD_IMAGE");
        public final static Property IconUrl = new Property(23, String.class, "iconUrl", false, "ICON_URL");
    }

    /**
     * Converter for column 19, DESKTOP_MEDIA_ARRAY, used between a list of CommonVideoData and its
     * stored text.
     */
    private final CommonVideoDataConverter desktopMediaArrayConverter = new CommonVideoDataConverter();

    /**
     * Converter for column 17, VENDOR_CONTACT, used between a list of VendorContact and its stored
     * text.
     */
    private final VendorContactConverter vendorContactConverter = new VendorContactConverter();

    /**
     * Converter for column 21, PLAN_RATING, used between a Ratings object and its stored text.
     */
    private final RatingConverter planRatingConverter = new RatingConverter();

    public WellBeingDetailVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the session to the base class.
     */
    public WellBeingDetailVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) produces CREATE TABLE IF NOT EXISTS
        // "WELL_BEING_DETAIL_VO" (...), so an existing table is left alone. With false, running it
        // against an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the index arithmetic in
        // readEntity and bindValues. VENDOR_ID is TEXT PRIMARY KEY NOT NULL, so an insert with a
        // null vendor id violates the constraint. A second row with the same id conflicts with the
        // first.
        db.execSQL("CREATE TABLE " + constraint + "\"WELL_BEING_DETAIL_VO\" (" + //
                "\"VENDOR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: vendorId
                "\"VENDOR_NAME\" TEXT," + // 1: vendorName
                "\"TILE_LOGO\" TEXT," + // 2: tileLogo
                "\"TITLE_TAGLINE\" TEXT," + // 3: titleTagline
                "\"VENDOR_LOGO_URL\" TEXT," + // 4: vendorLogoUrl
                "\"PROGRAM_CATEGORIES\" TEXT," + // 5: programCategories
                "\"SEARCH_TAGS\" TEXT," + // 6: searchTags
                "\"PX_BANNER_IMG\" TEXT," + // 7: pxBannerImg
                "\"PX_DESCRIPTION\" TEXT," + // 8: pxDescription
                "\"PX_PROGRAM_MEDIA\" TEXT," + // 9: pxProgramMedia
                "\"VENDOR_WEBSITE\" TEXT," + // 10: vendorWebsite
                "\"IS_SSOENABLED\" INTEGER," + // 11: isSSOEnabled
                "\"ACTION_TITLE_INSTALLED\" TEXT," + // 12: actionTitleInstalled
                "\"ACTION_TITLE_NOT_INSTALLED\" TEXT," + // 13: actionTitleNotInstalled
                "\"ANDROID_URL_SCHEME\" TEXT," + // 14: androidUrlScheme
                "\"PLAY_STORE_LINK\" TEXT," + // 15: playStoreLink
                "\"VENDOR_ACCESS\" TEXT," + // 16: vendorAccess
                "\"VENDOR_CONTACT\" TEXT," + // 17: vendorContact
                "\"PX_APP_DESCRIPTION\" TEXT," + // 18: pxAppDescription
                "\"DESKTOP_MEDIA_ARRAY\" TEXT," + // 19: desktopMediaArray
                "\"VENDOR_DESCRIPTION\" TEXT," + // 20: vendorDescription
                "\"PLAN_RATING\" TEXT," + // 21: planRating
                "\"CARD_IMAGE\" TEXT," + // 22: cardImage
                "\"ICON_URL\" TEXT);"); // 23: iconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "WELL_BEING_DETAIL_VO". With
        // false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WELL_BEING_DETAIL_VO\"";
        db.execSQL(sql);
    }

    /**
     * Reports that entities of this type can be modified after creation. This matches the
     * setter-based readEntity variant below, which overwrites an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String getKey(WellBeingDetailVo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getVendorId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(WellBeingDetailVo entity) {
        // Unlike getKey, this does not check the entity for null, so callers must pass a non-null
        // entity. An entity with a null vendor id counts as having no key.
        return entity.getVendorId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset shifts the read so the same code works when this
        // table's columns do not start at cursor index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    @Override
    protected final String updateKeyAfterInsert(WellBeingDetailVo entity, long rowId) {
        // The SQLite row id is ignored because the key is the text vendor id the entity already
        // carries. The method returns that id unchanged.
        return entity.getVendorId();
    }
    
    @Override
    public WellBeingDetailVo readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the WellBeingDetailVo constructor's
        // parameter order. Each NULL column becomes a null field, and the converters run only on
        // non-NULL text. For example, a stored IS_SSOENABLED of 1 reads as getShort == 1, and 1 !=
        // 0 gives true. A stored 0 gives false, and NULL gives null.
        WellBeingDetailVo entity = new WellBeingDetailVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vendorId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vendorName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tileLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // titleTagline
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vendorLogoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // programCategories
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // searchTags
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pxBannerImg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pxDescription
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pxProgramMedia
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vendorWebsite
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSSOEnabled
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // actionTitleInstalled
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // actionTitleNotInstalled
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // androidUrlScheme
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // playStoreLink
            cursor.isNull(offset + 16) ? null : vendorAccessConverter.convertToEntityProperty(cursor.getString(offset + 16)), // vendorAccess
            cursor.isNull(offset + 17) ? null : vendorContactConverter.convertToEntityProperty(cursor.getString(offset + 17)), // vendorContact
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pxAppDescription
            cursor.isNull(offset + 19) ? null : desktopMediaArrayConverter.convertToEntityProperty(cursor.getString(offset + 19)), // desktopMediaArray
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vendorDescription
            cursor.isNull(offset + 21) ? null : planRatingConverter.convertToEntityProperty(cursor.getString(offset + 21)), // planRating
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cardImage
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // iconUrl
        );
        // Returns a fresh instance; the cursor is not advanced or closed here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WellBeingDetailVo entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field including the key. A
        // NULL column sets its field to null rather than keeping the previous value.
        entity.setVendorId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVendorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTileLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitleTagline(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVendorLogoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProgramCategories(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSearchTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPxBannerImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPxDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPxProgramMedia(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVendorWebsite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Same conversion as the constructor variant: NULL becomes null, and any non-zero short
        // becomes true.
        entity.setIsSSOEnabled(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setActionTitleInstalled(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActionTitleNotInstalled(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAndroidUrlScheme(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPlayStoreLink(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The four converter-backed columns (16, 17, 19, 21) follow the same pattern here as in
        // the constructor variant: NULL becomes null, and anything else is parsed by the matching
        // converter.
        entity.setVendorAccess(cursor.isNull(offset + 16) ? null : vendorAccessConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setVendorContact(cursor.isNull(offset + 17) ? null : vendorContactConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setPxAppDescription(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDesktopMediaArray(cursor.isNull(offset + 19) ? null : desktopMediaArrayConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setVendorDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPlanRating(cursor.isNull(offset + 21) ? null : planRatingConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setCardImage(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIconUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Binds for greenDAO's Database abstraction. The SQLiteStatement overload below repeats the
     * same bindings, and any column change must be made in both, in both readEntity methods, in
     * Properties and in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WellBeingDetailVo entity) {
        // Clears bindings first because a prepared statement can be reused across entities.
        // Without this, a field that is null now would keep the previous entity's value, since
        // null fields are simply not bound.
        stmt.clearBindings();
 
        // Bind index is ordinal + 1, so vendorId with ordinal 0 binds to parameter 1. A null id
        // leaves parameter 1 as NULL, which the NOT NULL key column rejects on insert.
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(1, vendorId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(2, vendorName);
        }
 
        String tileLogo = entity.getTileLogo();
        if (tileLogo != null) {
            stmt.bindString(3, tileLogo);
        }
 
        String titleTagline = entity.getTitleTagline();
        if (titleTagline != null) {
            stmt.bindString(4, titleTagline);
        }
 
        String vendorLogoUrl = entity.getVendorLogoUrl();
        if (vendorLogoUrl != null) {
            stmt.bindString(5, vendorLogoUrl);
        }
 
        String programCategories = entity.getProgramCategories();
        if (programCategories != null) {
            stmt.bindString(6, programCategories);
        }
 
        String searchTags = entity.getSearchTags();
        if (searchTags != null) {
            stmt.bindString(7, searchTags);
        }
 
        String pxBannerImg = entity.getPxBannerImg();
        if (pxBannerImg != null) {
            stmt.bindString(8, pxBannerImg);
        }
 
        String pxDescription = entity.getPxDescription();
        if (pxDescription != null) {
            stmt.bindString(9, pxDescription);
        }
 
        String pxProgramMedia = entity.getPxProgramMedia();
        if (pxProgramMedia != null) {
            stmt.bindString(10, pxProgramMedia);
        }
 
        String vendorWebsite = entity.getVendorWebsite();
        if (vendorWebsite != null) {
            stmt.bindString(11, vendorWebsite);
        }
 
        // Writes true as 1L and false as 0L. This pairs with readEntity, which turns any non-zero
        // short back into true.
        Boolean isSSOEnabled = entity.getIsSSOEnabled();
        if (isSSOEnabled != null) {
            stmt.bindLong(12, isSSOEnabled ? 1L: 0L);
        }
 
        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(13, actionTitleInstalled);
        }
 
        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(14, actionTitleNotInstalled);
        }
 
        String androidUrlScheme = entity.getAndroidUrlScheme();
        if (androidUrlScheme != null) {
            stmt.bindString(15, androidUrlScheme);
        }
 
        String playStoreLink = entity.getPlayStoreLink();
        if (playStoreLink != null) {
            stmt.bindString(16, playStoreLink);
        }
 
        // Only a non-null object goes through the converter; its text result is bound at 17, one
        // past ordinal 16.
        VendorAccess vendorAccess = entity.getVendorAccess();
        if (vendorAccess != null) {
            stmt.bindString(17, vendorAccessConverter.convertToDatabaseValue(vendorAccess));
        }
 
        // An empty list is not null, so it is still converted and stored. Only a null list leaves
        // the column NULL, which reads back as null rather than as an empty list.
        List<VendorContact> vendorContact = entity.getVendorContact();
        if (vendorContact != null) {
            stmt.bindString(18, vendorContactConverter.convertToDatabaseValue(vendorContact));
        }
 
        String pxAppDescription = entity.getPxAppDescription();
        if (pxAppDescription != null) {
            stmt.bindString(19, pxAppDescription);
        }
 
        // Stored at parameter 20 for ordinal 19; reading goes through the same converter
        // instance's convertToEntityProperty.
        List<CommonVideoData> desktopMediaArray = entity.getDesktopMediaArray();
        if (desktopMediaArray != null) {
            stmt.bindString(20, desktopMediaArrayConverter.convertToDatabaseValue(desktopMediaArray));
        }
 
        String vendorDescription = entity.getVendorDescription();
        if (vendorDescription != null) {
            stmt.bindString(21, vendorDescription);
        }
 
        // The Ratings object is stored as converter text at parameter 22, matching PLAN_RATING at
        // ordinal 21.
        Ratings planRating = entity.getPlanRating();
        if (planRating != null) {
            stmt.bindString(22, planRatingConverter.convertToDatabaseValue(planRating));
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(23, cardImage);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            // The last parameter is 24, ordinal 23 plus one, which accounts for all 24 columns
            // declared in createTable.
            stmt.bindString(24, iconUrl);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement directly.
     * The two bodies must stay identical in indexes and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WellBeingDetailVo entity) {
        // Clears earlier values for the same reason as in the other overload: null fields are
        // skipped, so stale bindings would otherwise survive on a reused statement.
        stmt.clearBindings();
 
        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(1, vendorId);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(2, vendorName);
        }
 
        String tileLogo = entity.getTileLogo();
        if (tileLogo != null) {
            stmt.bindString(3, tileLogo);
        }
 
        String titleTagline = entity.getTitleTagline();
        if (titleTagline != null) {
            stmt.bindString(4, titleTagline);
        }
 
        String vendorLogoUrl = entity.getVendorLogoUrl();
        if (vendorLogoUrl != null) {
            stmt.bindString(5, vendorLogoUrl);
        }
 
        String programCategories = entity.getProgramCategories();
        if (programCategories != null) {
            stmt.bindString(6, programCategories);
        }
 
        String searchTags = entity.getSearchTags();
        if (searchTags != null) {
            stmt.bindString(7, searchTags);
        }
 
        String pxBannerImg = entity.getPxBannerImg();
        if (pxBannerImg != null) {
            stmt.bindString(8, pxBannerImg);
        }
 
        String pxDescription = entity.getPxDescription();
        if (pxDescription != null) {
            stmt.bindString(9, pxDescription);
        }
 
        String pxProgramMedia = entity.getPxProgramMedia();
        if (pxProgramMedia != null) {
            stmt.bindString(10, pxProgramMedia);
        }
 
        String vendorWebsite = entity.getVendorWebsite();
        if (vendorWebsite != null) {
            stmt.bindString(11, vendorWebsite);
        }
 
        Boolean isSSOEnabled = entity.getIsSSOEnabled();
        if (isSSOEnabled != null) {
            // Boolean stored as 1L or 0L; a null Boolean leaves parameter 12 unbound, so it reads
            // back as null.
            stmt.bindLong(12, isSSOEnabled ? 1L: 0L);
        }
 
        String actionTitleInstalled = entity.getActionTitleInstalled();
        if (actionTitleInstalled != null) {
            stmt.bindString(13, actionTitleInstalled);
        }
 
        String actionTitleNotInstalled = entity.getActionTitleNotInstalled();
        if (actionTitleNotInstalled != null) {
            stmt.bindString(14, actionTitleNotInstalled);
        }
 
        String androidUrlScheme = entity.getAndroidUrlScheme();
        if (androidUrlScheme != null) {
            stmt.bindString(15, androidUrlScheme);
        }
 
        String playStoreLink = entity.getPlayStoreLink();
        if (playStoreLink != null) {
            stmt.bindString(16, playStoreLink);
        }
 
        VendorAccess vendorAccess = entity.getVendorAccess();
        if (vendorAccess != null) {
            // The converter runs only on a non-null VendorAccess; the same converter instance
            // parses the text back in readEntity.
            stmt.bindString(17, vendorAccessConverter.convertToDatabaseValue(vendorAccess));
        }
 
        List<VendorContact> vendorContact = entity.getVendorContact();
        if (vendorContact != null) {
            stmt.bindString(18, vendorContactConverter.convertToDatabaseValue(vendorContact));
        }
 
        String pxAppDescription = entity.getPxAppDescription();
        if (pxAppDescription != null) {
            stmt.bindString(19, pxAppDescription);
        }
 
        List<CommonVideoData> desktopMediaArray = entity.getDesktopMediaArray();
        if (desktopMediaArray != null) {
            stmt.bindString(20, desktopMediaArrayConverter.convertToDatabaseValue(desktopMediaArray));
        }
 
        String vendorDescription = entity.getVendorDescription();
        if (vendorDescription != null) {
            stmt.bindString(21, vendorDescription);
        }
 
        Ratings planRating = entity.getPlanRating();
        if (planRating != null) {
            stmt.bindString(22, planRatingConverter.convertToDatabaseValue(planRating));
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(23, cardImage);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            // Final binding at parameter 24 for ICON_URL; a null iconUrl leaves the column NULL.
            stmt.bindString(24, iconUrl);
        }
    }

}
