/*
 * Holds one notification record as plain properties: ids for the record and its owners, display
 * text and styling, task state, timestamps kept as strings, optional category ids, service ids and
 * a list of call-to-action entries. Instances are built through the no-arg constructor plus
 * setters, which is the path the parcel reader takes, or through the id-only or all-fields
 * constructor. The @Parcel annotation ties the class to NotificationVo$$Parcelable, which carries
 * every property except notificationOrder. compareTo orders records by their parsed createdAt
 * value.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;
import com.fenrimex.android.utils.DateUtils;

import java.util.List;

import org.parceler.Parcel;

/**
 * Getters return the stored references and setters keep the references they are given, so a list
 * changed through getCta or getNotificationServiceIds changes this record as well.
 */
@Parcel
public class NotificationVo implements Comparable<NotificationVo>, DbMarker {

    /**
     * Public and set by no constructor, so it starts at 0; NotificationVo$$Parcelable does not
     * write it, so it is 0 again after a parcel round trip.
     */
    public int notificationOrder;

    /**
     * Integer codes for notificationType; the set runs from -1 to 23 with 12 and 13 absent, and
     * GENERAL is the code 1.
     */
    public static final int NOTIFICATION_TYPE_Negative1 = -1;
    public static final int NOTIFICATION_TYPE_0 = 0;
    public static final int NOTIFICATION_TYPE_GENERAL = 1;
    public static final int NOTIFICATION_TYPE_2 = 2;
    public static final int NOTIFICATION_TYPE_3 = 3;
    public static final int NOTIFICATION_TYPE_4 = 4;
    public static final int NOTIFICATION_TYPE_5 = 5;
    public static final int NOTIFICATION_TYPE_6 = 6;
    public static final int NOTIFICATION_TYPE_7 = 7;
    public static final int NOTIFICATION_TYPE_8 = 8;
    public static final int NOTIFICATION_TYPE_9 = 9;
    public static final int NOTIFICATION_TYPE_10 = 10;
    public static final int NOTIFICATION_TYPE_11 = 11;
    public static final int NOTIFICATION_TYPE_14 = 14;
    public static final int NOTIFICATION_TYPE_15 = 15;
    public static final int NOTIFICATION_TYPE_16 = 16;
    public static final int NOTIFICATION_TYPE_17 = 17;
    public static final int NOTIFICATION_TYPE_18 = 18;
    public static final int NOTIFICATION_TYPE_19 = 19;
    public static final int NOTIFICATION_TYPE_20 = 20;
    public static final int NOTIFICATION_TYPE_21 = 21;
    public static final int NOTIFICATION_TYPE_22 = 22;
    public static final int NOTIFICATION_TYPE_23 = 23;


    /**
     * The only field the one-argument constructor sets; every other field then stays null.
     */
    private String id;

    /**
     * Boxed so that "no type" (null) stays distinct from the code 0; the parcel form marks null
     * with -1.
     */
    private Integer notificationType;

    private String orgId;

    private String employeeId;

    private String handleId;

    private String productId;

    private String productName;

    private String type;

    private String status;

    private String icon;

    private String iconUrl;

    private String title;

    private String description;

    private String priority;

    private String expireAt;

    private String createdBy;

    /**
     * Kept as a string and parsed to UTC milliseconds by DateUtils.parseIsoToMillisUtc in
     * compareTo, so the ordering depends on it holding an ISO timestamp.
     */
    private String createdAt;

    private String lastUpdatedBy;

    private String lastUpdatedAt;

    private String taskType;

    private String taskStatus;

    private String actionAt;

    /**
     * Null and empty are kept apart through a parcel round trip, because the wrapper writes -1 for
     * null and 0 for an empty list.
     */
    private List<String> notificationServiceIds;

    private List<NotificationCallToActionModel> cta;

    private String color;


    private String actionTitle;

    /**
     * Boxed Long, so null means "not set"; the parcel wrapper writes a marker before the value.
     */
    private Long categoryId;

    private Long subCategoryId;

    private String extraParam1;

    private String extraParam2;

    private String sfdcPushNotificationID;

    private String metadata;

    public NotificationVo(String id) {
        this.id = id;
    }


    /**
     * Parses both createdAt strings on every call, so sorting n records parses about n log n
     * times; with this at 1000 ms and the other at 2000 ms, Long.compare(2000, 1000) is positive
     * and this record sorts after the newer one. Long.compare avoids the overflow that subtracting
     * the two millisecond values could cause.
     */
    @Override
    public int compareTo(NotificationVo notificationVo) {
        long one = DateUtils.parseIsoToMillisUtc(this.getCreatedAt());
        long two = DateUtils.parseIsoToMillisUtc(notificationVo.getCreatedAt());
        return Long.compare(two, one);// Newest first
    }

