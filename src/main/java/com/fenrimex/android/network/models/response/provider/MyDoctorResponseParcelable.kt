/*
 * Turns a MyDoctorResponse into an Android Parcel and back: an identity id, then the doctor list
 * as a count followed by each entry, then NextPage. Every list entry and the NextPage go through
 * their own wrappers' static read and write. All of them share the one IdentityCollection started
 * by CREATOR or writeToParcel, so a doctor instance that appears twice is written in full once and
 * restored as a single shared object.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MyDoctorResponse$$Parcelable`(private val parcel: MyDoctorResponse) : Parcelable, ParcelWrapper<MyDoctorResponse> {
    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<`MyDoctorResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `MyDoctorResponse$$Parcelable` {
                return `MyDoctorResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MyDoctorResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): MyDoctorResponse {
            val object1Id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if(identityMap.containsKey(object1Id)) {
                // A reserved id means this response is still under construction higher up the same
                // read, so it cannot be handed back.
                if (identityMap.isReserved(object1Id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                @Suppress("UNCHECKED_CAST")
                return identityMap.get(object1Id) as MyDoctorResponse
            }
            // Reserving before the nested reads lets a loop back to this response hit the reserved
            // check instead of recursing.
            val realTypeId = identityMap.reserve()
            // Fields must be read in write's order: the list count, the entries, then NextPage.
            val object2 = MyDoctorResponse(
                data = parcel.readInt().let { size ->
                    // A negative count marks a null list
                    if (size < 0) {
                        // A negative count gives null here, and the cast to a non-null list then
                        // rejects it with an exception; it does not fall back to empty the way
                        // languages does in MyDoctorData.
                        null
                    } else {
                        ArrayList<MyDoctorData>(size).apply {
                            var index = 0
                            while (index < size) {
                                // For example, a list [a, a] holding the same instance twice
                                // arrives as 2, then a's id and fields, then a's id alone, so both
                                // slots get the same object.
                                add(`MyDoctorData$$Parcelable`.read(parcel,identityMap))
                                index += 1
                            }
                        }
                    }
                } as List<MyDoctorData>,
                nextPage = `NextPage$$Parcelable`.read(parcel,identityMap))
            // The response is registered under both ids so any later reference to it resolves to
            // this object.
            identityMap.put(realTypeId, object2)
            identityMap.put(object1Id, object2)
            return object2
        }

        @JvmStatic
        fun write(object2: MyDoctorResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this response is not yet written in this pass; any other value means only
            // the id is written.
            val object1Id = identityMap.getKey(object2)
            if (object1Id != -1) {
                parcel.writeInt(object1Id)
                return
            }
            // put assigns the id that read consumes first.
            parcel.writeInt(identityMap.put(object2))
            // A null list is written as a count of -1
            if(InjectionUtil.getField(InjectionUtil.GenericType<List<MyDoctorData>>(),MyDoctorResponse::class.java, object2, "data") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<MyDoctorData>>(),MyDoctorResponse::class.java, object2, "data").size)
                for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<MyDoctorData>>(),MyDoctorResponse::class.java, object2, "data")) {
                    val object4 = listItem as MyDoctorData
                    `MyDoctorData$$Parcelable`.write(object4, parcel, flags, identityMap)
                }
            }

            // NextPage is written after the list, matching read.
            val object1 = InjectionUtil.getField(NextPage::class.java,MyDoctorResponse::class.java, object2, "nextPage") as NextPage
            `NextPage$$Parcelable`.write(object1, parcel, flags, identityMap)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh map on each call keeps instance sharing within this one write.
        `MyDoctorResponse$$Parcelable`.write(this.parcel, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): MyDoctorResponse {
        return parcel
    }
}
