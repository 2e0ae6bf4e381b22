/*
 * Carries an IdCardsDentalVisionGlobalParentApiResponse across an Android Parcel by handing its
 * current and future fields to the DentalVisionGlobalIdCardsResponse wrapper's read and write.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it down through every
 * nested call, so an instance reached twice in one parcel is written in full once and after that
 * only by id. read must consume exactly what write produced, in the same order: an int id, then
 * current, then future.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler wrapper that writes and reads an IdCardsDentalVisionGlobalParentApiResponse through an Android Parcel
class `IdCardsDentalVisionGlobalParentApiResponse$$Parcelable`(private var idCardsDentalVisionGlobalParentApiResponse: IdCardsDentalVisionGlobalParentApiResponse?) : ParcelWrapper<IdCardsDentalVisionGlobalParentApiResponse>, Parcelable {

    override fun getParcel() : IdCardsDentalVisionGlobalParentApiResponse? {
        return idCardsDentalVisionGlobalParentApiResponse
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(idCardsDentalVisionGlobalParentApiResponse, parcel, flags, IdentityCollection())
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for it
         * when it rebuilds the wrapper.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<`IdCardsDentalVisionGlobalParentApiResponse$$Parcelable`> = object : Parcelable.Creator<`IdCardsDentalVisionGlobalParentApiResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) : `IdCardsDentalVisionGlobalParentApiResponse$$Parcelable` {
                return `IdCardsDentalVisionGlobalParentApiResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int) : Array<`IdCardsDentalVisionGlobalParentApiResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, alreadyDeserialized: IdentityCollection) : IdCardsDentalVisionGlobalParentApiResponse? {
            // The first int is either the id of a new object or a reference back to one already
            // read; for a known id, the stored instance is returned and nothing more is read.
            val id = parcel.readInt()
            if (alreadyDeserialized.containsKey(id)) {
                // A reserved slot that was never filled means the stream points back to an object
                // still being built, and that object cannot be returned because the constructor
                // needs both fields first.
                if (alreadyDeserialized.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return alreadyDeserialized.get<IdCardsDentalVisionGlobalParentApiResponse?>(id)
            }

            // The slot is reserved before the nested reads so that this reader numbers objects in
            // the same order as the writer, which called put for the parent before writing its
            // children.
            val id0 = alreadyDeserialized.reserve()
            val current = `DentalVisionGlobalIdCardsResponse$$Parcelable`.read(parcel, alreadyDeserialized)
            val future = `DentalVisionGlobalIdCardsResponse$$Parcelable`.read(parcel, alreadyDeserialized)
            val result = IdCardsDentalVisionGlobalParentApiResponse(current, future)
            alreadyDeserialized.put(id0, result)
            alreadyDeserialized.put(id, result)
            return result
        }

        @JvmStatic
        fun write(response: IdCardsDentalVisionGlobalParentApiResponse?, parcel: Parcel, flags: Int, alreadySerialized: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this parcel; any other value is
            // written alone, so a repeated parent costs one int.
            val id : Int = alreadySerialized.getKey(response)
            if (id != -1) parcel.writeInt(id)
            else {
                parcel.writeInt(alreadySerialized.put(response))
                // InjectionUtil reads the field by its name, so renaming current or future in the
                // data class breaks this lookup.
                `DentalVisionGlobalIdCardsResponse$$Parcelable`.write(InjectionUtil.getField(DentalVisionGlobalIdCardsResponse::class.java, IdCardsDentalVisionGlobalParentApiResponse::class.java, response, "current"), parcel, flags, alreadySerialized)
                `DentalVisionGlobalIdCardsResponse$$Parcelable`.write(InjectionUtil.getField(DentalVisionGlobalIdCardsResponse::class.java, IdCardsDentalVisionGlobalParentApiResponse::class.java, response, "future"), parcel, flags, alreadySerialized)
            }
        }
    }
}
