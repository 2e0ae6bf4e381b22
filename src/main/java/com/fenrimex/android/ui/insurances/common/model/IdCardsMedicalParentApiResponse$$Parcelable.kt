/*
 * Moves an IdCardsMedicalParentApiResponse through an Android Parcel by delegating its current and
 * future fields to the MedicalIdCardsResponse wrapper. Each top-level writeToParcel or
 * createFromParcel creates one IdentityCollection and threads it through all nested reads and
 * writes, which lets shared instances be written once and then referenced by id. The byte layout
 * is an int id followed by current and then future, and read must follow that exact order.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler wrapper that writes and reads an IdCardsMedicalParentApiResponse through an Android Parcel
class `IdCardsMedicalParentApiResponse$$Parcelable`(private var idCardsMedicalParentApiResponse: IdCardsMedicalParentApiResponse?) : ParcelWrapper<IdCardsMedicalParentApiResponse>, Parcelable {

    override fun getParcel() : IdCardsMedicalParentApiResponse? {
        return idCardsMedicalParentApiResponse
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(idCardsMedicalParentApiResponse, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<`IdCardsMedicalParentApiResponse$$Parcelable`> = object : Parcelable.Creator<`IdCardsMedicalParentApiResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) : `IdCardsMedicalParentApiResponse$$Parcelable` {
                // A new IdentityCollection per call keeps ids from one parcel from mixing with ids
                // from another.
                return `IdCardsMedicalParentApiResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int) : Array<`IdCardsMedicalParentApiResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, alreadyDeserialized: IdentityCollection) : IdCardsMedicalParentApiResponse? {
            val id = parcel.readInt()
            // A known id is a back-reference: the instance already built is returned, and no
            // further data belongs to it in the stream.
            if (alreadyDeserialized.containsKey(id)) {
                // An id that is reserved but still empty refers to an object whose constructor has
                // not run yet, so the read cannot continue.
                if (alreadyDeserialized.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return alreadyDeserialized.get<IdCardsMedicalParentApiResponse?>(id)
            }

            // Reserving here, before current and future are read, gives the children the same ids
            // the writer gave them after its own put for the parent.
            val id0 = alreadyDeserialized.reserve()
            val current = `MedicalIdCardsResponse$$Parcelable`.read(parcel, alreadyDeserialized)
            val future = `MedicalIdCardsResponse$$Parcelable`.read(parcel, alreadyDeserialized)
            val result = IdCardsMedicalParentApiResponse(current, future)
            alreadyDeserialized.put(id0, result)
            alreadyDeserialized.put(id, result)
            return result
        }

        @JvmStatic
        fun write(response: IdCardsMedicalParentApiResponse?, parcel: Parcel, flags: Int, alreadySerialized: IdentityCollection) {
            val id : Int = alreadySerialized.getKey(response)
            // -1 means this instance has not been written yet; any other id is written on its own
            // in place of the full body.
            if (id != -1) parcel.writeInt(id)
            else {
                parcel.writeInt(alreadySerialized.put(response))
                // Fields are fetched by name through InjectionUtil, so these strings must match
                // the property names of IdCardsMedicalParentApiResponse.
                `MedicalIdCardsResponse$$Parcelable`.write(InjectionUtil.getField(MedicalIdCardsResponse::class.java, IdCardsMedicalParentApiResponse::class.java, response, "current"), parcel, flags, alreadySerialized)
                `MedicalIdCardsResponse$$Parcelable`.write(InjectionUtil.getField(MedicalIdCardsResponse::class.java, IdCardsMedicalParentApiResponse::class.java, response, "future"), parcel, flags, alreadySerialized)
            }
        }
    }
}
