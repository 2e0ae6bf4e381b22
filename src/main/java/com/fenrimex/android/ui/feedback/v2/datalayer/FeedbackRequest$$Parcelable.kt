/*
 * Flattens a FeedbackRequest into an Android Parcel and rebuilds it, wrapping the object as a
 * Parcelable for the Parceler library. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to write and read. Those two must handle values in the same
 * order: identity id, comment, feedbackType, canFollowUp, then the nullable rating.
 */
package com.fenrimex.android.ui.feedback.v2.datalayer

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FeedbackRequest$$Parcelable`(private val feedbackRequest: FeedbackRequest)
    : android.os.Parcelable, ParcelWrapper<FeedbackRequest> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        write(feedbackRequest, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): FeedbackRequest {
        return feedbackRequest
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`FeedbackRequest$$Parcelable`> = object : android.os.Parcelable.Creator<`FeedbackRequest$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `FeedbackRequest$$Parcelable` {
                return `FeedbackRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`FeedbackRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(parcelData: FeedbackRequest,
                  parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an object not yet written. A known object is written as its id
            // alone, so the reader can hand back the instance it already built.
            val reflectedId = identityMap.getKey(parcelData)
            if (reflectedId != -1) {
                parcel.writeInt(reflectedId)
            } else {
                parcel.writeInt(identityMap.put(parcelData))
                // Fields are read by name through InjectionUtil, so these strings must match the
                // property names declared in FeedbackRequest.
                parcel.writeString(InjectionUtil.getField(String::class.java, FeedbackRequest::class.java, parcelData, "comment"))
                parcel.writeString(InjectionUtil.getField(String::class.java, FeedbackRequest::class.java, parcelData, "feedbackType"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, FeedbackRequest::class.java, parcelData, "canFollowUp") as Boolean) 1 else 0)
                // Rating uses a marker int: -1 means null and 1 means a value follows, so a rating
                // of 5 writes 1 and then 5.
                if (InjectionUtil.getField(Int::class.javaObjectType, FeedbackRequest::class.java, parcelData, "rating") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, FeedbackRequest::class.java, parcelData, "rating") as Int)
                }
            }
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): FeedbackRequest {
            val id = parcel.readInt()
            // A known id whose slot is still reserved means the object refers back to itself
            // before it was fully built, which cannot be resolved.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<FeedbackRequest>(id)
                }
            } else {
                // Reserving first lets nested lookups see that this object is still being built.
                val reservedId = identityMap.reserve()
                val comment = parcel.readString()!!
                val feedbackType = parcel.readString()
                val canFollowUp = parcel.readInt() == 1
                // A negative marker yields null without reading another int. Otherwise the next
                // int is the rating, matching the order in write.
                val rating = if (parcel.readInt() < 0) null else parcel.readInt()
                val parcelData = FeedbackRequest(comment, feedbackType, canFollowUp, rating)
                // Both the reserved slot and the written id map to the finished object, so later
                // back-references to either resolve to it.
                identityMap.put(reservedId, parcelData)
                identityMap.put(id, parcelData)
                return parcelData
            }
        }
    }
}
