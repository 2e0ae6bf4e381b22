/*
 * Lets a PrismRedirectUrlRequest travel in a Parcel as an int identity followed by its
 * redirect_url string. Android's writeToParcel and CREATOR route to the static write and read,
 * each starting a new IdentityCollection. Ids recorded there let a repeated instance in one pass
 * be written once and later read back as the same object, while an id that is still reserved
 * mid-build is rejected.
 */
package com.fenrimex.android.network.models.request.prism

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Wraps one request; getParcel returns it as given.
 */
class `PrismRedirectUrlRequest$$Parcelable`(private val parcel: PrismRedirectUrlRequest) :
    Parcelable,
    ParcelWrapper<PrismRedirectUrlRequest?> {
    override fun getParcel(): PrismRedirectUrlRequest {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(this.parcel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PrismRedirectUrlRequest$$Parcelable`?> =
            object : Parcelable.Creator<`PrismRedirectUrlRequest$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `PrismRedirectUrlRequest$$Parcelable` {
                    return `PrismRedirectUrlRequest$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`PrismRedirectUrlRequest$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PrismRedirectUrlRequest {
            val identity: Int = parcel.readInt()
            // A known identity refers to an instance already read or still being built
            if (identityMap.containsKey(identity)) {
                // A reserved id has no built instance yet, so the read stops with an exception
                // instead of returning one.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as PrismRedirectUrlRequest
            }
            // Reserved until the instance is built; a reserved id met above raises
            // ParcelerRuntimeException.
            val key: Int = identityMap.reserve()
            // The redirect_url property is read into buffer_redirectUrl; a null string fails with
            // NullPointerException at the !! below.
            var buffer_redirectUrl: String? = parcel.readString()
            val parcel_ = PrismRedirectUrlRequest(
                redirect_url = buffer_redirectUrl!!
            )
            identityMap.put(key, parcel_)
            identityMap.put(identity, parcel_)
            return parcel_
        }

        @JvmStatic
        fun write(`object`: PrismRedirectUrlRequest, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this pass, which selects the else
            // branch.
            var id_Parcel_object_: Int = identityMap.getKey(`object`)
            // An instance written before is written as its id only
            if (id_Parcel_object_ != -1) {
                parcel.writeInt(id_Parcel_object_)
            } else {
                id_Parcel_object_ = identityMap.put(`object`)
                parcel.writeInt(id_Parcel_object_)
                // The field lookup uses the literal name "redirect_url", so it must match the
                // property name exactly; a request whose redirect_url is "abc" is written as its
                // id followed by "abc".
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        PrismRedirectUrlRequest::class.java,
                        `object`,
                        "redirect_url"
                    )
                )
            }
        }
    }
}
