/*
 * Parcels an AdditionalInformation, which is built through its six-argument constructor rather
 * than through setters. writeToParcel and CREATOR each call the companion's write or read with a
 * new IdentityCollection. The @JvmStatic functions can also be called from Java with a shared
 * collection. write records an id and then six strings. read either returns the object already
 * known for an id or reads the six strings and constructs a new one.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for AdditionalInformation; write and read handle the properties in declared order.
 */
class `AdditionalInformation$$Parcelable`(private val additionalInformation: AdditionalInformation?) : Parcelable, ParcelWrapper<AdditionalInformation> {

    /**
     * Nullable, since the constructor accepts a null instance.
     */
    override fun getParcel(): AdditionalInformation? = additionalInformation

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(additionalInformation, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`AdditionalInformation$$Parcelable`> =
            object : Parcelable.Creator<`AdditionalInformation$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `AdditionalInformation$$Parcelable` =
                    `AdditionalInformation$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`AdditionalInformation$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun write(additionalInformation: AdditionalInformation?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written in this parcel is written as its id alone.
            val identity = identityMap.getKey(additionalInformation)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put returns the fresh id, which is written before anything else so read can tell a
            // full entry from a back-reference.
            parcel.writeInt(identityMap.put(additionalInformation))
            // A null instance gets an id and no strings.
            if (additionalInformation == null) return
            parcel.writeString(additionalInformation.id)
            parcel.writeString(additionalInformation.website)
            parcel.writeString(additionalInformation.phone)
            parcel.writeString(additionalInformation.title)
            parcel.writeString(additionalInformation.subTitle)
            parcel.writeString(additionalInformation.slug)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AdditionalInformation {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<AdditionalInformation>(identity)
            }
            // The id is reserved while the strings are read, because the instance cannot exist
            // until all six are known.
            val reservation = identityMap.reserve()
            val id = parcel.readString()
            val website = parcel.readString()
            val phone = parcel.readString()
            val title = parcel.readString()
            val subTitle = parcel.readString()
            val slug = parcel.readString()
            // The arguments go in the order write used: id, website, phone, title, subTitle, slug.
            // Swapping two reads would silently exchange those values.
            val instance = AdditionalInformation(id, website, phone, title, subTitle, slug)
            identityMap.put(reservation, instance)
            // Both the reserved id and the parcel's id now point at this instance.
            identityMap.put(identity, instance)
            return instance
        }
    }
}
