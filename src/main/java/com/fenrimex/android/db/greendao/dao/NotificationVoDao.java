/*
 * Maps NotificationVo objects to and from rows of the NOTIFICATION_VO SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. Both bindValues overloads write entity
 * fields into statement parameters 1 to 32 in column order, and both readEntity methods read them
 * back from cursor positions offset+0 to offset+31. Properties lists the same order for queries.
 * The two list-valued fields pass through converter instances held as fields: they become TEXT on
 * write and are parsed back on read. The SQL column order, bind indexes, cursor offsets and
 * Property ordinals must all stay in step, or values land in the wrong fields.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.NotificationCTAConverter;
import com.fenrimex.android.db.greendao.converters.NotificationServiceIdsConverter;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;

import java.util.List;

/**
 * greenDAO DAO keyed by the entity's String id rather than a numeric row id, so the key type
 * parameter is String.
 */
public class NotificationVoDao extends org.greenrobot.greendao.AbstractDao<NotificationVo, String> {

    /**
     * Same table name as the literal used inside createTable and dropTable; those methods do not
     * read this constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "NOTIFICATION_VO";

    /**
     * Shared by both bindValues overloads (parameter 24) and both readEntity methods (cursor
     * position offset+23), so the write and read formats of the cta column come from one
     * converter.
     */
    private final NotificationCTAConverter ctaConverter = new NotificationCTAConverter();

    /**
     * Serializes the notificationServiceIds list for parameter 23 and parses it back from cursor
     * position offset+22; the same instance serves writes and reads.
     */
    private final NotificationServiceIdsConverter notificationServiceIdsConverter = new NotificationServiceIdsConverter();

