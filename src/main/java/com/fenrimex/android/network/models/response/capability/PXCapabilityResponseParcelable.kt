/*
 * Converts a PXCapabilityResponse to and from a Parcel, covering a nullable Boolean, a nullable
 * string and a nullable list of PageObject. write emits an identity int and then the fields in
 * order. These are a presence marker plus value for the Boolean, the string, then a size int and
 * each page. read consumes the same sequence in the same order. Pages go through
 * PageObject$$Parcelable with the shared IdentityCollection, so both wrappers use one map within a
 * single write or read.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PXCapabilityResponse$$Parcelable` : Parcelable, ParcelWrapper<PXCapabilityResponse> {

    private var pXCapabilityResponse: PXCapabilityResponse?

    constructor(pXCapabilityResponse: PXCapabilityResponse?) {
        this.pXCapabilityResponse = pXCapabilityResponse
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(pXCapabilityResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PXCapabilityResponse? {
        return pXCapabilityResponse
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`PXCapabilityResponse$$Parcelable`> = object : Parcelable.Creator<`PXCapabilityResponse$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `PXCapabilityResponse$$Parcelable` {
                return `PXCapabilityResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PXCapabilityResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): PXCapabilityResponse {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as PXCapabilityResponse
            }

            // Reserved before fields and pages are read, so a nested read that reaches this
            // identity throws instead of returning an unfinished object.
            val reservation = identityMap.reserve()
            // a negative marker stands for a null value
            val onlyIDCardExpMarker = parcel.readInt()
            
            // The nullable Boolean takes one or two ints. A lone -1 means null, while marker 1 is
            // followed by 1 for true or 0 for false; for example, ints 1, 0 read as false.
            val onlyIDCardExp = if (onlyIDCardExpMarker < 0) null else parcel.readInt() == 1
            
            // The string must be read after the Boolean ints and before the page count, mirroring
            // write.
            val employeeType = parcel.readString()
            
            // -1 means a null list, while 0 gives an empty one.
            val size = parcel.readInt()
            val pages: ArrayList<PageObject>?
            if(size >= 0) {
                // Pages are always rebuilt as an ArrayList, whatever List implementation was
                // written.
                pages = ArrayList(size)
                for (i in 0 until size) {
                    // Each page reads from the same identityMap the response uses.
                    pages.add(`PageObject$$Parcelable`.read(parcel, identityMap))
                }
            } else {
                pages = null
            }

            val pXCapabilityResponse = PXCapabilityResponse(onlyIDCardExp, employeeType, pages)
            // Both keys map to the finished response, so repeats of this identity resolve to this
            // instance.
            identityMap.put(reservation, pXCapabilityResponse)
            identityMap.put(identity, pXCapabilityResponse)
            return pXCapabilityResponse
        }

        @JvmStatic
        fun write(pXCapabilityResponse: PXCapabilityResponse?, parcel: android.os.Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(pXCapabilityResponse)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(pXCapabilityResponse))
                // The field is fetched as the boxed Boolean so null can be detected and written as
                // the single marker -1.
                if(InjectionUtil.getField(Boolean::class.javaObjectType, PXCapabilityResponse::class.java, pXCapabilityResponse, "onlyIDCardExp") == null) {
                    parcel.writeInt(-1) 
                } else {
                    parcel.writeInt(1) 
                    // Marker 1 is followed by the value as 1 or 0, matching read's two-int path.
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, PXCapabilityResponse::class.java, pXCapabilityResponse, "onlyIDCardExp")) 1 else 0) 
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, PXCapabilityResponse::class.java, pXCapabilityResponse, "employeeType")) 
                // A null page list is written as the same -1 marker read checks for.
                if(InjectionUtil.getField(InjectionUtil.GenericType<List<PageObject>>(), PXCapabilityResponse::class.java, pXCapabilityResponse, "pages") == null) {
                    parcel.writeInt(-1) 
                } else {
                    // The page count precedes the page records so read knows how many to consume.
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<PageObject>>(), PXCapabilityResponse::class.java, pXCapabilityResponse, "pages").size) 
                    for( pageObject in InjectionUtil.getField(InjectionUtil.GenericType<List<PageObject>>(), PXCapabilityResponse::class.java, pXCapabilityResponse, "pages")) {
                        // Each page is written with the same identityMap as the response.
                        `PageObject$$Parcelable`.write(pageObject, parcel, parcelFlags, identityMap) 
                    }
                }
            }
        }
    }
}
