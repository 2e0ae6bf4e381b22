/*
 * Turns a MyDoctorData into an Android Parcel and back, field by field in one fixed order. CREATOR
 * and writeToParcel each start a fresh IdentityCollection and hand it to the static read and
 * write, which pass that same map down to the nested Ratings wrapper. The map gives each instance
 * an integer id. An instance met twice in one pass is written in full once and afterwards only as
 * its id, and reading restores it as the same object.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MyDoctorData$$Parcelable`(private val parcel: MyDoctorData) : Parcelable, ParcelWrapper<MyDoctorData> {
    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<`MyDoctorData$$Parcelable`> {
            // Android calls this to rebuild the wrapper, and the identity map starts empty for
            // each parcel read this way.
            override fun createFromParcel(parcel: Parcel): `MyDoctorData$$Parcelable` {
                return `MyDoctorData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // Supplies an empty typed array with every entry null, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<`MyDoctorData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }


        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): MyDoctorData {
            // The first int is the identity id that write put before the fields.
            val object1Id = parcel.readInt()
            // An identity seen before refers to an instance that was already read
            if(identityMap.containsKey(object1Id)) {
                // A reserved id belongs to an instance still being built further up this same
                // read, so the data loops back on itself and cannot be built through a
                // constructor.
                if (identityMap.isReserved(object1Id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                @Suppress("UNCHECKED_CAST")
                return identityMap.get(object1Id) as MyDoctorData
            }
            // Reserving a slot before reading the fields is what lets the check above catch a loop
            // that runs through the nested Ratings read.
            val realTypeId = identityMap.reserve()
            // Reads must follow write's order exactly: a long, three strings, an int, two doubles,
            // five strings, two boolean ints, Ratings, then languages. A null string read for any
            // of the string fields reaches the !! and throws NullPointerException.
            val object2 = MyDoctorData(
                doctorId = parcel.readLong(),
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                address = parcel.readString()!!,
                postalCode = parcel.readInt(),
                lat = parcel.readDouble(),
                lng = parcel.readDouble(),
                city = parcel.readString()!!,
                state = parcel.readString()!!,
                speciality = parcel.readString()!!,
                phone = parcel.readString()!!,
                providerTypeCode = parcel.readString()!!,
                employeesPick = parcel.readInt() == 1,
                isBookmarked = parcel.readInt() == 1,
                ratings = `Ratings$$Parcelable`.read(parcel, identityMap),
                languages = (parcel.readInt().let { size ->
                    // A negative count marks a null list, restored as an empty one
                    if (size < 0) {
                        null
                    } else {
                        // For example, a count of 2 followed by "en" and "fr" becomes a two-item
                        // list in that order.
                        ArrayList<String?>(size).apply {
                            var index = 0
                            while (index < size) {
                                add(parcel.readString())
                                index += 1
                            }
                        }
                    }
                } as List<String>?) ?: emptyList())

            // Storing the object under both the reserved slot and the id from the parcel lets
            // later back-references by that id return this same object.
            identityMap.put(realTypeId, object2)
            identityMap.put(object1Id, object2)
            return object2
        }

        @JvmStatic
        fun write(object2: MyDoctorData, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey answers -1 for an instance not yet written in this pass. Any other value
            // means it was already written, so only its id goes out and read returns the earlier
            // object.
            val object1Id = identityMap.getKey(object2)
            if (object1Id != -1) {
                parcel.writeInt(object1Id)
                return
            }
            // put registers the instance and returns its new id, which read consumes first.
            parcel.writeInt(identityMap.put(object2))
            // Each field is fetched by name through InjectionUtil rather than by property access,
            // in the same order read expects.
            parcel.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "doctorId") as Long)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "id") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "name") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "address") as String?)
            parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "postalCode") as Int)
            parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "lat") as Double)
            parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "lng") as Double)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "city") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "state") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "speciality") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "phone") as String?)
            parcel.writeString(InjectionUtil.getField(String::class.java,MyDoctorData::class.java, object2, "providerTypeCode") as String?)
            // Booleans travel as 1 or 0, and read treats only 1 as true.
            parcel.writeInt((InjectionUtil.getField(Boolean::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "employeesPick") as Boolean)
                    .let { if (it) 1 else 0 })
            parcel.writeInt((InjectionUtil.getField(Boolean::class.javaPrimitiveType!!,MyDoctorData::class.java, object2, "isBookmarked") as Boolean)
                    .let { if (it) 1 else 0 })
            val object1 = InjectionUtil.getField(Ratings::class.java,MyDoctorData::class.java, object2, "ratings") as Ratings
            // Passing the same identity map keeps ids unique across this object and the nested
            // Ratings.
            `Ratings$$Parcelable`.write(object1, parcel, flags, identityMap)
            // A null list is written as a count of -1
            if(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(),MyDoctorData::class.java, object2, "languages") == null) {
                parcel.writeInt(-1)
            } else {
                // Writes the count first and then each element, and the list is fetched again by
                // name for each of these steps.
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(),MyDoctorData::class.java, object2, "languages").size)
                for (listItem in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(),MyDoctorData::class.java, object2, "languages")) {
                    val object4 = listItem as String
                    parcel.writeString(object4)
                }
            }

        }
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new map on every call means identity sharing covers only one top-level write.
        `MyDoctorData$$Parcelable`.write(this.parcel, parcel, flags, IdentityCollection())
    }

    /**
     * Gives back the wrapped MyDoctorData, as ParcelWrapper requires.
     */
    override fun getParcel(): MyDoctorData {
        return parcel
    }
}
