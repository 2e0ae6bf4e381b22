/*
 * Moves a Logo through an Android Parcel and serves as the writer and reader that
 * Branding$$Parcelable delegates to. write emits an id from the shared IdentityCollection followed
 * by four strings, and read expects that same layout. Because Logo holds no nested objects, read
 * reserves a slot, reads straight through and then registers the finished instance.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Logo$$Parcelable`(private var logo: Logo?) : Parcelable,
    ParcelWrapper<Logo> {
    override fun getParcel(): Logo? {
        return logo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When a Logo is parceled on its own, a new collection starts here; inside a Branding, the
        // static write runs with the Branding's collection instead.
        write(logo, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Logo$$Parcelable`> =
            object : Parcelable.Creator<`Logo$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `Logo$$Parcelable` {
                    return `Logo$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`Logo$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            logo: Logo?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A result of -1 means this Logo has not yet been written into this parcel. Otherwise
            // only its earlier id is written, and read returns the Logo already built for it.
            val hashCode = identityMap.getKey(logo)
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
                return
            }
            // The id must come before the strings because read consumes it first to decide whether
            // any strings follow.
            parcel.writeInt(identityMap.put(logo))
            // The parcel order is fixed as companyLogo, title, titleColor, backgroundColor, and
            // each name string must match a Logo property.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Logo::class.java,
                    logo,
                    "companyLogo"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Logo::class.java,
                    logo,
                    "title"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Logo::class.java,
                    logo,
                    "titleColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Logo::class.java,
                    logo,
                    "backgroundColor"
                )
            )
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Logo? {
            val hashCode = parcel.readInt()
            // A known id is either a finished instance or one still being built (a cycle)
            if (identityMap.containsKey(hashCode)) {
                if (!identityMap.isReserved(hashCode)) {
                    return identityMap.get(hashCode) as Logo?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The slot is reserved before the strings are read, though with no nested readers
            // nothing can reach it in between.
            val realId: Int = identityMap.reserve()
            val companyLogo = parcel.readString()
            val title = parcel.readString()
            val titleColor = parcel.readString()
            val backgroundColor = parcel.readString()
            // With four String? parameters, a swapped argument would compile and only show up as
            // wrong values.
            val instance = Logo(companyLogo, title, titleColor, backgroundColor)
            // Both keys point at this instance, so a repeated id later in the same parcel resolves
            // here without reading four more strings.
            identityMap.put(realId, instance)
            identityMap.put(hashCode, instance)
            return instance
        }
    }
}
