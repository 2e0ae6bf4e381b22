/*
 * Lets a NotificationSettingsResponse travel in an Android Parcel as an identity id followed by
 * two strings. writeToParcel and CREATOR pass a new IdentityCollection to the companion's write
 * and read. Those two are public and also accept a collection supplied by a caller. write pulls
 * each property by name through InjectionUtil. read must take the strings in the same order,
 * pushNotificationStatus then sendEmailStatus, to rebuild the object.
 */
package com.fenrimex.android.network.models.response.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NotificationSettingsResponse$$Parcelable`(private var notificationSettingsResponse: NotificationSettingsResponse?) : Parcelable, ParcelWrapper<NotificationSettingsResponse> {
    /**
     * Zero means the parcel holds no file descriptors or other special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new IdentityCollection is used for each write, and createFromParcel also reads with a new one.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(notificationSettingsResponse, parcel, i, IdentityCollection())
    }

    override fun getParcel(): NotificationSettingsResponse? {
        return notificationSettingsResponse
    }

    companion object {

        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<`NotificationSettingsResponse$$Parcelable`> = object : Parcelable.Creator<`NotificationSettingsResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NotificationSettingsResponse$$Parcelable` {
                return `NotificationSettingsResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NotificationSettingsResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NotificationSettingsResponse? {
            // The first int is the identity id that write put down before the strings.
            val placeHolder = parcel.readInt()
            // Instance already known: return it, unless it is still being built
            if (identityMap.containsKey(placeHolder)) {
                if (identityMap.isReserved(placeHolder)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(placeHolder) as NotificationSettingsResponse?
            }
            // Reserve an id while the instance is being built
            val trackingId = identityMap.reserve()
            // Strings carry no null flag, because readString returns null wherever write stored
            // null.
            val pushNotificationStatus = parcel.readString()
            // Order matters here: swapping these two reads would swap the values, since both are
            // plain strings and nothing checks which is which.
            val sendEmailStatus = parcel.readString()
            val instance = NotificationSettingsResponse(pushNotificationStatus, sendEmailStatus)
            // Storing under both ids replaces the reservation, so later references to either id
            // return this instance.
            identityMap.put(trackingId, instance)
            identityMap.put(placeHolder, instance)
            return instance
        }

        @JvmStatic
        fun write(notificationSettingsResponse: NotificationSettingsResponse?, parcel: Parcel, flags: Int, identityMap: IdentityCollection?) {
            // An instance written before is only referenced by its id
            val identity = identityMap!!.getKey(notificationSettingsResponse)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // The new id goes first, where read expects it.
            parcel.writeInt(identityMap.put(notificationSettingsResponse))
            // The field name strings must match the properties of NotificationSettingsResponse,
            // since InjectionUtil looks them up by name.
            parcel.writeString(InjectionUtil.getField(String::class.java, NotificationSettingsResponse::class.java, notificationSettingsResponse, "pushNotificationStatus"))
            // This second string must stay after pushNotificationStatus to match the order of the
            // reads.
            parcel.writeString(InjectionUtil.getField(String::class.java, NotificationSettingsResponse::class.java, notificationSettingsResponse, "sendEmailStatus"))
        }
    }

}
