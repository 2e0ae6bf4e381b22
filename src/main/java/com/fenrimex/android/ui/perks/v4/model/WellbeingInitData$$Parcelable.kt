/*
 * Wraps a possibly null WellbeingInitData for an Android Parcel, writing an int id followed by its
 * one string, benefitsPlanLatestDate. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection and delegate to write and read. write reads the string by field name
 * through InjectionUtil.getField, while read passes the string straight to the constructor, so the
 * name string must match the property. The collection maps ids to instances, so an instance
 * repeated within one parcel is written as its id alone and read back as the same object.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WellbeingInitData$$Parcelable`(private val wellbeingInitData: WellbeingInitData?) : Parcelable, ParcelWrapper<WellbeingInitData?> {

    /**
     * Returns 0 because only an int and a string are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(wellbeingInitData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): WellbeingInitData? {
        return wellbeingInitData
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellbeingInitData$$Parcelable`?> = object : Parcelable.Creator<`WellbeingInitData$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `WellbeingInitData$$Parcelable`? {
                // A fresh collection keeps ids scoped to this one parcel.
                return `WellbeingInitData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`WellbeingInitData$$Parcelable`?> {
                return arrayOfNulls<`WellbeingInitData$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: IdentityCollection): WellbeingInitData {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.containsKey(id)) {
                if (identityMapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.get<Any?>(id) as WellbeingInitData
            }
            // The slot is reserved before the string is read and filled once the object exists; a
            // lookup that finds it still reserved throws the loop exception above.
            val tempId = identityMapping.reserve()
            val instance = WellbeingInitData(
                    parcel.readString()
            )
            // Stored under both the reserved slot and the parcel's id so later references resolve
            // here.
            identityMapping.put(tempId, instance)
            identityMapping.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: WellbeingInitData?, parcel: Parcel, flags: Int, identityMapping: IdentityCollection) {
            // -1 means not yet written: the first write emits id and string, any later write of
            // the same instance only the id.
            val existingId = identityMapping.getKey(instance)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.put(instance)
                parcel.writeInt(id)
                // getField with String::class.java returns the value typed as String, found by the
                // field name "benefitsPlanLatestDate".
                parcel.writeString(InjectionUtil.getField(String::class.java, WellbeingInitData::class.java, instance, "benefitsPlanLatestDate"))
            }
        }
    }
}
