/*
 * Converts a FilterModel to and from an Android Parcel using the Parceler wrapper pattern.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read, which other wrappers can also call with a shared map. Each instance goes out as an int
 * identity key. On first sight only, the key is followed by the name and a 1/0 selection int, and
 * read must take them in exactly that order.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FilterModel$$Parcelable` : Parcelable,  ParcelWrapper<FilterModel> {

    private var filterModel: FilterModel?

    constructor(filterModel: FilterModel?) {
        this.filterModel = filterModel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = write(filterModel, dest, flags, IdentityCollection())

    override fun describeContents() = 0

    override fun getParcel() = filterModel

    companion object {
        @JvmStatic
        fun write(obj: FilterModel?, dest: Parcel, flags: Int, map: IdentityCollection) {
            // getKey gives -1 for an object not yet in the map. Any other value means the object
            // was already written into this parcel, so a repeat costs a single int.
            val hashCode = map.getKey(obj)
            if (hashCode != -1) {
                dest.writeInt(hashCode)
            } else {
                dest.writeInt(map.put(obj))
                dest.writeString(InjectionUtil.getField(String::class.java, FilterModel::class.java, obj, "name"))
                // The Boolean is written as 1 or 0. Read treats only 1 as true, so any other int
                // decodes to false.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, FilterModel::class.java, obj, "isSelected") as Boolean) 1 else 0)
            }
        }

        @JvmStatic
        fun read(source: Parcel, map:IdentityCollection) : FilterModel? {
            val hashCode = source.readInt()
            // Index seen before: either a reference cycle or an instance that was already read
            if (map.containsKey(hashCode)) {
                if (map.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return map.get(hashCode) as FilterModel?
            }
            // A slot is claimed before the object exists, so a nested read that points back here
            // hits the isReserved check and throws.
            val realInstance = map.reserve()
            val name = source.readString()
            val isSelected = source.readInt()==1
            // The !! throws if the parcel held a null string, since the name property is non-null.
            val obj= FilterModel(name!!, isSelected)
            map.put(realInstance, obj)
            map.put(hashCode, obj)

            return obj
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`FilterModel$$Parcelable`> = object : Parcelable.Creator<`FilterModel$$Parcelable`> {
            // Each top-level parcel starts with a fresh IdentityCollection, so no map state carries over between
            // separate parcels.
            override fun createFromParcel(source: Parcel): `FilterModel$$Parcelable` = `FilterModel$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`FilterModel$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
