/*
 * Packs a Specialty into an Android Parcel and rebuilds it, either on its own through
 * writeToParcel and CREATOR, or as an item inside the response writer and reader, which pass in
 * their shared IdentityCollection. A specialty already written under the same collection is stored
 * as its key only; otherwise a new key is followed by code and then name.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Specialty$$Parcelable`
(private val specialty: Specialty) : Parcelable, ParcelWrapper<Specialty> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(specialty, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Specialty = specialty

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Specialty$$Parcelable`> = object : Parcelable.Creator<`Specialty$$Parcelable`> {
            // A standalone read starts a fresh collection, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = `Specialty$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`Specialty$$Parcelable`?> = arrayOfNulls(size)

        }

        @JvmStatic
        fun write(entity: Specialty, out: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            val id = identity.getKey(entity)
            if (id != -1) {
                out.writeInt(id)
            } else {
                // New entities get a key from put; the two strings follow in the order read
                // expects: code, then name.
                out.writeInt(identity.put(entity))
                // Parcel.writeString accepts null, so a null code or name comes back as null.
                out.writeString(InjectionUtil.getField(String::class.java, Specialty::class.java, entity, "code"))
                out.writeString(InjectionUtil.getField(String::class.java, Specialty::class.java, entity, "name"))
            }
        }

        @JvmStatic
        fun read(parcelValue: Parcel, identity: IdentityCollection): Specialty {
            val id = parcelValue.readInt()
            when {
                // A key seen earlier returns the instance built then, so a specialty shared
                // between lists comes back as one object.
                identity.containsKey(id) -> {
                    // A reserved id means the instance is still being built.
                    if (identity.isReserved(id)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return identity.get(id) as Specialty
                }
                else -> {
                    // The key is reserved before reading, which keeps the loop check consistent
                    // with the other readers even though a Specialty has no nested objects.
                    val entityId = identity.reserve()
                    val code: String?
                    code = parcelValue.readString()
                    val name: String?
                    name = parcelValue.readString()
                    val target = Specialty(code, name)
                    // Storing the result under both keys lets later references through either key
                    // resolve to this instance.
                    identity.put(entityId, target)
                    identity.put(id, target)
                    return target
                }
            }
        }

    }
}
