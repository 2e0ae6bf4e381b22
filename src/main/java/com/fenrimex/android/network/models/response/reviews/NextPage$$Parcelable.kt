/*
 * Flattens a NextPage into an Android Parcel and rebuilds it, wrapping it as a Parcelable through
 * Parceler's ParcelWrapper. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. Other wrappers call write and read with a shared
 * collection, so an instance reached twice is written in full once and afterwards only referenced
 * by its id. read must consume values in exactly the order write emits them.
 */
package com.fenrimex.android.network.models.response.reviews

import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the NextPage being sent or just received, which may be null; getParcel returns it
 * unchanged.
 */
class `NextPage$$Parcelable`(
    private var nextPage: NextPage?
) : Parcelable, ParcelWrapper<NextPage> {

    override fun getParcel(): NextPage? {
        return this.nextPage
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        `NextPage$$Parcelable`.write(this.nextPage, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NextPage$$Parcelable`> = object : Parcelable.Creator<`NextPage$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `NextPage$$Parcelable` {
                return `NextPage$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NextPage$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads one identity int first. A fresh id is followed by the field block that write
         * emits; a known id returns the instance already rebuilt under it.
         */
        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): NextPage? {
            val out: NextPage?
            val id = parcel.readInt()
            // An already known identity refers to a shared (or null) instance
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    out = identityMap.get(id) as NextPage?
                }
            } else {
                // The slot is reserved before the fields are read, so meeting this id again while
                // it is still reserved throws instead of recursing. Both the reserved slot and the
                // written id then map to the result.
                val identifier = identityMap.reserve()
                // Each nullable number is a marker int followed by its value only when the marker
                // is not negative. For example, limit=20 arrives as 1, 20, while a null offset is
                // the lone -1, so its value read is skipped.
                val limit = if (parcel.readInt() < 0) null else parcel.readInt()
                val offset = if (parcel.readInt() < 0) null else parcel.readLong()
                val totalSearchCount = if (parcel.readInt() < 0) null else parcel.readLong()
                val nextUrl = parcel.readString()

                out = NextPage(limit, offset, totalSearchCount, nextUrl)

                identityMap.put(identifier, out)
                identityMap.put(id, out)
            }

            return out
        }

        /**
         * If identityMap already numbered this instance (getKey gave something other than -1),
         * only that id is written. Otherwise the instance is registered, its new id is written,
         * and its four fields follow, read reflectively by property name.
         */
        @JvmStatic
        fun write(nextPage: NextPage?, parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(nextPage)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(nextPage))
                // Nullable values are preceded by a marker: -1 for null, 1 for present
                if (InjectionUtil.getField(Int::class.javaObjectType, NextPage::class.java, nextPage, "limit") != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, NextPage::class.java, nextPage, "limit"))
                } else {
                    parcel.writeInt(-1)
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, NextPage::class.java, nextPage, "offset") != null) {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NextPage::class.java, nextPage, "offset"))
                } else {
                    parcel.writeInt(-1)
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, NextPage::class.java, nextPage, "totalSearchCount") != null) {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, NextPage::class.java, nextPage, "totalSearchCount"))
                } else {
                    parcel.writeInt(-1)
                }
                // nextUrl has no marker because writeString records a null itself and readString
                // returns it.
                parcel.writeString(InjectionUtil.getField(String::class.java, NextPage::class.java, nextPage, "nextUrl"))
            }
        }
    }
}
