/*
 * Parcels a DiscussionRequest as an int identity key followed by sfdcCarrierPlanId, description
 * and vendorId, in that order on both sides. writeToParcel and createFromParcel each start a new
 * IdentityCollection, so at top level the instance is always written in full. A bare key is
 * emitted only when a caller shares one collection across several write calls. vendorId is a
 * primitive long and needs no null marker, unlike the nullable Longs in the response models.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiscussionRequest$$Parcelable`(private val discussionRequest: DiscussionRequest): Parcelable,
    ParcelWrapper<DiscussionRequest> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiscussionRequest$$Parcelable`> = object : Parcelable.Creator<`DiscussionRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DiscussionRequest$$Parcelable` {
                return `DiscussionRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiscussionRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel,
                 identityMap: IdentityCollection): DiscussionRequest {
            val id = parcel.readInt()
            // Back-reference path: a reserved key signals a construction loop and throws, while
            // any other known key returns the instance already built.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as DiscussionRequest
                }
            } else {
                // The reservation comes before the field reads. The order of the three reads below
                // must stay the order of the writes in write.
                val _id = identityMap.reserve()
                // If either string slot holds null, !! throws NullPointerException.
                val instance = DiscussionRequest(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong())
                identityMap.put(_id, instance)
                identityMap.put(id, instance)
                return instance
            }
        }


        @JvmStatic
        fun write(disscussionrequest: DiscussionRequest,
                  dest: Parcel,
                  flags: Int,
                  identityMap: IdentityCollection) {
            // -1 from getKey marks an unseen instance, which is then registered and has its key
            // written ahead of the fields.
            val id = identityMap.getKey(disscussionrequest)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(disscussionrequest))
                dest.writeString(disscussionrequest.sfdcCarrierPlanId)
                dest.writeString(disscussionrequest.description)
                dest.writeLong(disscussionrequest.vendorId)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        write(discussionRequest, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DiscussionRequest {
        return discussionRequest
    }
}
