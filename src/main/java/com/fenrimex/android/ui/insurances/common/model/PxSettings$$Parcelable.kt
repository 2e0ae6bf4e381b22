/*
 * Wraps a PxSettings as an Android Parcelable, carrying only its contributionFrequency string
 * behind an int identity key. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection and call write or read. An instance already written in the same parcel is
 * stored as its key alone and read back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PxSettings$$Parcelable`(private val pxSettings: PxSettings?) : android.os.Parcelable, ParcelWrapper<PxSettings?> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel?, flags: Int) =
        write(pxSettings, parcel, flags, IdentityCollection())

    override fun getParcel(): PxSettings? = pxSettings
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`PxSettings$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel) =
                `PxSettings$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`PxSettings$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): PxSettings? {
            val id: Int = parcel.readInt()
            // An id that was already seen refers to a shared instance
            if (identityMap.containsKey(id)) {
                // A reserved id means this object is still being read, so a reference back to it
                // stops reading.
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as PxSettings?
            }
            // The slot is reserved before construction, matching the pattern of the other
            // wrappers.
            val reservedId = identityMap.reserve()

            // The single string follows the key in both read and write, so the two must stay in
            // step.
            val contributionFrequency = parcel.readString()


            val _pxSettings = PxSettings(
                contributionFrequency
            )
            // Both keys point to the built instance, so repeats resolve to it.
            identityMap.put(reservedId, _pxSettings)
            identityMap.put(id, _pxSettings)
            return _pxSettings
        }

        @JvmStatic
        fun write(_pxSettings: PxSettings?, parcel: android.os.Parcel?, flags: Int, identityMap: IdentityCollection) {
            // -1 marks an unseen instance. Any other key means it was written before, so only the
            // key is emitted.
            val id = identityMap.getKey(_pxSettings)
            if (id != -1) {
                parcel!!.writeInt(id)
                return
            }
            parcel!!.writeInt(identityMap.put(_pxSettings))
            // Field values are read reflectively by name
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PxSettings::class.java,
                    _pxSettings,
                    "contributionFrequency"
                ) as String?
            )
        }
    }
}
