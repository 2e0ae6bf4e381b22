/*
 * Carries a PrismRedirectUrlResponse across an Android Parcel by wrapping it, with the companion's
 * write and read turning it into a stream and back. writeToParcel and CREATOR each start a pass
 * with a fresh IdentityCollection, and write or read use it as shared state for that pass. A
 * record is an int identity followed by the url string, so read must consume values in exactly the
 * order write produced them.
 */
package com.fenrimex.android.network.models.response.prism

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PrismRedirectUrlResponse$$Parcelable`(
    private val prismRedirectUrlResponse: PrismRedirectUrlResponse?
) : Parcelable, ParcelWrapper<PrismRedirectUrlResponse?> {
    /**
     * Returns 0 because nothing special, such as a file descriptor, is written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection is made for every top-level write, and createFromParcel also starts from a new
        // one, so both sides begin from the same state.
        write(prismRedirectUrlResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PrismRedirectUrlResponse? {
        return prismRedirectUrlResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PrismRedirectUrlResponse$$Parcelable`?> =
            object : Parcelable.Creator<`PrismRedirectUrlResponse$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `PrismRedirectUrlResponse$$Parcelable` {
                    return `PrismRedirectUrlResponse$$Parcelable`(
                        `PrismRedirectUrlResponse$$Parcelable`.read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(i: Int): Array<`PrismRedirectUrlResponse$$Parcelable`?> {
                    return arrayOfNulls<`PrismRedirectUrlResponse$$Parcelable`?>(i)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): PrismRedirectUrlResponse? {
            val id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Hands back the object already built for this identity, so a repeated reference
                // yields the same instance rather than a copy.
                return identityMap.get<Any?>(id) as PrismRedirectUrlResponse?
            }
            // Reserve an identity while the instance is being built
            val newId: Int = identityMap.reserve()
            // The url follows the identity int directly, which is where write places it.
            val url = parcel.readString()
            val newPrismRedirectUrlResponse = PrismRedirectUrlResponse(url)
            // Storing under both the reserved key and the identity from the parcel fills the
            // reservation and lets later records carrying that identity resolve here.
            identityMap.put(newId, newPrismRedirectUrlResponse)
            identityMap.put(id, newPrismRedirectUrlResponse)
            return newPrismRedirectUrlResponse
        }

        @JvmStatic
        fun write(
            prismRedirectUrlResponse: PrismRedirectUrlResponse?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 when this instance has not yet been recorded in the current pass.
            val id = identityMap.getKey(prismRedirectUrlResponse)
            // Already written instances are referenced by their identity only
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // put records the instance and returns its new identity. Writing that identity first
            // lets read register the rebuilt object under the same number.
            parcel.writeInt(identityMap.put(prismRedirectUrlResponse))
            // The field is looked up by the name string "url", so it must match the property name
            // in PrismRedirectUrlResponse.
            val url = InjectionUtil.getField(
                String::class.java,
                PrismRedirectUrlResponse::class.java,
                prismRedirectUrlResponse,
                "url"
            )
            parcel.writeString(url)
        }
    }
}
