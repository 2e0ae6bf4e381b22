package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Wraps a possibly null ProfileCapabilityResponse for a Parcel; getParcel returns the wrapped
 * value unchanged.
 */
class `ProfileCapabilityResponse$$Parcelable`(
    private val profileCapabilityResponse: ProfileCapabilityResponse?
) : Parcelable, f_2<ProfileCapabilityResponse?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(profileCapabilityResponse, dest, flags, a_2())
    }

    override fun getParcel(): ProfileCapabilityResponse? {
        return profileCapabilityResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProfileCapabilityResponse$$Parcelable`?> =
            object : Parcelable.Creator<`ProfileCapabilityResponse$$Parcelable`?> {
                override fun createFromParcel(
                    parcel: Parcel
                ): `ProfileCapabilityResponse$$Parcelable` {
                    return `ProfileCapabilityResponse$$Parcelable`(
                        `ProfileCapabilityResponse$$Parcelable`.read(
                            parcel,
                            a_2()
                        )
                    )
                }

                override fun newArray(i: Int): Array<`ProfileCapabilityResponse$$Parcelable`?> {
                    return arrayOfNulls<`ProfileCapabilityResponse$$Parcelable`?>(i)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel, identityMap: a_2
        ): ProfileCapabilityResponse? {
            val id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if (identityMap.a(id)) {
                if (identityMap.d(id)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(id) as ProfileCapabilityResponse?
            }
            // Reserve an identity while the instance is being built
            val newId: Int = identityMap.g()
            val sections: MutableList<Section?>?
            val sectionsLength = parcel.readInt()
            // A negative length marks a null list
            if (sectionsLength < 0) {
                sections = null
            } else {
                // A length of 0 yields an empty list, not null, which keeps the two cases apart.
                sections = ArrayList<Section?>(sectionsLength)
                for (i in 0..<sectionsLength) {
                    // The same identityMap is passed down, so sections share identities with this
                    // response within one parcel.
                    val sectionsEntry: Section? = `Section$$Parcelable`.read(parcel, identityMap)
                    sections.add(sectionsEntry)
                }
            }
            val newProfileCapabilityResponse = ProfileCapabilityResponse(sections)
            identityMap.f(newId, newProfileCapabilityResponse)
            identityMap.f(id, newProfileCapabilityResponse)
            return newProfileCapabilityResponse
        }

        @JvmStatic
        fun write(
            profileCapabilityResponse: ProfileCapabilityResponse?,
            parcel: Parcel, flags: Int, identityMap: a_2
        ) {
            val id = identityMap.c(profileCapabilityResponse)
            // Already written instances are referenced by their identity only
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            parcel.writeInt(identityMap.e(profileCapabilityResponse))
            val sections: MutableList<Section?>? = b_2.a(
                b_2.c_2<MutableList<Section?>?>(),
                ProfileCapabilityResponse::class.java,
                profileCapabilityResponse,
                "sections"
            )
            if (sections == null) {
                // -1 marks null; read treats any negative length as null.
                parcel.writeInt(-1)
            } else {
                // The count goes before the entries so read can size its list and loop exactly
                // that many times, e.g. 3 followed by three Section records.
                parcel.writeInt(sections.size)
                for (sectionsEntry in sections) {
                    // Entries may be null and are passed on as they are, so the list keeps its
                    // order and size.
                    `Section$$Parcelable`.write(sectionsEntry, parcel, flags, identityMap)
                }
            }
        }
    }
}
