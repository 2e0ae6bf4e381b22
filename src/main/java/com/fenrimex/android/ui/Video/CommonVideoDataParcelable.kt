/*
 * Moves a CommonVideoData through an Android Parcel as a Parcelable wrapper. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and call the companion's write and read. Those two
 * must agree on one layout: an identity id, type, the flag as an int, then url.
 */
package com.fenrimex.android.ui.Video

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CommonVideoData$$Parcelable`: Parcelable, ParcelWrapper<CommonVideoData> {

    private lateinit var commonVideoData: CommonVideoData

    constructor(commonVideoData: CommonVideoData) {
        this.commonVideoData = commonVideoData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(commonVideoData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CommonVideoData {
        return commonVideoData
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`CommonVideoData$$Parcelable`> = object : Parcelable.Creator<`CommonVideoData$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `CommonVideoData$$Parcelable` {
                return `CommonVideoData$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CommonVideoData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CommonVideoData {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap[id]
                }
            }

            // Reserving before the fields are read marks this instance as under construction.
            val realId = identityMap.reserve()

            // Only 1 reads as true, matching write's 1/0 encoding; url is cast to a non-null
            // String because the constructor requires it.
            val commonVideoData = CommonVideoData(
                type = parcel.readString(),
                shouldPlayInSameWindow = parcel.readInt() == 1,
                url = parcel.readString() as String
            )

            // Filling realId ends the reservation; mapping id lets later back-references in this
            // parcel return the same object.
            identityMap.put(realId, commonVideoData)
            identityMap.put(id, commonVideoData)
            return commonVideoData
        }

        @JvmStatic
        fun write(commonVideoData: CommonVideoData, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an unseen instance; a known one is written as just its id,
            // with no fields.
            val realId = identityMap.getKey(commonVideoData)
            if (realId != -1) {
                dest.writeInt(realId)
                return
            }

            val id = identityMap.put(commonVideoData)
            dest.writeInt(id)
            dest.writeString(InjectionUtil.getField(String::class.java, CommonVideoData::class.java, commonVideoData, "type"))
            // True is written as 1 and false as 0.
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, CommonVideoData::class.java, commonVideoData, "shouldPlayInSameWindow")) 1 else 0)
            dest.writeString(InjectionUtil.getField(String::class.java, CommonVideoData::class.java, commonVideoData, "url"))
        }
    }
}
