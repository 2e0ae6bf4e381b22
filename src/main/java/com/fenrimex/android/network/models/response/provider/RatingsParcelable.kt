/*
 * Wraps a Ratings for writing to and rebuilding from an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and delegate to the static write and read. Every Ratings
 * field is nullable, so write puts an int marker before each one: 1 followed by the value, or -1
 * with no value. read checks each marker before deciding whether to read a value, so both sides
 * must keep the same field order. An instance already written with the same collection goes out as
 * its id alone.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Ratings$$Parcelable` : Parcelable, ParcelWrapper<Ratings> {

    private var ratings: Ratings

    constructor(ratings: Ratings) {
        this.ratings = ratings
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection per call limits back-references to objects written in this
        // call.
        write(this.ratings, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Ratings {
        return this.ratings
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Ratings$$Parcelable`> =
            object : Parcelable.Creator<`Ratings$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `Ratings$$Parcelable` {
                    return `Ratings$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`Ratings$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Ratings {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            return if (identityMap.containsKey(id)) {
                // A reserved id means that instance is still being read further up the call chain,
                // so there is no finished object to return.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get(id) as Ratings
                }
            } else {
                // Reserving first means a read that loops back to this instance hits the
                // isReserved check.
                val wrappedId = identityMap.reserve()
                // A negative marker means the value was null
                val average = if (parcel.readInt() < 0) null else parcel.readFloat()
                // For example, the ints and floats 1, 4.5, -1, 1, 9.0 read as average 4.5, count
                // null and total 9.0. After a -1 marker no value follows, so the next readInt is
                // already the next marker.
                val count = if (parcel.readInt() < 0) null else parcel.readInt()
                val total = if (parcel.readInt() < 0) null else parcel.readFloat()
                val wrappedItem = Ratings(average, count, total)
                // Both ids now map to the built instance.
                identityMap.put(wrappedId, wrappedItem)
                identityMap.put(id, wrappedItem)
                wrappedItem
            }
        }

        @JvmStatic
        fun write(
            ratings: Ratings?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this instance is not yet registered in identityMap.
            val id = identityMap.getKey(ratings)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put returns the id, written first so read can register the rebuilt instance
                // under it.
                parcel.writeInt(identityMap.put(ratings))
                // javaObjectType asks for the boxed Float so a null field can be returned and
                // compared; the field is read again below to write its value.
                if (InjectionUtil.getField(
                        Float::class.javaObjectType,
                        Ratings::class.java,
                        ratings,
                        "average"
                    ) == null
                ) {
                    // -1 with no value after it marks a null average; read then skips readFloat
                    // and stays aligned.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(
                        InjectionUtil.getField(
                            Float::class.javaObjectType,
                            Ratings::class.java,
                            ratings,
                            "average"
                        )
                    )
                }
                // count follows the same marker scheme, with an int value.
                if (InjectionUtil.getField(
                        Int::class.javaObjectType,
                        Ratings::class.java,
                        ratings,
                        "count"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType,
                            Ratings::class.java,
                            ratings,
                            "count"
                        )
                    )
                }
                // total follows the same marker scheme, with a float value.
                if (InjectionUtil.getField(
                        Float::class.javaObjectType,
                        Ratings::class.java,
                        ratings,
                        "total"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(
                        InjectionUtil.getField(
                            Float::class.javaObjectType,
                            Ratings::class.java,
                            ratings,
                            "total"
                        )
                    )
                }
            }
        }
    }
}
