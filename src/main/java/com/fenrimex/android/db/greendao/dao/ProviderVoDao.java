/*
 * Maps ProviderVo objects to rows of the PROVIDER_VO SQLite table through greenDAO's AbstractDao,
 * keyed by the Long subCategoryId. Writes go through one of the two bindValues overloads, which
 * copy each non-null field into a statement parameter; reads go through readKey and the two
 * readEntity methods, which take the same seventeen columns back out of a Cursor. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * describe one layout, so they must change together. Booleans are stored as INTEGER 1 or 0, and
 * icon and placeholderText pass through converters to and from TEXT.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.IconQuanoTixSpecialityConverter;
import com.fenrimex.android.db.greendao.converters.PlaceHolderSpecialityQuanoTixConverter;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.network.models.response.provider.IconSpeciality;
import com.fenrimex.android.network.models.response.provider.PlaceHolderSpeciality;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PROVIDER_VO".
 */
public class ProviderVoDao extends AbstractDao<ProviderVo, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out by hand.
     */
    public static final String TABLENAME = "PROVIDER_VO";

    /**
     * Properties of entity ProviderVo.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's zero-based position: reads use column offset + ordinal and
         * writes use bind index ordinal + 1. SubCategoryId is the only property whose primary-key
         * flag is true.
         */
        public final static Property SubCategoryId = new Property(0, Long.class, "subCategoryId", true, "SUB_CATEGORY_ID");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ClientFacingName = new Property(5, String.class, "clientFacingName", false, "CLIENT_FACING_NAME");
        public final static Property BrowseType = new Property(6, Long.class, "browseType", false, "BROWSE_TYPE");
        public final static Property AnthemCode = new Property(7, String.class, "anthemCode", false, "ANTHEM_CODE");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, and null stays SQL NULL, so each
         * flag can be true, false or unset.
         */
        public final static Property CustomSpecialtyTypingAllowed = new Property(8, Boolean.class, "customSpecialtyTypingAllowed", false, "CUSTOM_SPECIALTY_TYPING_ALLOWED");
        public final static Property AllowRatings = new Property(9, Boolean.class, "allowRatings", false, "ALLOW_RATINGS");
        public final static Property AllowBookmark = new Property(10, Boolean.class, "allowBookmark", false, "ALLOW_BOOKMARK");
        public final static Property AllowRecommendation = new Property(11, Boolean.class, "allowRecommendation", false, "ALLOW_RECOMMENDATION");
        public final static Property ShowEmployeesPickFilter = new Property(12, Boolean.class, "showEmployeesPickFilter", false, "SHOW_EMPLOYEES_PICK_FILTER");
        /**
         * Declared as String because that is the column form; the entity itself holds
         * IconSpeciality and PlaceHolderSpeciality objects, which the converter fields below turn
         * into text and back.
         */
        public final static Property Icon = new Property(13, String.class, "icon", false, "ICON");
        public final static Property PlaceholderText = new Property(14, String.class, "placeholderText", false, "PLACEHOLDER_TEXT");
        public final static Property SpecialtySelectionAllowed = new Property(15, Boolean.class, "specialtySelectionAllowed", false, "SPECIALTY_SELECTION_ALLOWED");
        public final static Property CategorySelectOnly = new Property(16, Boolean.class, "categorySelectOnly", false, "CATEGORY_SELECT_ONLY");
    }

    /**
     * Handed to each entity in attachEntity; stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * methods, so writes and reads use the same text form.
     */
    private final IconQuanoTixSpecialityConverter iconConverter = new IconQuanoTixSpecialityConverter();
    private final PlaceHolderSpecialityQuanoTixConverter placeholderTextConverter = new PlaceHolderSpecialityQuanoTixConverter();

    /**
     * No session is kept here, so entities attached through this DAO receive a null session.
     */
    public ProviderVoDao(DaoConfig config) {
        super(config);
    }

    public ProviderVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SUB_CATEGORY_ID is declared INTEGER PRIMARY KEY, which SQLite treats as an alias of the
        // rowid, so inserting a row with a null key gets a fresh id assigned; updateKeyAfterInsert
        // copies that id back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVIDER_VO\" (" +
                "\"SUB_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: subCategoryId
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"TYPE\" TEXT," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"TITLE\" TEXT," + // 4: title
                "\"CLIENT_FACING_NAME\" TEXT," + // 5: clientFacingName
                "\"BROWSE_TYPE\" INTEGER," + // 6: browseType
                "\"ANTHEM_CODE\" TEXT," + // 7: anthemCode
                "\"CUSTOM_SPECIALTY_TYPING_ALLOWED\" INTEGER," + // 8: customSpecialtyTypingAllowed
                "\"ALLOW_RATINGS\" INTEGER," + // 9: allowRatings
                "\"ALLOW_BOOKMARK\" INTEGER," + // 10: allowBookmark
                "\"ALLOW_RECOMMENDATION\" INTEGER," + // 11: allowRecommendation
                "\"SHOW_EMPLOYEES_PICK_FILTER\" INTEGER," + // 12: showEmployeesPickFilter
                "\"ICON\" TEXT," + // 13: icon
                "\"PLACEHOLDER_TEXT\" TEXT," + // 14: placeholderText
                "\"SPECIALTY_SELECTION_ALLOWED\" INTEGER," + // 15: specialtySelectionAllowed
                "\"CATEGORY_SELECT_ONLY\" INTEGER);"); // 16: categorySelectOnly
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVIDER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProviderVo entity) {
        // Clearing first resets every parameter to NULL. Null fields below are skipped rather than
        // bound, so without this a reused statement would keep the previous entity's values in
        // those slots.
        stmt.clearBindings();

        // Bind indexes are 1-based, one more than the Property ordinal: subCategoryId (ordinal 0)
        // binds to 1 and categorySelectOnly (ordinal 16) binds to 17.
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

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(6, clientFacingName);
        }

        Long browseType = entity.getBrowseType();
        if (browseType != null) {
            stmt.bindLong(7, browseType);
        }

        String anthemCode = entity.getAnthemCode();
        if (anthemCode != null) {
            stmt.bindString(8, anthemCode);
        }

        Boolean customSpecialtyTypingAllowed = entity.getCustomSpecialtyTypingAllowed();
        if (customSpecialtyTypingAllowed != null) {
            // True binds 1 and false binds 0; readEntity turns any nonzero stored value back into
            // true.
            stmt.bindLong(9, customSpecialtyTypingAllowed ? 1L : 0L);
        }

        Boolean allowRatings = entity.getAllowRatings();
        if (allowRatings != null) {
            stmt.bindLong(10, allowRatings ? 1L : 0L);
        }

        Boolean allowBookmark = entity.getAllowBookmark();
        if (allowBookmark != null) {
            stmt.bindLong(11, allowBookmark ? 1L : 0L);
        }

        Boolean allowRecommendation = entity.getAllowRecommendation();
        if (allowRecommendation != null) {
            stmt.bindLong(12, allowRecommendation ? 1L : 0L);
        }

        Boolean showEmployeesPickFilter = entity.getShowEmployeesPickFilter();
        if (showEmployeesPickFilter != null) {
            stmt.bindLong(13, showEmployeesPickFilter ? 1L : 0L);
        }

        IconSpeciality icon = entity.getIcon();
        if (icon != null) {
            // The converter is only called with a non-null value; a null icon leaves parameter 14
            // as the NULL set by clearBindings.
            stmt.bindString(14, iconConverter.convertToDatabaseValue(icon));
        }

        PlaceHolderSpeciality placeholderText = entity.getPlaceholderText();
        if (placeholderText != null) {
            stmt.bindString(15, placeholderTextConverter.convertToDatabaseValue(placeholderText));
        }

        Boolean specialtySelectionAllowed = entity.getSpecialtySelectionAllowed();
        if (specialtySelectionAllowed != null) {
            stmt.bindLong(16, specialtySelectionAllowed ? 1L : 0L);
        }

        Boolean categorySelectOnly = entity.getCategorySelectOnly();
        if (categorySelectOnly != null) {
            stmt.bindLong(17, categorySelectOnly ? 1L : 0L);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on a raw Android SQLiteStatement. The
     * two must use identical indexes and conversions, or rows written through each path would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProviderVo entity) {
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

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String clientFacingName = entity.getClientFacingName();
        if (clientFacingName != null) {
            stmt.bindString(6, clientFacingName);
        }

        Long browseType = entity.getBrowseType();
        if (browseType != null) {
            stmt.bindLong(7, browseType);
        }

        String anthemCode = entity.getAnthemCode();
        if (anthemCode != null) {
            stmt.bindString(8, anthemCode);
        }

        Boolean customSpecialtyTypingAllowed = entity.getCustomSpecialtyTypingAllowed();
        if (customSpecialtyTypingAllowed != null) {
            stmt.bindLong(9, customSpecialtyTypingAllowed ? 1L : 0L);
        }

        Boolean allowRatings = entity.getAllowRatings();
        if (allowRatings != null) {
            stmt.bindLong(10, allowRatings ? 1L : 0L);
        }

        Boolean allowBookmark = entity.getAllowBookmark();
        if (allowBookmark != null) {
            stmt.bindLong(11, allowBookmark ? 1L : 0L);
        }

        Boolean allowRecommendation = entity.getAllowRecommendation();
        if (allowRecommendation != null) {
            stmt.bindLong(12, allowRecommendation ? 1L : 0L);
        }

        Boolean showEmployeesPickFilter = entity.getShowEmployeesPickFilter();
        if (showEmployeesPickFilter != null) {
            stmt.bindLong(13, showEmployeesPickFilter ? 1L : 0L);
        }

        IconSpeciality icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(14, iconConverter.convertToDatabaseValue(icon));
        }

        PlaceHolderSpeciality placeholderText = entity.getPlaceholderText();
        if (placeholderText != null) {
            stmt.bindString(15, placeholderTextConverter.convertToDatabaseValue(placeholderText));
        }

        Boolean specialtySelectionAllowed = entity.getSpecialtySelectionAllowed();
        if (specialtySelectionAllowed != null) {
            stmt.bindLong(16, specialtySelectionAllowed ? 1L : 0L);
        }

        Boolean categorySelectOnly = entity.getCategorySelectOnly();
        if (categorySelectOnly != null) {
            stmt.bindLong(17, categorySelectOnly ? 1L : 0L);
        }
    }

    /**
     * After the base class's attach handling, the entity also receives the session held by this
     * DAO.
     */
    @Override
    protected final void attachEntity(ProviderVo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL key yields null rather than the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ProviderVo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so a row whose ProviderVo columns start at offset
        // 5 reads subCategoryId from column 5 and categorySelectOnly from column 21. Constructor
        // arguments follow the Property order exactly, and each column is null-checked first, so
        // NULL stays null instead of becoming 0, false or a converter call.
        ProviderVo entity = new ProviderVo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subCategoryId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientFacingName
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // browseType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // anthemCode
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // customSpecialtyTypingAllowed
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // allowRatings
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // allowBookmark
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // allowRecommendation
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // showEmployeesPickFilter
                cursor.isNull(offset + 13) ? null : iconConverter.convertToEntityProperty(cursor.getString(offset + 13)), // icon
                cursor.isNull(offset + 14) ? null : placeholderTextConverter.convertToEntityProperty(cursor.getString(offset + 14)), // placeholderText
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // specialtySelectionAllowed
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // categorySelectOnly
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ProviderVo entity, int offset) {
        // Overwrites every field of the given entity from the row, setting a field to null where
        // its column is NULL, so no earlier value survives.
        entity.setSubCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientFacingName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrowseType(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAnthemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomSpecialtyTypingAllowed(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setAllowRatings(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAllowBookmark(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAllowRecommendation(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setShowEmployeesPickFilter(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        // As on write, the converters run only for non-NULL columns.
        entity.setIcon(cursor.isNull(offset + 13) ? null : iconConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setPlaceholderText(cursor.isNull(offset + 14) ? null : placeholderTextConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setSpecialtySelectionAllowed(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setCategorySelectOnly(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ProviderVo entity, long rowId) {
        // Because SUB_CATEGORY_ID aliases the rowid, writing rowId into the entity makes its key
        // match the stored row: an insert with a null id that lands as row 42 leaves subCategoryId
        // equal to 42.
        entity.setSubCategoryId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ProviderVo entity) {
        // A null entity gives null instead of throwing.
        if (entity != null) {
            return entity.getSubCategoryId();
        }
        else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ProviderVo entity) {
        // Unlike getKey, this dereferences entity and so needs it non-null; false means the key
        // has not been assigned yet.
        return entity.getSubCategoryId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update operations accept this entity.
        return true;
    }

}
