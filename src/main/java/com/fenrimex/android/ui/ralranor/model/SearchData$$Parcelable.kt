/*
 * Writes a SearchData into an Android Parcel as an identity key followed by its candidate list,
 * and reads it back in the same order. The static write and read take an IdentityCollection. A
 * repeated instance within one parcel is written in full once and after that only as its key.
 * writeToParcel and CREATOR each start a fresh collection.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

import java.util.ArrayList

class `SearchData$$Parcelable` : Parcelable,  ParcelWrapper<SearchData> {

    private var searchData: SearchData?

    constructor(searchData: SearchData?) {
        this.searchData = searchData
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = write(searchData, dest, flags, IdentityCollection())

    override fun describeContents() = 0

    override fun getParcel() = searchData

    companion object {
        @JvmStatic
        fun write(obj: SearchData?, dest: Parcel, flags: Int, map: IdentityCollection) {
            val hashCode = map.getKey(obj)
            if (hashCode != -1) {
                dest.writeInt(hashCode)
            } else {
                dest.writeInt(map.put(obj))
                // The list is encoded as -1 for null, otherwise as its size followed by each
                // string through writeString. Because candidates is non-null, the size path is the
                // one taken: for example, ["a","b"] writes 2, "a", "b".
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), SearchData::class.java, obj, "candidates") == null) dest.writeInt(-1) else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), SearchData::class.java, obj, "candidates").size)
                    InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), SearchData::class.java, obj, "candidates")?.forEach { dest.writeString(it)}
                }
            }
        }

        @JvmStatic
        fun read(source: Parcel, map:IdentityCollection) : SearchData? {
            val hashCode = source.readInt()
            // Index seen before: either a reference cycle or an instance that was already read
            if (map.containsKey(hashCode)) {
                if (map.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return map.get(hashCode) as SearchData?
            }
            val realInstance = map.reserve()
            val candidatesSize = source.readInt()
            // A negative count yields null. Otherwise exactly candidatesSize strings are read, so
            // a count of 0 gives an empty list.
            val candidates:ArrayList<String?>? = if (candidatesSize < 0) null else ArrayList<String?>(candidatesSize).apply { for (i in 0 until candidatesSize){add(source.readString())  }}

            // The cast treats the list of String? read above as List<String>. A -1 count reaches
            // !! as null and throws a NullPointerException.
            @Suppress("UNCHECKED_CAST")
            val obj= SearchData(candidates!! as List<String>)
            map.put(realInstance, obj)
            map.put(hashCode, obj)

            return obj
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SearchData$$Parcelable`> = object : Parcelable.Creator<`SearchData$$Parcelable`> {
            // A fresh IdentityCollection is used per top-level parcel, matching writeToParcel.
            override fun createFromParcel(source: Parcel): `SearchData$$Parcelable` = `SearchData$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`SearchData$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
