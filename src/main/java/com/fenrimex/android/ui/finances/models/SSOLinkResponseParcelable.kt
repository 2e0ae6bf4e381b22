/*
 * Lets an SSOLinkResponse travel through an Android Parcel, using the same identity scheme as the
 * other Parceler wrappers. write emits an identity id from the IdentityCollection. An instance
 * seen before gets only its id; a new one gets the id followed by id and link as strings. read
 * takes the leading id, returns an already-built instance if there is one, and otherwise reads the
 * two strings in the same order and records the result. Changing the field order on one side only
 * would swap id and link.
 */
package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SSOLinkResponse$$Parcelable`(private val response: SSOLinkResponse?) : Parcelable,
    ParcelWrapper<SSOLinkResponse?> {

    override fun getParcel(): SSOLinkResponse? {
        return response
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each top-level write uses a fresh IdentityCollection, so shared instances are tracked
        // only within this parcel.
        write(response, parcel, i, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SSOLinkResponse$$Parcelable`?> =
            object : Parcelable.Creator<`SSOLinkResponse$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `SSOLinkResponse$$Parcelable` {
                    return `SSOLinkResponse$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(i: Int): Array<`SSOLinkResponse$$Parcelable`?> {
                    return arrayOfNulls(i)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            parcelIdentityMap: IdentityCollection
        ): SSOLinkResponse? {
            val readInt: Int = parcel.readInt()
            // A known id returns the instance already read. A reserved id means the instance is
            // still under construction, so a loop is reported instead.
            if (parcelIdentityMap.containsKey(readInt)) {
                if (!parcelIdentityMap.isReserved(readInt)) {
                    return parcelIdentityMap.get<Any?>(readInt) as SSOLinkResponse?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // Reserving before reading the strings marks this instance as in progress, which is
            // what the reserved check above tests.
            val g: Int = parcelIdentityMap.reserve()
            val readString: String? = parcel.readString()
            val readString2: String? = parcel.readString()
            val sSOLinkResponse = SSOLinkResponse(
                readString,
                readString2
            )
            // The instance is recorded under both the reserved slot and the id from the parcel, so
            // either id resolves to it.
            parcelIdentityMap.put(g, sSOLinkResponse)
            parcelIdentityMap.put(readInt, sSOLinkResponse)
            return sSOLinkResponse
        }

        @JvmStatic
        fun write(
            sSOLinkResponse: SSOLinkResponse?,
            parcel: Parcel,
            i: Int,
            parcelIdentityMap: IdentityCollection
        ) {
            // -1 means not yet written. Otherwise only the earlier id is emitted and the fields
            // are skipped.
            val c = parcelIdentityMap.getKey(sSOLinkResponse)
            if (c != -1) {
                parcel.writeInt(c)
                return
            }
            parcel.writeInt(parcelIdentityMap.put(sSOLinkResponse))
            // id is written first and link second, matching readString and readString2 in read.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    SSOLinkResponse::class.java,
                    sSOLinkResponse,
                    "id"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    SSOLinkResponse::class.java,
                    sSOLinkResponse,
                    "link"
                )
            )
        }
    }
}
