/*
 * Wraps a DiscussionPUTRequest so Android can pass it through a Parcel. writeToParcel hands the
 * wrapped request to write with a fresh IdentityCollection. CREATOR.createFromParcel rebuilds it
 * through read with another fresh collection. Both sides must agree on a layout of an int identity
 * key followed by the description string. The identity map lets an instance already written or
 * read under the same collection travel as just its int key.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiscussionPUTRequest$$Parcelable`(private val discussionPUTRequest: DiscussionPUTRequest): Parcelable,
    ParcelWrapper<DiscussionPUTRequest> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiscussionPUTRequest$$Parcelable`> = object : Parcelable.Creator<`DiscussionPUTRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DiscussionPUTRequest$$Parcelable` {
                return `DiscussionPUTRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiscussionPUTRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel,
                 identityMap: IdentityCollection): DiscussionPUTRequest {
            val id = parcel.readInt()
            // A known key means this request was already handled under this collection. A reserved
            // slot is one still being built, so meeting it again is a loop and aborts; otherwise
            // the cached instance is returned.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as DiscussionPUTRequest
                }
            } else {
                // The slot is reserved before the constructor runs and filled afterwards under
                // both the reserved key and the key from the parcel, so later back-references
                // resolve to this same instance.
                val _id = identityMap.reserve()
                // !! throws NullPointerException if the description slot holds a null string.
                val instance = DiscussionPUTRequest(
                        parcel.readString()!!)
                identityMap.put(_id, instance)
                identityMap.put(id, instance)
                return instance
            }
        }


        @JvmStatic
        fun write(disscussionpostrequest: DiscussionPUTRequest,
                  dest: Parcel,
                  flags: Int,
                  identityMap: IdentityCollection) {
            // getKey answers -1 for an instance not yet in the map. put assigns and returns a new
            // key, which is written ahead of the fields so read can register it.
            val id = identityMap.getKey(disscussionpostrequest)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(disscussionpostrequest))
                dest.writeString(disscussionpostrequest.description)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        write(discussionPUTRequest, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DiscussionPUTRequest {
        return discussionPUTRequest
    }
}
