/*
 * Carries a ProfileCapabilityResponse across an Android Parcel. Its only property is a nullable
 * list of nullable Section values. A record is an identity int, then a length int, then one
 * Section record per entry. Entries go through Section$$Parcelable's write and read with the same
 * IdentityCollection and flags, so one pass covers the response and its sections together. A
 * length of -1 stands for a null list.
 */
package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProfileCapabilityResponse$$Parcelable`(
    private val profileCapabilityResponse: ProfileCapabilityResponse?
) : Parcelable, ParcelWrapper<ProfileCapabilityResponse?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write keeps identities scoped to this parcel.
        write(profileCapabilityResponse, dest, flags, IdentityCollection())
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
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(i: Int): Array<`ProfileCapabilityResponse$$Parcelable`?> {
                    return arrayOfNulls<`ProfileCapabilityResponse$$Parcelable`?>(i)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel, identityMap: IdentityCollection
        ): ProfileCapabilityResponse? {
            val id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved identity is one whose object is still being built. Reaching it
                    // again means a loop, so the read throws.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returns the already built response for a repeated identity, so no list data
                // follows it.
                return identityMap.get<Any>(id) as ProfileCapabilityResponse?
            }
            // Reserve an identity while the instance is being built
            val newId: Int = identityMap.reserve()
            // The list stays nullable so that a null written by write comes back as null, not as
            // an empty list.
            val sections: MutableList<Section?>?
            val sectionsLength = parcel.readInt()
            // A negative length marks a null list
            if (sectionsLength < 0) {
                sections = null
            } else {
                // For example, a length of 3 makes a list sized for three and reads three Section
                // records. A length of 0 gives an empty list, which stays distinct from the null
                // that -1 produces.
                sections = ArrayList<Section?>(sectionsLength)
                for (i in 0..<sectionsLength) {
                    // Passing the same identityMap keeps section identities in the same pass as
                    // the response.
                    val sectionsEntry: Section? = `Section$$Parcelable`.read(parcel, identityMap)
                    sections.add(sectionsEntry)
                }
            }
            val newProfileCapabilityResponse = ProfileCapabilityResponse(sections)
            // Both the reserved key and the parcel's identity now map to the finished response.
            identityMap.put(newId, newProfileCapabilityResponse)
            identityMap.put(id, newProfileCapabilityResponse)
            return newProfileCapabilityResponse
        }

        @JvmStatic
        fun write(
            profileCapabilityResponse: ProfileCapabilityResponse?,
            parcel: Parcel, flags: Int, identityMap: IdentityCollection
        ) {
            val id = identityMap.getKey(profileCapabilityResponse)
            // Already written instances are referenced by their identity only
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // The identity comes first so read can register the rebuilt response under the same
            // key.
            parcel.writeInt(identityMap.put(profileCapabilityResponse))
            // GenericType supplies the list's element type for the lookup of the field named
            // "sections".
            val sections: MutableList<Section?>? = InjectionUtil.getField(
                InjectionUtil.GenericType<MutableList<Section?>?>(),
                ProfileCapabilityResponse::class.java,
                profileCapabilityResponse,
                "sections"
            )
            if (sections == null) {
                // -1 marks a null list, which read's negative-length check turns back into null.
                parcel.writeInt(-1)
            } else {
                // The size goes ahead of the entries so read knows how many Section reads to make.
                parcel.writeInt(sections.size)
                for (sectionsEntry in sections) {
                    // Every entry, null included, goes to Section$$Parcelable.write, which gets
                    // this pass's flags and identityMap.
                    `Section$$Parcelable`.write(sectionsEntry, parcel, flags, identityMap)
                }
            }
        }
    }
}
