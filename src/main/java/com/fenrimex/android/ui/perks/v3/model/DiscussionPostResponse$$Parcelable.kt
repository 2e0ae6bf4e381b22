/*
 * Carries a DiscussionPostResponse across a Parcel as an int identity key followed by its fields
 * in a fixed order. Each nullable Long goes as an int marker (-1 for null, 1 otherwise) and, only
 * when non-null, the long itself. The four strings follow as plain strings, which may be null.
 * write reads every field by name through InjectionUtil, while read passes the values to the
 * constructor by position. Reordering either side, or the constructor parameters, therefore shifts
 * every later field.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiscussionPostResponse$$Parcelable`(private val discussionPostResponse: DiscussionPostResponse): Parcelable,
    ParcelWrapper<DiscussionPostResponse> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiscussionPostResponse$$Parcelable`> = object : Parcelable.Creator<`DiscussionPostResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DiscussionPostResponse$$Parcelable` {
                return `DiscussionPostResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiscussionPostResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel,
                 identityMap: IdentityCollection): DiscussionPostResponse {
            val id = parcel.readInt()
            // A known key is a back-reference. A reserved key means this instance is still under
            // construction, so the read cannot finish.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as DiscussionPostResponse
                }
            } else {
                // Reserved first so the key exists while the fields are read, then filled with the
                // finished instance.
                val _id = identityMap.reserve()
                // a negative marker before a Long means it was written as null
                val instance = DiscussionPostResponse(
                        if (parcel.readInt() < 0) null else parcel.readLong(),
                        if (parcel.readInt() >= 0) parcel.readLong() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
                // Stored under both keys so a lookup by either one returns this instance.
                identityMap.put(_id, instance)
                identityMap.put(id, instance)
                return instance
            }
        }


        @JvmStatic
        fun write(disscussionpostresponse: DiscussionPostResponse,
                  dest: Parcel,
                  flags: Int,
                  identityMap: IdentityCollection) {
            // -1 means the instance has not been written under this collection yet. Otherwise only
            // the key goes out and the fields are skipped.
            val id = identityMap.getKey(disscussionpostresponse)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(disscussionpostresponse))
                // Example: with id null and userId 42, write emits the ints -1 and 1 and then the
                // long 42. read sees -1 < 0 and yields null, then sees 1 >= 0 and reads 42.
                if (InjectionUtil.getField(Long::class.javaObjectType, DiscussionPostResponse::class.java, disscussionpostresponse, "id") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    // The field is fetched a second time here. The string names must match the
                    // property names exactly, because each field is looked up by name rather than
                    // through the property.
                    dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, DiscussionPostResponse::class.java, disscussionpostresponse, "id"))
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, DiscussionPostResponse::class.java, disscussionpostresponse, "userId") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, DiscussionPostResponse::class.java, disscussionpostresponse, "userId"))
                }
                // Strings are written without a marker. Parcel.writeString accepts null and
                // readString returns it, which the nullable constructor parameters allow.
                dest.writeString(InjectionUtil.getField(String::class.java, DiscussionPostResponse::class.java, disscussionpostresponse, "sfdcCarrierPlanId"))
                dest.writeString(InjectionUtil.getField(String::class.java, DiscussionPostResponse::class.java, disscussionpostresponse, "description"))
                dest.writeString(InjectionUtil.getField(String::class.java, DiscussionPostResponse::class.java, disscussionpostresponse, "createdAt"))
                dest.writeString(InjectionUtil.getField(String::class.java, DiscussionPostResponse::class.java, disscussionpostresponse, "updatedAt"))
            }
        }
    }

    /**
     * 0 reports that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        write(discussionPostResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DiscussionPostResponse {
        return discussionPostResponse
    }
}
