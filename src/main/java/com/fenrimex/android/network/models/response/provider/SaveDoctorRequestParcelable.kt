/*
 * Wraps a SaveDoctorRequest for writing to and rebuilding from an Android Parcel. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and delegate to the static write and read.
 * Their layout is an instance id, then the doctorId string. An instance already written with the
 * same collection goes out as its id alone, and read returns the object already built for that id.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SaveDoctorRequest$$Parcelable` : Parcelable, ParcelWrapper<SaveDoctorRequest> {
    private var saveDoctorRequest: SaveDoctorRequest

    constructor(saveDoctorRequest: SaveDoctorRequest) {
        this.saveDoctorRequest = saveDoctorRequest
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call keeps ids local to this single write.
        write(this.saveDoctorRequest, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): SaveDoctorRequest {
        return this.saveDoctorRequest
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SaveDoctorRequest$$Parcelable`> =
            object : Parcelable.Creator<`SaveDoctorRequest$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `SaveDoctorRequest$$Parcelable` {
                    return `SaveDoctorRequest$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`SaveDoctorRequest$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SaveDoctorRequest {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                // A reserved id marks an instance still being built, so a repeat reference means a
                // cycle and reading stops.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(id) as SaveDoctorRequest
                }
            } else {
                // The id is reserved before doctorId is read, so a loop back here is caught by the
                // isReserved check.
                val wrappedId = identityMap.reserve()
                // The cast to String throws if the parcel holds a null string at this position.
                val doctorId = parcel.readString() as String
                val wrappedItem = SaveDoctorRequest(doctorId)
                // Both ids then map to the finished instance.
                identityMap.put(wrappedId, wrappedItem)
                identityMap.put(id, wrappedItem)
                return wrappedItem
            }
        }

        @JvmStatic
        fun write(
            saveDoctorRequest: SaveDoctorRequest,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val id = identityMap.getKey(saveDoctorRequest)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // The id from put precedes doctorId so read can register the rebuilt instance
                // under it.
                parcel.writeInt(identityMap.put(saveDoctorRequest))
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SaveDoctorRequest::class.java,
                        saveDoctorRequest,
                        "doctorId"
                    )
                )
            }
        }
    }
}
