/*
 * Moves a CountData through an Android Parcel using a Parcelable wrapper and companion read and
 * write routines. writeToParcel and createFromParcel each start a fresh IdentityCollection and
 * pass it to write or read, and those two must handle values in exactly the same order. Every
 * record begins with an identity int. An instance already in the collection is written as that int
 * alone, and read returns the stored object for it. Each nullable Int field is stored as a marker
 * int: -1 for null, or 1 followed by the value.
 */
package com.fenrimex.android.network.models.response.announcements

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped object may be null, and getParcel returns it unchanged.
 */
class `CountData$$Parcelable`(
    private val countData: CountData?,
) : Parcelable, ParcelWrapper<CountData> {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // A new collection per top-level write matches the fresh one createFromParcel builds, so
        // identities on both sides are numbered from the same starting state.
        write(countData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CountData? = countData

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<`CountData$$Parcelable`> {
                override fun newArray(size: Int): Array<`CountData$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(dest: Parcel): `CountData$$Parcelable` {
                    return `CountData$$Parcelable`(read(dest, IdentityCollection()))
                }
            }

        @JvmStatic
        fun read(
            dest: Parcel,
            identityMap: IdentityCollection,
        ): CountData {
            // The first int of every record is the identity the writer assigned, or an identity
            // written earlier when the record only refers back to an existing instance.
            val identity = dest.readInt()
            return if (identityMap.containsKey(identity)) {
                // A known but still reserved identity belongs to an instance whose fields are
                // still being read, so there is no finished object to return and reading stops
                // with an exception.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.",
                    )
                }
                identityMap.get(identity)
            } else {
                // The slot is reserved before any field is read, so a nested read that meets this
                // instance again hits the reserved check above instead of recursing.
                val reservedId: Int = identityMap.reserve()
                // Named arguments are evaluated in the order written, so this list fixes the read
                // order and must match the field order in write. For published=5, archived=null,
                // expired=0 the ints after the identity are 1, 5, -1, 1, 0.
                val instance =
                    CountData(
                        published =
                            if (dest.readInt() < 0) {
                                null
                            } else {
                                dest.readInt()
                            },
                        archived =
                            if (dest.readInt() < 0) {
                                null
                            } else {
                                dest.readInt()
                            },
                        expired =
                            if (dest.readInt() < 0) {
                                null
                            } else {
                                dest.readInt()
                            },
                    )
                // The instance is stored under both the reserved id and the parcel's identity, so
                // later records that refer to either number resolve to this same object.
                identityMap.put(
                    reservedId,
                    instance,
                )
                identityMap.put(
                    identity,
                    instance,
                )
                instance
            }
        }

        @JvmStatic
        fun write(
            instance: CountData?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            // A result of -1 means this instance has not yet been written with this collection.
            val identity: Int = identityMap.getKey(instance)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                // put registers the instance and returns its new identity, which is written before
                // the fields so read can register it under the same number.
                dest.writeInt(identityMap.put(instance))
                // Fields are fetched by reflection through their name strings, so renaming a
                // property in CountData without changing these strings breaks writing.
                if (InjectionUtil.getField(
                        Int::class.javaObjectType,
                        CountData::class.java,
                        instance,
                        "published",
                    ) == null
                ) {
                    // Only -1 is written for a null count, with no value after it; read treats any
                    // negative marker as null and reads nothing more for that field.
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType,
                            CountData::class.java,
                            instance,
                            "published",
                        ),
                    )
                }
                if (InjectionUtil.getField(
                        Int::class.javaObjectType,
                        CountData::class.java,
                        instance,
                        "archived",
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType,
                            CountData::class.java,
                            instance,
                            "archived",
                        ),
                    )
                }
                if (InjectionUtil.getField(
                        Int::class.javaObjectType,
                        CountData::class.java,
                        instance,
                        "expired",
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType,
                            CountData::class.java,
                            instance,
                            "expired",
                        ),
                    )
                }
            }
        }
    }
}
