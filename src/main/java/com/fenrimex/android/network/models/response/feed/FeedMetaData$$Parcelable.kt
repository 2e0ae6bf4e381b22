/*
 * Wraps a FeedMetaData so it can be sent through an Android Parcel, using Parceler's
 * IdentityCollection to write each instance once and refer back to it by id after that.
 * writeToParcel calls write, and CREATOR.createFromParcel calls read, so both must keep the same
 * field order: the instance id, a null flag for the route id, the route id if present, and then
 * the label.
 */
package com.fenrimex.android.network.models.response.feed

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `FeedMetaData$$Parcelable`(data :FeedMetaData) : Parcelable, ParcelWrapper<FeedMetaData> {
    private var data : FeedMetaData = data

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(out : Parcel, flags : Int) {
            write(this.data, out, flags, IdentityCollection())
    }

    override fun getParcel() : FeedMetaData {
        return this.data
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<`FeedMetaData$$Parcelable`> = object : Parcelable.Creator<`FeedMetaData$$Parcelable`>
        {
            override fun createFromParcel(source : Parcel) : `FeedMetaData$$Parcelable`
            {
                return `FeedMetaData$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`FeedMetaData$$Parcelable`?>
            {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcelIn : Parcel, identityMap : IdentityCollection) : FeedMetaData
        {
            val existingInstanceId = parcelIn.readInt()
            // A known id means this instance was already read earlier in the same parcel, so the
            // stored object is returned and no fields are read again.
            if (identityMap.containsKey(existingInstanceId))
            {
                // A reserved id belongs to an object that is still being built, so reaching it
                // again means the data loops back on itself.
                if (identityMap.isReserved(existingInstanceId))
                {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to" +
                            " using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(existingInstanceId) as FeedMetaData
            }
            // Reserve an id first so that a loop back to this instance is detected
            val entityId = identityMap.reserve()
            // A negative flag marks a null route id, matching the -1 that write emits; any other
            // flag means a long follows.
            val pxDeepLinkRouteId = if (parcelIn.readInt() < 0) null else parcelIn.readLong()
            val pxDeepLinkRouteLabel = parcelIn.readString()
            val __result = FeedMetaData(pxDeepLinkRouteId, pxDeepLinkRouteLabel)
            // Both the reserved id and the id read from the parcel map to the result, so later
            // back-references using either id resolve to this object.
            identityMap.put(entityId, __result)
            identityMap.put(existingInstanceId, __result)
            return __result
        }

        @JvmStatic
        fun write(
            data : FeedMetaData,
            out : Parcel,
            flags : Int,
            identityMap : IdentityCollection) 
        {
            // The -1 check means this instance has not yet been written into this parcel.
            val existingInstanceId = identityMap.getKey(data)
            if (existingInstanceId != -1)
            {
                // A repeat writes only its id, and read then returns the cached object instead of
                // reading fields.
                out.writeInt(existingInstanceId)
                return
            }
            else
            {
                // The new id is written first, so read can register the instance under it before
                // reading the fields.
                out.writeInt(identityMap.put(data))
                // A null route id is written as -1 with no long after it; otherwise 1 is written,
                // followed by the value.
                if (data.pxDeepLinkRouteId == null)
                {
                    out.writeInt(-1)
                }
                else
                {
                    out.writeInt(1)
                    out.writeLong(data.pxDeepLinkRouteId)
                }
                out.writeString(data.pxDeepLinkRouteLabel)
            }
        }
    }
}