    /**
     * Assigns each argument straight to its field; the list arguments are stored as the same
     * references that were passed in. Parameter order follows the field declarations, not the
     * order NotificationVo$$Parcelable uses.
     */
    public NotificationVo(String id, Integer notificationType, String orgId,
                          String employeeId, String handleId, String productId,
                          String productName, String type, String status, String icon,
                          String iconUrl, String title, String description,
                          String priority, String expireAt, String createdBy,
                          String createdAt, String lastUpdatedBy,
                          String lastUpdatedAt, String taskType, String taskStatus,
                          String actionAt, List<String> notificationServiceIds,
                          List<NotificationCallToActionModel> cta, String color,
                          String actionTitle, Long categoryId, Long subCategoryId,
                          String extraParam1, String extraParam2,
                          String sfdcPushNotificationID, String metadata) {
        this.id = id;
        this.notificationType = notificationType;
        this.orgId = orgId;
        this.employeeId = employeeId;
        this.handleId = handleId;
        this.productId = productId;
        this.productName = productName;
        this.type = type;
        this.status = status;
        this.icon = icon;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.priority = priority;
        this.expireAt = expireAt;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.lastUpdatedBy = lastUpdatedBy;
        this.lastUpdatedAt = lastUpdatedAt;
        this.taskType = taskType;
        this.taskStatus = taskStatus;
        this.actionAt = actionAt;
        this.notificationServiceIds = notificationServiceIds;
        this.cta = cta;
        this.color = color;
        this.actionTitle = actionTitle;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.extraParam1 = extraParam1;
        this.extraParam2 = extraParam2;
        this.sfdcPushNotificationID = sfdcPushNotificationID;
        this.metadata = metadata;
    }

    /**
     * NotificationVo$$Parcelable.read depends on this constructor: it creates the empty object and
     * then fills it through the setters.
     */
    public NotificationVo() {
    }


    public String getActionAt() {
        return this.actionAt;
    }


    public String getActionTitle() {
        return this.actionTitle;
    }


    public Long getCategoryId() {
        return this.categoryId;
    }


    public String getColor() {
        return this.color;
    }


    public String getCreatedAt() {
        return this.createdAt;
    }


    public String getCreatedBy() {
        return this.createdBy;
    }


    /**
     * Returns the stored list itself, which may be null; changes made to it are visible in this
     * record.
     */
    public List<NotificationCallToActionModel> getCta() {
        return this.cta;
    }


    public String getDescription() {
        return this.description;
    }


    public String getEmployeeId() {
        return this.employeeId;
    }


    public String getExpireAt() {
        return this.expireAt;
    }


    public String getExtraParam1() {
        return this.extraParam1;
    }


    public String getExtraParam2() {
        return this.extraParam2;
    }


    public String getHandleId() {
        return this.handleId;
    }


    public String getIcon() {
        return this.icon;
    }


    public String getIconUrl() {
        return this.iconUrl;
    }


    public String getId() {
        return this.id;
    }


    public String getLastUpdatedAt() {
        return this.lastUpdatedAt;
    }


    public String getLastUpdatedBy() {
        return this.lastUpdatedBy;
    }


    public String getMetadata() {
        return this.metadata;
    }


    public List<String> getNotificationServiceIds() {
        return this.notificationServiceIds;
    }


    /**
     * May return null; unboxing the result to int throws NullPointerException in that case.
     */
    public Integer getNotificationType() {
        return this.notificationType;
    }


    public String getOrgId() {
        return this.orgId;
    }


    public String getPriority() {
        return this.priority;
    }


    public String getProductId() {
        return this.productId;
    }


    public String getProductName() {
        return this.productName;
    }


    public String getSfdcPushNotificationID() {
        return this.sfdcPushNotificationID;
    }


    public String getStatus() {
        return this.status;
    }


    /**
     * Nullable like getCategoryId; unboxing a null result to long throws NullPointerException.
     */
    public Long getSubCategoryId() {
        return this.subCategoryId;
    }


    public String getTaskStatus() {
        return this.taskStatus;
    }


    public String getTaskType() {
        return this.taskType;
    }


    public String getTitle() {
        return this.title;
    }


    public String getType() {
        return this.type;
    }


    public void setActionAt(String actionAt) {
        this.actionAt = actionAt;
    }


    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }


    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }


    public void setColor(String color) {
        this.color = color;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


    /**
     * Stores the given reference as is; passing null instead of an empty list changes what the
     * parcel wrapper writes (-1 rather than 0).
     */
    public void setCta(List<NotificationCallToActionModel> cta) {
        this.cta = cta;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }


    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }


    public void setExtraParam1(String extraParam1) {
        this.extraParam1 = extraParam1;
    }


    public void setExtraParam2(String extraParam2) {
        this.extraParam2 = extraParam2;
    }


    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }


    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }


    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }


    public void setNotificationServiceIds(List<String> notificationServiceIds) {
        this.notificationServiceIds = notificationServiceIds;
    }


    /**
     * Accepts null, which the parcel wrapper encodes as the -1 marker alone.
     */
    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }


    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }


    public void setPriority(String priority) {
        this.priority = priority;
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }


    public void setSfdcPushNotificationID(String sfdcPushNotificationID) {
        this.sfdcPushNotificationID = sfdcPushNotificationID;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }


    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }


    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(String type) {
        this.type = type;
    }
}
