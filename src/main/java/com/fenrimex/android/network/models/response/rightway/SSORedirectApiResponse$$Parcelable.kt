/*
 * Converts an SSORedirectApiResponse to and from an Android Parcel so it can be passed wherever a
 * Parcelable is required. writeToParcel and CREATOR.createFromParcel delegate to the companion's
 * write and read. Those two share an IdentityCollection that pairs integer keys in the stream with
 * instances. A first-seen instance is written as a new key followed by ssoType, slug and
 * redirectUrl, and a repeat is written as its key alone. read must take the same sequence in the
 * same order.
 */
package com.fenrimex.android.network.models.response.rightway

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads [SSORedirectApiResponse] field by field.
 */
class `SSORedirectApiResponse$$Parcelable`(private var sSORedirectApiResponse: com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse) : Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse> {

    /**
     * Returns the instance given to the constructor, or the one rebuilt by createFromParcel.
     */
    override fun getParcel(): com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse {

        return sSORedirectApiResponse

    }

    override fun describeContents(): Int {

        return 0

    }

    /**
     * Each top-level write gets its own new IdentityCollection, and createFromParcel reads with a new one too.
     */
    override fun writeToParcel(parcel: Parcel, s: Int) {

        write(sSORedirectApiResponse, parcel, s, IdentityCollection())

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<com.fenrimex.android.network.models.response.rightway.`SSORedirectApiResponse$$Parcelable`> = object : Parcelable.Creator<com.fenrimex.android.network.models.response.rightway.`SSORedirectApiResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): com.fenrimex.android.network.models.response.rightway.`SSORedirectApiResponse$$Parcelable` {

                return `SSORedirectApiResponse$$Parcelable`(read(parcel, IdentityCollection()))

            }

            override fun newArray(size: Int): Array<com.fenrimex.android.network.models.response.rightway.`SSORedirectApiResponse$$Parcelable`?> {

                return arrayOfNulls(size)

            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelIdentityMap: IdentityCollection): com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse {

            // The first int is the key written ahead of the fields; a known key means the object
            // was already rebuilt from this stream.
            val id = parcel.readInt()

            if (parcelIdentityMap.containsKey(id)) {

                // A key that is reserved but not yet filled points at an instance still being
                // built, so it cannot be returned and reading stops with an exception.
                if (parcelIdentityMap.isReserved(id)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

                } else {

                    return parcelIdentityMap.get(id) as com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse

                }

            } else {

                // The slot is reserved before the fields are read and stays reserved until put
                // fills it below.
                val parcelableId = parcelIdentityMap.reserve()
                // The three strings are read in the order write emits them; a null written by
                // writeString comes back as null here.
                val SSORedirectApiResponse_ssoType = parcel.readString()
                val SSORedirectApiResponse_slug = parcel.readString()
                val SSORedirectApiResponse_redirectUrl = parcel.readString()

                val SSORedirectApiResponse_SSORedirectApiResponse = com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse(SSORedirectApiResponse_ssoType, SSORedirectApiResponse_slug, SSORedirectApiResponse_redirectUrl)

                parcelIdentityMap.put(parcelableId, SSORedirectApiResponse_SSORedirectApiResponse)
                // Registering under the stream key lets later occurrences of that key return this
                // same object.
                parcelIdentityMap.put(id, SSORedirectApiResponse_SSORedirectApiResponse)

                return SSORedirectApiResponse_SSORedirectApiResponse

            }
        }

        @JvmStatic
        fun write(SSORedirectApiResponse_SSORedirectApiResponse: com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse, parcel: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {

            // getKey yields -1 when this instance has not been written with this map yet.
            val key = parcelIdentityMap.getKey(SSORedirectApiResponse_SSORedirectApiResponse)

            if (key != -1) {

                // A repeat instance is written as its key only; read then returns the object it
                // built first.
                parcel.writeInt(key)

            } else {

                // put assigns a new key, which is written before the fields so read can register
                // the instance under it.
                parcel.writeInt(parcelIdentityMap.put(SSORedirectApiResponse_SSORedirectApiResponse))

                // Each field is looked up by its name string through InjectionUtil, so renaming a
                // property requires the matching string to change.
                val SSORedirectApiResponse_ssoType = InjectionUtil.getField(String::class.java, SSORedirectApiResponse::class.java, SSORedirectApiResponse_SSORedirectApiResponse, "ssoType")

                parcel.writeString(SSORedirectApiResponse_ssoType)

                val SSORedirectApiResponse_slug = InjectionUtil.getField(String::class.java, SSORedirectApiResponse::class.java, SSORedirectApiResponse_SSORedirectApiResponse, "slug")

                parcel.writeString(SSORedirectApiResponse_slug)

                val SSORedirectApiResponse_redirectUrl = InjectionUtil.getField(String::class.java, SSORedirectApiResponse::class.java, SSORedirectApiResponse_SSORedirectApiResponse, "redirectUrl")

                parcel.writeString(SSORedirectApiResponse_redirectUrl)

            }
        }
    }


}
