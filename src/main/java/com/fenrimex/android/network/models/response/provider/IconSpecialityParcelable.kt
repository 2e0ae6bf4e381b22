/*
 * Parcels an IconSpeciality by hand. writeToParcel and CREATOR each open a fresh
 * IdentityCollection and call the static write and read, which other wrappers call directly with
 * their own shared collection. Each instance goes out as a new id followed by name and url, or as
 * the id alone when the same collection has already written it. read mirrors that layout and
 * returns the earlier instance for a repeated id.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `IconSpeciality$$Parcelable`(private val iconSpeciality: IconSpeciality?) : Parcelable, ParcelWrapper<IconSpeciality> {

    override fun getParcel(): IconSpeciality? = iconSpeciality


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(iconSpeciality, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`IconSpeciality$$Parcelable`> = object : Parcelable.Creator<`IconSpeciality$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `IconSpeciality$$Parcelable` {
                return `IconSpeciality$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`IconSpeciality$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): IconSpeciality? {
            val input__Id: Int = input.readInt()
            var input__Output: IconSpeciality
            // A known id returns the instance built earlier; a reserved one means it is still
            // under construction, so reading stops with an exception.
            if (identityMap.containsKey(input__Id)) {
                if (identityMap.isReserved(input__Id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(input__Id) as IconSpeciality?
            }
            // Holds a slot for this object while its fields are read; it is filled in below once
            // the instance exists.
            val key = identityMap.reserve()


            // name is read before url, the order write uses; changing the order on only one side
            // would swap the two strings.
            input__Output = IconSpeciality(
                    name = input.readString(),
                    url = input.readString()
            )
            identityMap.put(key, input__Output)
            identityMap.put(input__Id, input__Output)

            return input__Output
        }

        @JvmStatic
        fun write(specialty: IconSpeciality?, output: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this collection has not seen the object, so a new id plus both strings are
            // written; any other value is written alone as a back-reference.
            val output_specialty_Id = identityMap.getKey(specialty)
            if (output_specialty_Id != -1) {
                output.writeInt(output_specialty_Id)
            } else {
                output.writeInt(identityMap.put(specialty))
                output.writeString(specialty!!.name)
                output.writeString(specialty.url)
            }
        }
    }
}
