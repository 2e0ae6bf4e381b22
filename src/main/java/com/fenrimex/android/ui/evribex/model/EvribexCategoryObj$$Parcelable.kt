/*
 * Wraps an EvribexCategoryObj so it can travel through an Android Parcel, flattening its two
 * strings into the parcel and rebuilding the object from them. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and hand off to write and read. These share an id scheme: write
 * emits an id before the fields, and read uses that id to return an already rebuilt instance. Both
 * must handle the fields in the same order.
 */
package com.fenrimex.android.ui.evribex.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * This class exists to implement Parcelable for class com.fenrimex.android.ui.evribex.model.EvribexCategoryObj.
 */
class `EvribexCategoryObj$$Parcelable`(private val evribexCategoryObj: EvribexCategoryObj) : Parcelable, ParcelWrapper<EvribexCategoryObj> {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new identity map per call means repeated references are only shared within this one write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(evribexCategoryObj, dest, flags, IdentityCollection())
    }

    override fun getParcel(): EvribexCategoryObj {
        return evribexCategoryObj
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`EvribexCategoryObj$$Parcelable`> =
                object : Parcelable.Creator<`EvribexCategoryObj$$Parcelable`> {

                    override fun createFromParcel(source: Parcel): `EvribexCategoryObj$$Parcelable` {
                        return `EvribexCategoryObj$$Parcelable`(read(source, IdentityCollection()))
                    }

                    override fun newArray(size: Int): Array<`EvribexCategoryObj$$Parcelable`?> {
                        return arrayOfNulls(size)
                    }
                }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EvribexCategoryObj {
            // An id already in the map means the writer sent only a back-reference, so no field
            // data follows for this object.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an object still being built, so returning it would hand
                // back an unfinished instance.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue. "
                        + " This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get<EvribexCategoryObj>(id)
            }

            val reservation = identityMap.reserve()
            val category: String
            // The non-null assertion throws if the parcel holds a null string here.
            category = parcel.readString()!!

            val displayString: String
            displayString = parcel.readString()!!

            val evribexCategoryObj = EvribexCategoryObj(
                category,
                displayString
            )
            identityMap.put(reservation, evribexCategoryObj)
            identityMap.put(id, evribexCategoryObj)
            return evribexCategoryObj
        }

        @JvmStatic
        fun write(evribexCategoryObj: EvribexCategoryObj, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an object not yet written; otherwise only its id goes out, and
            // read resolves it from the map.
            val ref = identityMap.getKey(evribexCategoryObj)
            if (ref != -1) {
                parcel.writeInt(ref)
                return
            }

            val id = identityMap.put(evribexCategoryObj)
            parcel.writeInt(id)

            val category: String? = InjectionUtil.getField(String::class.java, EvribexCategoryObj::class.java, evribexCategoryObj, "category")
            parcel.writeString(category)


            val displayString: String? = InjectionUtil.getField(String::class.java, EvribexCategoryObj::class.java, evribexCategoryObj, "displayString")
            parcel.writeString(displayString)
        }
    }
}
