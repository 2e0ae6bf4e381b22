package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Wraps a possibly null PersonalInfoItem for passing through a Parcel; getParcel returns the
 * wrapped value unchanged.
 */
class `PersonalInfoItem$$Parcelable`(private val personalInfoItem: PersonalInfoItem?) : Parcelable,
    f_2<PersonalInfoItem?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(personalInfoItem, dest, flags, a_2())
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
                            a_2()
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
            identityMap: a_2
        ): PersonalInfoItem? {
            val id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if (identityMap.a(id)) {
                if (identityMap.d(id)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(id) as PersonalInfoItem?
            }
            // Reserve an identity while the instance is being built
            val newId: Int = identityMap.g()
            // These seven reads must keep write's order: sfdcContactId, type, name, email, dob,
            // gender, address. All are strings, so a swap on either side raises no error and
            // silently puts each later value in the wrong field.
            val sfdcContactId = parcel.readString()
            val type = parcel.readString()
            val name = parcel.readString()
            val email = parcel.readString()
            val dob = parcel.readString()
            val gender = parcel.readString()
            val address = parcel.readString()
            // Arguments are positional and line up with the data class constructor order.
            val newPersonalInfoItem = PersonalInfoItem(sfdcContactId, type, name, email, dob, gender, address)
            identityMap.f(newId, newPersonalInfoItem)
            identityMap.f(id, newPersonalInfoItem)
            return newPersonalInfoItem
        }

        @JvmStatic
        fun write(
            personalInfoItem: PersonalInfoItem?,
            parcel: Parcel,
            flags: Int,
            identityMap: a_2
        ) {
            val id = identityMap.c(personalInfoItem)
            // Already written instances are referenced by their identity only
            if (id != -1) {
                // A repeat is written as its int alone; read then takes its instance from
                // identityMap instead of reading fields.
                parcel.writeInt(id)
                return
            }
            // The identity int comes before the fields, because read consumes it first.
            parcel.writeInt(identityMap.e(personalInfoItem))
            val sfdcContactId = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "sfdcContactId"
            )
            // writeString accepts null, so each nullable field comes back as null rather than an
            // empty string.
            parcel.writeString(sfdcContactId)
            val type = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "type"
            )
            parcel.writeString(type)
            val name = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "name"
            )
            parcel.writeString(name)
            val email = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "email"
            )
            parcel.writeString(email)
            val dob = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "dob"
            )
            parcel.writeString(dob)
            val gender = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "gender"
            )
            parcel.writeString(gender)
            val address = b_2.b(
                String::class.java,
                PersonalInfoItem::class.java,
                personalInfoItem,
                "address"
            )
            parcel.writeString(address)
        }
    }
}
