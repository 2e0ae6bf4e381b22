/*
 * Lets a NotificationCallToActionModel travel as an Android Parcelable by wrapping it and
 * delegating to the companion's write and read. writeToParcel passes a fresh IdentityCollection to
 * write, and CREATOR passes another fresh one to read, so identity numbers are only meaningful
 * within one parcel. Both sides share one layout: an identity int, then type, then value, each
 * written with writeString. read must consume these values in exactly the order write emits them.
 */
package com.fenrimex.android.network.models.response.notification

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `NotificationCallToActionModel$$Parcelable` : Parcelable, ParcelWrapper<NotificationCallToActionModel> {
    private val notificationCallToActionModel: NotificationCallToActionModel

    constructor(notificationCallToActionModel: NotificationCallToActionModel) : super() {
        this.notificationCallToActionModel = notificationCallToActionModel
    }

    override fun getParcel(): NotificationCallToActionModel {
        return notificationCallToActionModel
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(
            notificationCallToActionModel,
            dest,
            flags,
            IdentityCollection()
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`NotificationCallToActionModel$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `NotificationCallToActionModel$$Parcelable` {
                return `NotificationCallToActionModel$$Parcelable`(
                    read(parcel, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`NotificationCallToActionModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the identity int first. If the identity is already in identityMap, the stored
         * instance is returned. If that identity is only reserved, meaning it is still being
         * built, a ParcelerRuntimeException is thrown instead.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NotificationCallToActionModel {
            val identity = parcel.readInt()
            // An instance already seen in this parcel is reused instead of being read again
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as NotificationCallToActionModel
            }
            // Reserves a slot before any field is read, so a reference back to this object while
            // it is still being built is seen as reserved and rejected.
            val reservation = identityMap.reserve()
            val type = parcel.readString()
            val value = parcel.readString()
            val model = NotificationCallToActionModel(type, value)
            // Registers the model under both the reservation and the parcel's identity, so later
            // reads of the same identity return this same instance.
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        /**
         * Uses -1 from getKey to mean the model has not been written yet. A model written earlier
         * becomes only its identity int. Otherwise put assigns a new key, which goes out ahead of
         * the fields.
         */
        @JvmStatic
        fun write(model: NotificationCallToActionModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                // Fields are fetched by name through InjectionUtil. The order type then value must
                // match the two readString calls in read.
                parcel.writeString(InjectionUtil.getField(String::class.java, NotificationCallToActionModel::class.java, model, "type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, NotificationCallToActionModel::class.java, model, "value"))
            }
        }
    }
}
