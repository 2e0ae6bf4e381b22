/*
 * Wraps a NextPage so it can be written to and rebuilt from an Android Parcel. writeToParcel and
 * CREATOR each create a fresh IdentityCollection and hand off to the static write and read. Those
 * two must agree on one layout: an instance id, then limit, offset and totalSearchCount as ints,
 * then nextUrl as a string. The IdentityCollection ties ids to instances, so an object already
 * written with the same collection goes out as its id alone, and read returns the object it
 * already built.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NextPage$$Parcelable` : Parcelable, ParcelWrapper<NextPage> {
    /**
     * The wrapped value; getParcel returns this same reference.
     */
    private var nextPage: NextPage

    constructor(nextPage: NextPage) {
        this.nextPage = nextPage
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means back-references only link objects written within
        // this one call.
        write(this.nextPage, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): NextPage {
        return this.nextPage
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NextPage$$Parcelable`> =
            object : Parcelable.Creator<`NextPage$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `NextPage$$Parcelable` {
                    return `NextPage$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`NextPage$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NextPage {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an instance whose fields are still being read higher up
                // the call chain, so there is no finished object to return and reading stops.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(id) as NextPage
                }
            } else {
                // Reserving before reading fields lets a nested read that reaches this instance
                // again hit the isReserved check instead of recursing.
                val wrappedId = identityMap.reserve()
                // Fields are read in the order write emits them; for example, ints 20, 40, 95 and
                // then a null string rebuild NextPage(20, 40, 95, null).
                val limit: Int = parcel.readInt()
                val offset: Int = parcel.readInt()
                val totalSearchCount: Int = parcel.readInt()
                val nextUrl: String? = parcel.readString()
                val wrappedItem = NextPage(limit, offset, totalSearchCount, nextUrl)
                // Both the reserved id and the parcel's id now map to the finished instance, so
                // later lookups of either return it.
                identityMap.put(wrappedId, wrappedItem)
                identityMap.put(id, wrappedItem)
                return wrappedItem
            }
        }

        @JvmStatic
        fun write(
            nextPage: NextPage?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 when this instance has not yet been written with this identityMap.
            val id = identityMap.getKey(nextPage)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put registers the instance and returns an id, written ahead of the fields so
                // read can register what it builds under that id.
                parcel.writeInt(identityMap.put(nextPage))
                // getField reads the field by its name through reflection, so each name string
                // must match the NextPage property exactly.
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.java,
                        NextPage::class.java,
                        nextPage,
                        "limit"
                    )
                )
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.java,
                        NextPage::class.java,
                        nextPage,
                        "offset"
                    )
                )
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.java,
                        NextPage::class.java,
                        nextPage,
                        "totalSearchCount"
                    )
                )
                // A null nextUrl is written as a null string and comes back as null from
                // readString.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        NextPage::class.java,
                        nextPage,
                        "nextUrl"
                    )
                )
            }
        }
    }
}
