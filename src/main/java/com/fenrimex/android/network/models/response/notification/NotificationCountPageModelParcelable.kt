/*
 * Carries a NotificationCountPageModel across Android Parcels by wrapping it and delegating to the
 * companion's read and write. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * shared layout is an identity int, then total, nextOffset, count and limit, then nextUrl as a
 * string. Each Long goes out as a presence int, followed by the long only when the value is
 * non-null. Because read consumes values strictly in sequence, any change to field order or marker
 * handling must be made in read and write together.
 */
package com.fenrimex.android.network.models.response.notification

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `NotificationCountPageModel$$Parcelable` : Parcelable, ParcelWrapper<NotificationCountPageModel> {
    private val notificationCountPageModel: NotificationCountPageModel

    constructor(notificationCountPageModel: NotificationCountPageModel) : super() {
        this.notificationCountPageModel = notificationCountPageModel
    }

    override fun getParcel(): NotificationCountPageModel {
        return notificationCountPageModel
    }

    /**
     * Returns 0 since the written data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(
            notificationCountPageModel,
            dest,
            flags,
            IdentityCollection()
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`NotificationCountPageModel$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `NotificationCountPageModel$$Parcelable` {
                return `NotificationCountPageModel$$Parcelable`(
                    read(parcel, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`NotificationCountPageModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Starts with the identity int. An identity already in identityMap returns the stored
         * instance. An identity that is reserved but not yet filled means a loop during
         * construction, and a ParcelerRuntimeException is thrown.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NotificationCountPageModel {
            val identity = parcel.readInt()
            // An instance already seen in this parcel is reused instead of being read again
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as NotificationCountPageModel
            }
            // The slot is reserved before any field is read, so a back-reference during reading is
            // caught as a loop rather than returning a half-built model.
            val reservation = identityMap.reserve()
            // A negative marker stands for a null value
            val total = if (parcel.readInt() < 0) null else parcel.readLong()
            // Example: total = 25 and nextOffset = null are written as 1, 25, -1. After total is
            // read, the next marker is -1, so nextOffset becomes null and no long is consumed for
            // it.
            val nextOffset = if (parcel.readInt() < 0) null else parcel.readLong()
            val count = if (parcel.readInt() < 0) null else parcel.readLong()
            // Tests the marker the other way round but keeps the same rule: a non-negative marker
            // means a long follows, and a negative one means null.
            val limit = if (parcel.readInt() >= 0) parcel.readLong() else null
            val nextUrl = parcel.readString()
            val model = NotificationCountPageModel(total, nextOffset, count, limit, nextUrl)
            // Stores the model under both the reservation and the parcel identity, so any later
            // reference to that identity gets this instance.
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        /**
         * A model already present in identityMap (getKey not -1) is written as its identity alone.
         * Otherwise put assigns a new key, which is written before the fields so read can register
         * the model under it.
         */
        @JvmStatic
        fun write(model: NotificationCountPageModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                // Each Long field is read by name. A null value writes -1 alone, and a non-null
                // value writes 1 followed by the long. The second getField call fetches the same
                // field again to write its value.
                if (InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "total") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "total"))
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "nextOffset") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "nextOffset"))
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "count") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "count"))
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "limit") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NotificationCountPageModel::class.java, model, "limit"))
                }
                // nextUrl comes last, after the four Long fields, because read takes it last.
                parcel.writeString(InjectionUtil.getField(String::class.java, NotificationCountPageModel::class.java, model, "nextUrl"))
            }
        }
    }
}