    /**
     * Builds the DAO without a session; the base class receives only the table configuration.
     */
    public NotificationVoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with its owning DaoSession, which the base class keeps alongside the
     * configuration.
     */
    public NotificationVoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with one column per entity field. With ifNotExists true the SQL starts
     * "CREATE TABLE IF NOT EXISTS "NOTIFICATION_VO"", so calling it on an existing table does
     * nothing; with false, SQLite raises an error if the table is already there.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so every row needs a caller-supplied id.
        // NOTIFICATION_TYPE, CATEGORY_ID and SUB_CATEGORY_ID are INTEGER, and the list fields
        // NOTIFICATION_SERVICE_IDS and CTA are plain TEXT holding converter output. Column
        // positions here define the cursor offsets used in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_VO\" (" + "\"ID\" TEXT PRIMARY KEY NOT NULL ," + "\"NOTIFICATION_TYPE\" INTEGER," + "\"ORG_ID\" TEXT," + "\"EMPLOYEE_ID\" TEXT," + "\"HANDLE_ID\" TEXT," + "\"PRODUCT_ID\" TEXT," + "\"PRODUCT_NAME\" TEXT," + "\"TYPE\" TEXT," + "\"STATUS\" TEXT," + "\"ICON\" TEXT," + "\"ICON_URL\" TEXT," + "\"TITLE\" TEXT," + "\"DESCRIPTION\" TEXT," + "\"PRIORITY\" TEXT," + "\"EXPIRE_AT\" TEXT," + "\"CREATED_BY\" TEXT," + "\"CREATED_AT\" TEXT," + "\"LAST_UPDATED_BY\" TEXT," + "\"LAST_UPDATED_AT\" TEXT," + "\"TASK_TYPE\" TEXT," + "\"TASK_STATUS\" TEXT," + "\"ACTION_AT\" TEXT," + "\"NOTIFICATION_SERVICE_IDS\" TEXT," + "\"CTA\" TEXT," + "\"COLOR\" TEXT," + "\"ACTION_TITLE\" TEXT," + "\"CATEGORY_ID\" INTEGER," + "\"SUB_CATEGORY_ID\" INTEGER," + "\"EXTRA_PARAM1\" TEXT," + "\"EXTRA_PARAM2\" TEXT," + "\"SFDC_PUSH_NOTIFICATION_ID\" TEXT," + "\"METADATA\" TEXT);");
    }

    /**
     * Removes the table; with ifExists false the statement is plain "DROP TABLE
     * "NOTIFICATION_VO"", which SQLite rejects when the table is missing.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_VO\"";
        db.execSQL(sql);
    }

    /**
     * Tells the base class that entity instances can be written to. After an insert it uses this
     * together with updateKeyAfterInsert, which here hands back the id already on the entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Fills a prepared insert or update statement from the entity. Each parameter index is its
     * column position counting from 1, so ID is 1 and METADATA is 32.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationVo entity) {
        // Needed because null fields are skipped rather than bound. Without clearing, a reused
        // statement would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, and the NOT NULL
        // primary key then makes the insert fail.
        if (id != null) {
            stmt.bindString(1, id);
        }
        Integer notificationType = entity.getNotificationType();
        // The Integer is widened to long for bindLong, matching the INTEGER column. Reading it
        // back with getInt restores the int range.
        if (notificationType != null) {
            stmt.bindLong(2, notificationType);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(3, orgId);
        }
        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(4, employeeId);
        }
        String handleId = entity.getHandleId();
        if (handleId != null) {
            stmt.bindString(5, handleId);
        }
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(6, productId);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(7, productName);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(11, iconUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(14, priority);
        }
        String expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindString(15, expireAt);
        }
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(16, createdBy);
        }
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(17, createdAt);
        }
        String lastUpdatedBy = entity.getLastUpdatedBy();
        if (lastUpdatedBy != null) {
            stmt.bindString(18, lastUpdatedBy);
        }
        String lastUpdatedAt = entity.getLastUpdatedAt();
        if (lastUpdatedAt != null) {
            stmt.bindString(19, lastUpdatedAt);
        }
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(20, taskType);
        }
        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(21, taskStatus);
        }
        String actionAt = entity.getActionAt();
        if (actionAt != null) {
            stmt.bindString(22, actionAt);
        }

        List<String> notificationServiceIds = entity.getNotificationServiceIds();
        if (notificationServiceIds != null) {
            // The list is turned into one string by the converter; only a null list gives a NULL
            // column, while an empty list is still passed to the converter and stored as whatever
            // text it returns.
            stmt.bindString(23, notificationServiceIdsConverter.convertToDatabaseValue(notificationServiceIds));
        }

        List<NotificationCallToActionModel> cta = entity.getCta();
        if (cta != null) {
            // Same pattern as parameter 23: the call-to-action list is stored as converter text in
            // the CTA column, and readEntity relies on the same converter to parse it.
            stmt.bindString(24, ctaConverter.convertToDatabaseValue(cta));
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(25, color);
        }

        String actionTitle = entity.getActionTitle();
        if (actionTitle != null) {
            stmt.bindString(26, actionTitle);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // Long ids bind directly as INTEGER; parameter 28 follows the same rule for the
            // sub-category.
            stmt.bindLong(27, categoryId);
        }

        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(28, subCategoryId);
        }

        String extraParam1 = entity.getExtraParam1();
        if (extraParam1 != null) {
            stmt.bindString(29, extraParam1);
        }

        String extraParam2 = entity.getExtraParam2();
        if (extraParam2 != null) {
            stmt.bindString(30, extraParam2);
        }

        String sfdcPushNotificationID = entity.getSfdcPushNotificationID();
        if (sfdcPushNotificationID != null) {
            stmt.bindString(31, sfdcPushNotificationID);
        }

        String metadata = entity.getMetadata();
        if (metadata != null) {
            // Last column; the 32 parameters here must match the 32 columns declared in
            // createTable.
            stmt.bindString(32, metadata);
        }
    }

    /**
     * Same field-to-parameter mapping as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement wrapper; a change to one overload must be copied to the other or the two
     * write paths will store different rows.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, NotificationVo entity) {
        // Clears leftover parameters for the same reason as in the other overload, since null
        // fields below are left unbound.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Integer notificationType = entity.getNotificationType();
        if (notificationType != null) {
            stmt.bindLong(2, notificationType);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(3, orgId);
        }
        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(4, employeeId);
        }
        String handleId = entity.getHandleId();
        if (handleId != null) {
            stmt.bindString(5, handleId);
        }
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(6, productId);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(7, productName);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(11, iconUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(14, priority);
        }
        String expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindString(15, expireAt);
        }
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(16, createdBy);
        }
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(17, createdAt);
        }
        String lastUpdatedBy = entity.getLastUpdatedBy();
        if (lastUpdatedBy != null) {
            stmt.bindString(18, lastUpdatedBy);
        }
        String lastUpdatedAt = entity.getLastUpdatedAt();
        if (lastUpdatedAt != null) {
            stmt.bindString(19, lastUpdatedAt);
        }
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(20, taskType);
        }
        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(21, taskStatus);
        }
        String actionAt = entity.getActionAt();
        if (actionAt != null) {
            stmt.bindString(22, actionAt);
        }

        List<String> notificationServiceIds = entity.getNotificationServiceIds();
        if (notificationServiceIds != null) {
            // Uses the same converter instance as the other overload, so both write paths produce
            // identical text for this column.
            stmt.bindString(23, notificationServiceIdsConverter.convertToDatabaseValue(notificationServiceIds));
        }

        List<NotificationCallToActionModel> cta = entity.getCta();
        if (cta != null) {
            // Call-to-action list serialized through the shared converter, as in the other
            // overload.
            stmt.bindString(24, ctaConverter.convertToDatabaseValue(cta));
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(25, color);
        }

        String actionTitle = entity.getActionTitle();
        if (actionTitle != null) {
            stmt.bindString(26, actionTitle);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(27, categoryId);
        }

        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(28, subCategoryId);
        }

        String extraParam1 = entity.getExtraParam1();
        if (extraParam1 != null) {
            stmt.bindString(29, extraParam1);
        }

        String extraParam2 = entity.getExtraParam2();
        if (extraParam2 != null) {
            stmt.bindString(30, extraParam2);
        }

        String sfdcPushNotificationID = entity.getSfdcPushNotificationID();
        if (sfdcPushNotificationID != null) {
            stmt.bindString(31, sfdcPushNotificationID);
        }

        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(32, metadata);
        }
    }

    /**
     * Returns the primary key from the first entity column. Offset lets a caller read from a
     * cursor whose entity columns start later; with offset 3 the id comes from cursor column 3.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL ID column yields a null key rather than an exception.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a fresh instance through the all-fields constructor, whose argument order must match
     * the column order. Each cursor position is offset plus the bind index minus one; for example,
     * color is bound at 25 and read at offset+24.
     */
    @Override
    public NotificationVo readEntity(Cursor cursor, int offset) {
        // Every argument checks isNull first, so NULL columns become null fields instead of the 0
        // or empty values the primitive getters would return.
        NotificationVo entity = new NotificationVo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // notificationType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // employeeId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // handleId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // icon
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // iconUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // priority
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // expireAt
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createdBy
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createdAt
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastUpdatedBy
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastUpdatedAt
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // taskType
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // taskStatus
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // actionAt
                cursor.isNull(offset + 22) ? null : notificationServiceIdsConverter.convertToEntityProperty(cursor.getString(offset + 22)), // notificationServiceIds
                cursor.isNull(offset + 23) ? null : ctaConverter.convertToEntityProperty(cursor.getString(offset + 23)), // cta
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // color
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // actionTitle
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // categoryId
                cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // subCategoryId
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extraParam1
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extraParam2
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sfdcPushNotificationID
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // metadata
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place with the same column mapping as the
     * constructor-based readEntity. A NULL column sets the field to null rather than leaving its
     * old value.
     */
    @Override
    public void readEntity(Cursor cursor, NotificationVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // getInt autoboxes to Integer, matching the bindLong write of the same field.
        entity.setNotificationType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmployeeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHandleId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIconUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPriority(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpireAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatedBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastUpdatedBy(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastUpdatedAt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTaskType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTaskStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActionAt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));

        // Parses the stored text back into a list only when the column is non-NULL; an
        // empty-string column is still handed to the converter.
        entity.setNotificationServiceIds(cursor.isNull(offset + 22) ? null : notificationServiceIdsConverter.convertToEntityProperty(cursor.getString(offset + 22)));

        // Call-to-action text is turned back into model objects by the same converter that wrote
        // it.
        entity.setCta(cursor.isNull(offset + 23) ? null : ctaConverter.convertToEntityProperty(cursor.getString(offset + 23)));

        entity.setColor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setActionTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // CATEGORY_ID and SUB_CATEGORY_ID are read with getLong, matching the Long fields bound
        // with bindLong.
        entity.setCategoryId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setSubCategoryId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setExtraParam1(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtraParam2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSfdcPushNotificationID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMetadata(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    /**
     * Ignores rowId because the key is the TEXT id, and in SQLite only an INTEGER PRIMARY KEY
     * aliases the rowid. The base class therefore keys the inserted entity by its own id.
     */
    @Override
    protected final String updateKeyAfterInsert(NotificationVo entity, long rowId) {
        return entity.getId();
    }

    /**
     * Null-tolerant lookup: a null entity gives a null key, and otherwise the result is whatever
     * id the entity carries, which may itself be null.
     */
    @Override
    public String getKey(NotificationVo entity) {
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }

    /**
     * True only when the id field is set. With the NOT NULL key column, an entity without an id
     * cannot be stored.
     */
    @Override
    public boolean hasKey(NotificationVo entity) {
        return entity.getId() != null;
    }

    /**
     * Properties of entity NotificationVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinal 0 matches cursor position offset+0 and parameter 1. Id is the only Property
         * whose primary-key flag is true.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");

        /**
         * Typed Integer to match the boxed field and the INTEGER column, so query values for it
         * are compared as numbers.
         */
        public final static org.greenrobot.greendao.Property NotificationType = new org.greenrobot.greendao.Property(1, Integer.class, "notificationType", false, "NOTIFICATION_TYPE");

        public final static org.greenrobot.greendao.Property OrgId = new org.greenrobot.greendao.Property(2, String.class, "orgId", false, "ORG_ID");

        public final static org.greenrobot.greendao.Property EmployeeId = new org.greenrobot.greendao.Property(3, String.class, "employeeId", false, "EMPLOYEE_ID");

        public final static org.greenrobot.greendao.Property HandleId = new org.greenrobot.greendao.Property(4, String.class, "handleId", false, "HANDLE_ID");

        public final static org.greenrobot.greendao.Property ProductId = new org.greenrobot.greendao.Property(5, String.class, "productId", false, "PRODUCT_ID");

        public final static org.greenrobot.greendao.Property ProductName = new org.greenrobot.greendao.Property(6, String.class, "productName", false, "PRODUCT_NAME");

        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(7, String.class, "type", false, "TYPE");

        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(8, String.class, "status", false, "STATUS");

        public final static org.greenrobot.greendao.Property Icon = new org.greenrobot.greendao.Property(9, String.class, "icon", false, "ICON");

        public final static org.greenrobot.greendao.Property IconUrl = new org.greenrobot.greendao.Property(10, String.class, "iconUrl", false, "ICON_URL");

        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(11, String.class, "title", false, "TITLE");

        public final static org.greenrobot.greendao.Property Description = new org.greenrobot.greendao.Property(12, String.class, "description", false, "DESCRIPTION");

        public final static org.greenrobot.greendao.Property Priority = new org.greenrobot.greendao.Property(13, String.class, "priority", false, "PRIORITY");

        public final static org.greenrobot.greendao.Property ExpireAt = new org.greenrobot.greendao.Property(14, String.class, "expireAt", false, "EXPIRE_AT");

        public final static org.greenrobot.greendao.Property CreatedBy = new org.greenrobot.greendao.Property(15, String.class, "createdBy", false, "CREATED_BY");

        public final static org.greenrobot.greendao.Property CreatedAt = new org.greenrobot.greendao.Property(16, String.class, "createdAt", false, "CREATED_AT");

        public final static org.greenrobot.greendao.Property LastUpdatedBy = new org.greenrobot.greendao.Property(17, String.class, "lastUpdatedBy", false, "LAST_UPDATED_BY");

        public final static org.greenrobot.greendao.Property LastUpdatedAt = new org.greenrobot.greendao.Property(18, String.class, "lastUpdatedAt", false, "LAST_UPDATED_AT");

        public final static org.greenrobot.greendao.Property TaskType = new org.greenrobot.greendao.Property(19, String.class, "taskType", false, "TASK_TYPE");

        public final static org.greenrobot.greendao.Property TaskStatus = new org.greenrobot.greendao.Property(20, String.class, "taskStatus", false, "TASK_STATUS");

        public final static org.greenrobot.greendao.Property ActionAt = new org.greenrobot.greendao.Property(21, String.class, "actionAt", false, "ACTION_AT");

        /**
         * Declared as String.class because the column holds converter text, so query conditions on
         * it compare against the serialized string rather than the list.
         */
        public final static org.greenrobot.greendao.Property NotificationServiceIds = new org.greenrobot.greendao.Property(22, String.class, "notificationServiceIds", false, "NOTIFICATION_SERVICE_IDS");

        /**
         * Also String.class for the same reason: the CTA column stores converted text.
         */
        public final static org.greenrobot.greendao.Property Cta = new org.greenrobot.greendao.Property(23, String.class, "cta", false, "CTA");

        public final static org.greenrobot.greendao.Property Color = new org.greenrobot.greendao.Property(24, String.class, "color", false, "COLOR");

        public final static org.greenrobot.greendao.Property ActionTitle = new org.greenrobot.greendao.Property(25, String.class, "actionTitle", false, "ACTION_TITLE");

        /**
         * Long.class matches the INTEGER column and the getLong read at ordinal 26; SubCategoryId
         * below follows the same rule at ordinal 27.
         */
        public final static org.greenrobot.greendao.Property CategoryId = new org.greenrobot.greendao.Property(26, Long.class, "categoryId", false, "CATEGORY_ID");

        public final static org.greenrobot.greendao.Property SubCategoryId = new org.greenrobot.greendao.Property(27, Long.class, "subCategoryId", false, "SUB_CATEGORY_ID");

        public final static org.greenrobot.greendao.Property ExtraParam1 = new org.greenrobot.greendao.Property(28, String.class, "extraParam1", false, "EXTRA_PARAM1");

        public final static org.greenrobot.greendao.Property ExtraParam2 = new org.greenrobot.greendao.Property(29, String.class, "extraParam2", false, "EXTRA_PARAM2");

        public final static org.greenrobot.greendao.Property SfdcPushNotificationID = new org.greenrobot.greendao.Property(30, String.class, "sfdcPushNotificationID", false, "SFDC_PUSH_NOTIFICATION_ID");

        /**
         * Ordinal 31 is the final column, so Properties covers the same 32 columns that bindValues
         * and readEntity handle.
         */
        public final static org.greenrobot.greendao.Property Metadata = new org.greenrobot.greendao.Property(31, String.class, "metadata", false, "METADATA");
    }

}
