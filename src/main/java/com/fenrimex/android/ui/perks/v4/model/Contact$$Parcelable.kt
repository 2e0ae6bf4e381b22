package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Parcelable wrapper for a Contact that may be null; getParcel hands back the same reference it
 * was built with.
 */
@Suppress("SpellCheckingInspection")
class `Contact$$Parcelable`(private val contact: Contact?): Parcelable, f_2<Contact> {

    override fun getParcel(): Contact? {
        return contact
    }

    /**
     * Zero says the written contents hold no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Contact$$Parcelable`.write(contact, dest, flags, a_2())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Contact$$Parcelable`> = object: Parcelable.Creator<`Contact$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Contact$$Parcelable` {
                // Each unparcel starts with a new a_2, as writeToParcel also builds a new one for
                // each write.
                return `Contact$$Parcelable`(`Contact$$Parcelable`.read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`Contact$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): Contact? {
            // Every record opens with one int; the email follows only when identityMap.a returns
            // false for it.
            val integer = parcel.readInt()
            if (identityMap.a(integer)) {
                if (identityMap.d(integer)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.b(integer) as Contact?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.g()
                // Read in the same position write puts it; any field added later must keep the two
                // sides in step.
                val email_ = parcel.readString()
                val contact = Contact(email_)
                identityMap.f(id, contact)
                identityMap.f(integer, contact)
                return contact
            }
        }

        @JvmStatic
        fun write(contact: Contact?, parcel: Parcel, flags: Int, identityMap: a_2) {
            val integer = identityMap.c(contact)
            // Any result other than -1 is written alone, with no fields after it.
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                parcel.writeInt(identityMap.e(contact))
                val email = contact!!.email
                parcel.writeString(email)
            }
        }
    }
}
