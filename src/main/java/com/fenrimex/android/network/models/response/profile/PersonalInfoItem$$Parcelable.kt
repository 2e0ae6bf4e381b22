/*
 * Carries a PersonalInfoItem across an Android Parcel, with the wrapper delegating to the
 * companion's write and read. Each record is an int identity, then seven nullable strings in a
 * fixed order. An IdentityCollection shared through one pass lets an instance met again be written
 * as its identity alone, and read then returns the same object. read and write must keep the field
 * order in step, because every field is a String and a mismatch would not fail but would put
 * values into the wrong properties.
 */
package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PersonalInfoItem$$Parcelable`(private val personalInfoItem: PersonalInfoItem?) : Parcelable,
    ParcelWrapper<PersonalInfoItem?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each call starts a new IdentityCollection, so identities from an earlier parcel play no
        // part here.
        write(personalInfoItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PersonalInfoItem? {
        return personalInfoItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PersonalInfoItem$$Parcelable`?> =
            object : Parcelable.Creator<`PersonalInfoItem$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `PersonalInfoItem$$Parcelable` {
                    return `PersonalInfoItem$$Parcelable`(
                        `PersonalInfoItem$$Parcelable`.read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(i: Int): Array<`PersonalInfoItem$$Parcelable`?> {
                    return arrayOfNulls<`PersonalInfoItem$$Parcelable`?>(i)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): PersonalInfoItem? {
            val id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A key still reserved means its object is still under construction, so the
                    // read stops rather than return an unfinished instance.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A known identity returns the instance already built, so no field data follows it
                // in the parcel.
                return identityMap.get(id) as PersonalInfoItem?
            }
            // Reserve an identity while the instance is being built
            val newId: Int = identityMap.reserve()
            // The reads follow write's order: sfdcContactId, type, name, email, dob, gender,
            // address. Swapping any two would shift values silently.
            val sfdcContactId = parcel.readString()
            val type = parcel.readString()
            val name = parcel.readString()
            val email = parcel.readString()
            val dob = parcel.readString()
            val gender = parcel.readString()
            val address = parcel.readString()
            // Arguments go in the constructor's declared order, which matches the read order
            // above.
            val newPersonalInfoItem = PersonalInfoItem(sfdcContactId, type, name, email, dob, gender, address)
            // Filling the reserved key and the parcel's identity both point at the finished
            // object.
            identityMap.put(newId, newPersonalInfoItem)
            identityMap.put(id, newPersonalInfoItem)
            return newPersonalInfoItem
        }

        @JvmStatic
        fun write(
            personalInfoItem: PersonalInfoItem?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this instance has not been written in the current pass.
            val id = identityMap.getKey(personalInfoItem)
            // Already written instances are referenced by their identity only
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // The identity returned by put goes first, ahead of the fields, so read knows which
            // key to register.
            parcel.writeInt(identityMap.put(personalInfoItem))
            // Each field is fetched by a name string that must match PersonalInfoItem's property,
            // so renaming a property means updating this name too.
            val sfdcContactId = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "sfdcContactId"
            )
            // writeString accepts null and readString returns it as null, so absent values keep
            // their null.
            parcel.writeString(sfdcContactId)
            val type = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "type"
            )
            parcel.writeString(type)
            val name = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "name"
            )
            parcel.writeString(name)
            val email = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "email"
            )
            parcel.writeString(email)
            val dob = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "dob"
            )
            parcel.writeString(dob)
            val gender = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "gender"
            )
            parcel.writeString(gender)
            val address = InjectionUtil.getField(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "address"
            )
            // address is the last field. A new field must be added at the same position in both
            // write and read.
            parcel.writeString(address)
        }
    }
}
