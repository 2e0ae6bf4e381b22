/*
 * Lets a Contact travel inside an Android Parcel: writeToParcel and CREATOR each hand off to the
 * companion's write and read, each with its own IdentityCollection. Each instance goes on the wire
 * as an int key, followed by its email string only the first time that instance is written, so
 * repeated references decode back to one object. read must consume values in exactly the order
 * write emits them.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("SpellCheckingInspection")
class `Contact$$Parcelable`(private val contact: Contact?): Parcelable, ParcelWrapper<Contact> {

    override fun getParcel(): Contact? {
        return contact
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Contact$$Parcelable`.write(contact, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Contact$$Parcelable`> = object: Parcelable.Creator<`Contact$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Contact$$Parcelable` {
                // Each unparcel starts with a new IdentityCollection, as writeToParcel also builds a new one for
                // each write.
                return `Contact$$Parcelable`(`Contact$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Contact$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Contact? {
            // This is the key that write emitted first; if the map already holds it, this instance
            // was decoded earlier in the same pass and no email follows.
            val integer = parcel.readInt()
            if (identityMap.containsKey(integer)) {
                // A key that is only reserved belongs to an object whose construction has not
                // finished, so meeting it again means a reference loop.
                if (identityMap.isReserved(integer)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(integer) as Contact?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.reserve()
                val email_ = parcel.readString()
                val contact = Contact(email_)
                // Storing the object under both the reserved id and the wire key lets later reads
                // of that key return this same instance.
                identityMap.put(id, contact)
                identityMap.put(integer, contact)
                return contact
            }
        }

        @JvmStatic
        fun write(contact: Contact?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means this instance is not in the collection yet, so its fields must
            // be written.
            val integer = identityMap.getKey(contact)
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                parcel.writeInt(identityMap.put(contact))
                val email = contact!!.email
                parcel.writeString(email)
            }
        }
    }
}
