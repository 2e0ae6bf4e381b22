/*
 * Turns a NotificationVo into a flat Android Parcel and back, one property at a time. write lays
 * out the properties in a fixed sequence and read consumes the same sequence, so the two must
 * change together: a field added, dropped or moved in one but not the other shifts every later
 * read. An IdentityCollection is shared across the whole object graph, including the nested
 * call-to-action entries, so an instance met twice is written once and afterwards referred to by
 * its integer key. Nullable numbers and lists carry a leading marker int so that null survives the
 * round trip.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one NotificationVo so it can be handed to Android as a Parcelable; CREATOR rebuilds the
 * wrapper on the receiving side and getParcel hands back the model.
 */
public class NotificationVo$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.fenrimex.android.db.greendao.models.NotificationVo> {

    /**
     * The wrapped model, returned unchanged by getParcel and serialised by writeToParcel.
     */
    private com.fenrimex.android.db.greendao.models.NotificationVo notificationVo;

    public NotificationVo$$Parcelable(com.fenrimex.android.db.greendao.models.NotificationVo notificationVo) {
        this.notificationVo = notificationVo;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write makes the keys start over for each
        // parcel, matching the fresh collection CREATOR passes to read.
        write(notificationVo, parcel, flags, new IdentityCollection());
    }

    /**
     * Called by writeToParcel and by any wrapper that nests this type; callers pass their own
     * identityMap so keys stay unique across the whole graph being written.
     */
    public static void write(NotificationVo notificationVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(notificationVo);
        // Seen before in this graph: only the existing key is written, and read turns that key
        // back into the object it already built.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, written ahead of the fields so
            // the reader can claim the same slot before reading them.
            parcel.writeInt(identityMap.put(notificationVo));
            parcel.writeString(notificationVo.getActionAt());
            parcel.writeString(notificationVo.getMetadata());
            parcel.writeString(notificationVo.getColor());
            parcel.writeString(notificationVo.getActionTitle());
            parcel.writeString(notificationVo.getLastUpdatedAt());
            parcel.writeString(notificationVo.getIcon());
            parcel.writeString(notificationVo.getExtraParam1());
            parcel.writeString(notificationVo.getDescription());
            parcel.writeString(notificationVo.getExtraParam2());
            // A nullable Integer goes out as a marker plus value: null writes just -1, while a
            // type of 5 writes 1 and then 5.
            if (notificationVo.getNotificationType() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(notificationVo.getNotificationType());
            }
            parcel.writeString(notificationVo.getType());
            parcel.writeString(notificationVo.getTitle());
            parcel.writeString(notificationVo.getOrgId());
            parcel.writeString(notificationVo.getProductName());
            parcel.writeString(notificationVo.getCreatedAt());
            // Lists are prefixed with their size, or -1 for null, so an empty list writes 0 and
            // reads back as an empty list rather than null; a list of 2 entries writes 2 followed
            // by two nested records.
            if (notificationVo.getCta() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(notificationVo.getCta().size());
                for (com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel model : notificationVo.getCta()) {
                    // Passing the same identityMap and flags lets an entry that also appears
                    // elsewhere in the graph be written once and referenced by key afterwards.
                    NotificationCallToActionModel$$Parcelable.write(model, parcel, flags, identityMap);
                }
            }
            parcel.writeString(notificationVo.getTaskType());
            parcel.writeString(notificationVo.getId());
            parcel.writeString(notificationVo.getIconUrl());
            parcel.writeString(notificationVo.getTaskStatus());
            parcel.writeString(notificationVo.getLastUpdatedBy());
            parcel.writeString(notificationVo.getProductId());
            parcel.writeString(notificationVo.getEmployeeId());
            // Same size-prefix scheme as the cta list, with each id written as a plain string.
            if (notificationVo.getNotificationServiceIds() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(notificationVo.getNotificationServiceIds().size());
                for (String serviceId : notificationVo.getNotificationServiceIds()) {
                    parcel.writeString(serviceId);
                }
            }
            // The Long ids use the same -1 or 1 marker as notificationType, but their value is
            // written with writeLong, so the reader must use readLong.
            if (notificationVo.getSubCategoryId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notificationVo.getSubCategoryId());
            }
            parcel.writeString(notificationVo.getPriority());
            parcel.writeString(notificationVo.getExpireAt());
            parcel.writeString(notificationVo.getCreatedBy());
            parcel.writeString(notificationVo.getSfdcPushNotificationID());
            parcel.writeString(notificationVo.getHandleId());
            if (notificationVo.getCategoryId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notificationVo.getCategoryId());
            }
            parcel.writeString(notificationVo.getStatus());
        }
    }

    @Override
    public com.fenrimex.android.db.greendao.models.NotificationVo getParcel() {
        return notificationVo;
    }

    public static final Parcelable.Creator<NotificationVo$$Parcelable> CREATOR = new Parcelable.Creator<NotificationVo$$Parcelable>() {
        @Override
        public NotificationVo$$Parcelable createFromParcel(Parcel parcel) {
            // Builds a new wrapper around a model read with a fresh IdentityCollection, mirroring
            // writeToParcel.
            return new NotificationVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NotificationVo$$Parcelable[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays; every slot starts out null.
            return new NotificationVo$$Parcelable[size];
        }
    };

    /**
     * Must consume exactly what write produced, in the same order; the first int is either a new
     * key or the key of an instance already read from this parcel.
     */
    public static com.fenrimex.android.db.greendao.models.NotificationVo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means the instance was met earlier in this parcel: it is either finished and
        // returned as is, or still reserved.
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled marks an instance loop that cannot be
            // completed, so deserialisation stops with ParcelerRuntimeException instead of
            // returning a half-built object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (NotificationVo) identityMap.get(identity);
        }
        // The slot is reserved and then filled with the empty object before any fields are read,
        // so a nested record that points back to this key gets this same object.
        int key = identityMap.reserve();
        NotificationVo notificationVo = new com.fenrimex.android.db.greendao.models.NotificationVo();
        identityMap.put(key, notificationVo);
        notificationVo.setActionAt(parcel.readString());
        notificationVo.setMetadata(parcel.readString());
        notificationVo.setColor(parcel.readString());
        notificationVo.setActionTitle(parcel.readString());
        notificationVo.setLastUpdatedAt(parcel.readString());
        notificationVo.setIcon(parcel.readString());
        notificationVo.setExtraParam1(parcel.readString());
        notificationVo.setDescription(parcel.readString());
        notificationVo.setExtraParam2(parcel.readString());
        // The marker is read first and the int value only when the marker is not negative,
        // matching write's -1, or 1 followed by the value.
        int notificationTypeFlag = parcel.readInt();
        Long noValue = null;
        notificationVo.setNotificationType((notificationTypeFlag < 0) ? null : parcel.readInt());
        notificationVo.setType(parcel.readString());
        notificationVo.setTitle(parcel.readString());
        notificationVo.setOrgId(parcel.readString());
        notificationVo.setProductName(parcel.readString());
        notificationVo.setCreatedAt(parcel.readString());
        int ctaSize = parcel.readInt();
        java.util.ArrayList<com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel> ctaList;
        // A negative size (the -1 written for null) restores null; a size of 0 gives an empty
        // list.
        if (ctaSize < 0) {
            ctaList = null;
        } else {
            ctaList = new java.util.ArrayList<com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel>(ctaSize);
            for (int i = 0; i < ctaSize; i++) {
                // Nested reads share identityMap, so call-to-action entries written once and
                // referenced by key resolve to one shared object.
                ctaList.add(NotificationCallToActionModel$$Parcelable.read(parcel, identityMap));
            }
        }
        notificationVo.setCta(ctaList);
        notificationVo.setTaskType(parcel.readString());
        notificationVo.setId(parcel.readString());
        notificationVo.setIconUrl(parcel.readString());
        notificationVo.setTaskStatus(parcel.readString());
        notificationVo.setLastUpdatedBy(parcel.readString());
        notificationVo.setProductId(parcel.readString());
        notificationVo.setEmployeeId(parcel.readString());
        int serviceIdsSize = parcel.readInt();
        java.util.ArrayList<java.lang.String> serviceIds;
        if (serviceIdsSize < 0) {
            serviceIds = null;
        } else {
            serviceIds = new java.util.ArrayList<java.lang.String>(serviceIdsSize);
            for (int j = 0; j < serviceIdsSize; j++) {
                serviceIds.add(parcel.readString());
            }
        }
        notificationVo.setNotificationServiceIds(serviceIds);
        // Inside the conditional the marker readInt runs before readLong, keeping the parcel
        // position in step with write's marker-then-value layout.
        notificationVo.setSubCategoryId((parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
        notificationVo.setPriority(parcel.readString());
        notificationVo.setExpireAt(parcel.readString());
        notificationVo.setCreatedBy(parcel.readString());
        notificationVo.setSfdcPushNotificationID(parcel.readString());
        notificationVo.setHandleId(parcel.readString());
        // noValue supplies a null already typed as Long for the marker-negative branch.
        notificationVo.setCategoryId((parcel.readInt() < 0) ? noValue : Long.valueOf(parcel.readLong()));
        notificationVo.setStatus(parcel.readString());
        com.fenrimex.android.db.greendao.models.NotificationVo result = notificationVo;
        // The finished object is also stored under the key read from the parcel, and that object
        // is what the caller gets back.
        identityMap.put(identity, result);
        return result;
    }
}
