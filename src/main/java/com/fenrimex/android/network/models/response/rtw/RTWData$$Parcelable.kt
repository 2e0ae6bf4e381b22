package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcels an RTWData, whose only content is a nullable tasks list. write emits the object's key
 * and then the list as a size followed by each TaskData through its own wrapper, with -1 for a
 * null list. read reverses this and passes the same IdentityCollection to the TaskData reads, so
 * keys are shared across the whole list in one pass.
 */
class `RTWData$$Parcelable`(private val rTWData: RTWData?): Parcelable, ParcelWrapper<RTWData> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(rTWData, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RTWData? {
            // Key for this RTWData within the pass.
            val h = parcel.readInt()

            return if (identityMap.containsKey(h)) {
                // A reserved key means the object is still being built, which would make this a
                // reference loop.
                if (identityMap.isReserved(h)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(h) as RTWData?
            } else {
                // Reserved before the tasks are read, so a task that refers back to this object is
                // caught as a loop.
                val h2 = identityMap.reserve()
                // A negative size marks a null list
                val x = RTWData(run {val n = parcel.readInt() ; if (n < 0) null else  {val l = ArrayList<TaskData>(n) ; for (i in 0 until n) {l.add(`TaskData$$Parcelable`.read(parcel, identityMap)!!)} ; l} })
                identityMap.put(h2, x)
                identityMap.put(h, x)
                x
            }
        }

        @JvmStatic
        fun write(data: RTWData?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val h = identityMap.getKey(data)
            // A repeated instance writes only its key, with no size or tasks.
            if (h != -1) {
                parcel.writeInt(h)
            } else {
                parcel.writeInt(identityMap.put(data))
                // The -1 here is the null marker that read turns back into a null list; otherwise
                // the size comes first, then one TaskData record per element.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<TaskData>>(), RTWData::class.java, data, "tasks") == null) parcel.writeInt(-1)
                else {parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<TaskData>>(), RTWData::class.java, data, "tasks").size) ; for (x in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<TaskData>>(), RTWData::class.java, data, "tasks")) {`TaskData$$Parcelable`.write(x, parcel, flags, identityMap)}}

            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<`RTWData$$Parcelable`> = object :
            Parcelable.Creator<`RTWData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RTWData$$Parcelable` {
                // Each read starts with empty keys, matching writeToParcel.
                return `RTWData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RTWData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RTWData? {
        return rTWData
    }
}
