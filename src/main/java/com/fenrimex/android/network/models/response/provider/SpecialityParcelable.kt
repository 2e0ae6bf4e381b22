/*
 * Wraps a Speciality for writing to and rebuilding from an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and delegate to the static write and read. Their
 * layout is an instance id, serviceTypeId and name as strings, then isSelected as an int. An
 * instance already written with the same collection goes out as its id alone, and read returns the
 * object already built for that id.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Speciality$$Parcelable` : Parcelable, ParcelWrapper<Speciality> {

    private var speciality: Speciality

    constructor(speciality: Speciality) {
        this.speciality = speciality
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection per call limits back-references to this one write.
        write(this.speciality, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Speciality {
            return this.speciality
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Speciality$$Parcelable`> =
            object : Parcelable.Creator<`Speciality$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `Speciality$$Parcelable` {
                    return `Speciality$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`Speciality$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Speciality {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            return if (identityMap.containsKey(id)) {
                // A reserved id marks an instance still being built, so seeing it again means a
                // cycle and reading stops.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get(id) as Speciality
                }
            } else {
                // Reserving before reading fields lets a loop back to this instance reach the
                // isReserved check.
                val wrappedId = identityMap.reserve()
                // Both casts to String throw if the parcel holds a null string at that position.
                val serviceTypeId: String = parcel.readString() as String
                val name: String = parcel.readString() as String
                // Only 1 reads as true, and write emits only 1 or 0. For example, an id, "s1",
                // "Name", 1 rebuilds Speciality("s1", "Name", true).
                val isSelected: Boolean = parcel.readInt() == 1
                val wrappedItem = Speciality(serviceTypeId, name, isSelected)
                identityMap.put(wrappedId, wrappedItem)
                identityMap.put(id, wrappedItem)
                wrappedItem
            }
        }

        @JvmStatic
        fun write(
            speciality: Speciality,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            // -1 means this instance is not yet in identityMap.
            val id = identityMap.getKey(speciality)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put returns the id, written before the fields so read can register the rebuilt
                // instance under it.
                parcel.writeInt(identityMap.put(speciality))
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        Speciality::class.java,
                        speciality,
                        "serviceTypeId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        Speciality::class.java,
                        speciality,
                        "name"
                    )
                )
                // Boolean::class.java is the primitive boolean type matching the non-null field;
                // true is written as 1 and false as 0.
                parcel.writeInt(if (InjectionUtil.getField(
                        Boolean::class.java,
                        Speciality::class.java,
                        speciality,
                        "isSelected"
                    )
                    ) 1 else 0
                )
            }
        }
    }
}
