/*
 * Converts a ProviderData to and from an Android Parcel for the Parceler library. The wrapper
 * carries one instance: writeToParcel hands it to write, and CREATOR rebuilds it through read.
 * write emits an identity id and then every field in one fixed order, and read consumes them in
 * that same order, so the two methods must always change together. Both methods share an
 * IdentityCollection that maps ids to instances, so an object met twice can be sent once and later
 * referred to by its id. Nested specialties, addresses, ratings and time slots are handed to their
 * own Parcelable helpers together with the same map.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot
import com.fenrimex.android.network.models.response.provider.`AvailableTimeSlot$$Parcelable`
import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.network.models.response.provider.`Ratings$$Parcelable`
import com.fenrimex.android.network.models.response.provider.Specialty
import com.fenrimex.android.network.models.response.provider.`Specialty$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the single instance this wrapper carries; getParcel returns that same object, and the
 * ParcelWrapper interface is how Parceler unwraps it after createFromParcel has rebuilt it.
 */
class `ProviderData$$Parcelable`(private val providerData: ProviderData) : Parcelable,
    ParcelWrapper<ProviderData> {
    override fun getParcel(): ProviderData {
        return providerData
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`ProviderData$$Parcelable`> = object : Parcelable.Creator<`ProviderData$$Parcelable`> {
            // Each top-level read starts with an empty identity map, so ids only resolve against
            // instances read earlier from this same parcel.
            override fun createFromParcel(parcel: Parcel): `ProviderData$$Parcelable`? {
                return `ProviderData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ProviderData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the id first; an unknown id is followed by the full record, which is read field by
         * field in write's order and then passed to the ProviderData constructor by position.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ProviderData {
            val uniqueId = parcel.readInt()
            // An already known id refers to an instance read earlier in this parcel
            if (identityMap.containsKey(uniqueId)) {
                // A reserved entry belongs to an instance whose read has started but not finished,
                // so returning it would hand out an object that does not exist yet; the loop is
                // reported instead.
                if (identityMap.isReserved(uniqueId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(uniqueId) as ProviderData
            }
            // Claims a slot in the map before any nested object is read; the slot stays reserved
            // until the finished instance is stored at the end.
            val instanceUniqueId = identityMap.reserve()
            // The string fields follow in a fixed order, and readString gives back null wherever
            // write stored a null value.
            val id = parcel.readString()
            val name = parcel.readString()
            val about = parcel.readString()
            val profilePic = parcel.readString()
            val gender = parcel.readString()
            val phone = parcel.readString()
            val address = parcel.readString()
            val city = parcel.readString()
            val state = parcel.readString()
            val postalCode = parcel.readString()
            val lat = parcel.readString()
            val lng = parcel.readString()
            val distance = parcel.readString()
            val providerTypeCode = parcel.readString()
            val npi = parcel.readString()
            val specialities: ArrayList<Specialty>?
            var specialities_size = parcel.readInt()
            // Any negative count means the list was null (write uses -1), while a count of 0 gives
            // an empty list, not null; a stored 2 reads two Specialty records in turn.
            specialities = if (specialities_size < 0) {
                null
            } else {
                val tempSpecialities = ArrayList<Specialty>(specialities_size)
                // The post-decrement runs the body exactly size times: for a size of 2 the checks
                // see 2 and then 1, and the loop stops at 0.
                while (specialities_size-- > 0) {
                    tempSpecialities.add(`Specialty$$Parcelable`.read(parcel, identityMap))
                }
                tempSpecialities
            }
            val languages: ArrayList<String>?
            var languages_size = parcel.readInt()
            languages = if (languages_size < 0) {
                null
            } else {
                val templanguages = ArrayList<String>(languages_size)
                while (languages_size-- > 0) {
                    templanguages.add(parcel.readString())
                }
                templanguages
            }
            val addresses: ArrayList<Address>?
            var addresses_size = parcel.readInt()
            addresses = if (addresses_size < 0) {
                null
            } else {
                val tempAddresses = ArrayList<Address>(addresses_size)
                while (addresses_size-- > 0) {
                    // The !! throws NullPointerException if the address reader returns null, which
                    // ends the whole read.
                    tempAddresses.add(`Address$$Parcelable`.read(parcel, identityMap)!!)
                }
                tempAddresses
            }
            // Ratings has no count or marker at this level; its helper reads its own layout
            // starting from the current position.
            val ratings = `Ratings$$Parcelable`.read(parcel, identityMap)
            var isAcceptingNewPatients: Boolean? = null
            // A nullable Boolean takes one marker int and, only when that marker is non-negative,
            // a value int where 1 means true: the pairs 1,1 and 1,0 read as true and false, and a
            // lone -1 leaves null.
            val isAcceptingNewPatients_NULL_CHECK = parcel.readInt()
            if (isAcceptingNewPatients_NULL_CHECK >= 0) {
                isAcceptingNewPatients = parcel.readInt() == 1
            }
            var isSchedularAvailable: Boolean? = null
            val isSchedularAvailable_NULL_CHECK = parcel.readInt()
            if (isSchedularAvailable_NULL_CHECK >= 0) {
                isSchedularAvailable = parcel.readInt() == 1
            }
            val availability: ArrayList<AvailableTimeSlot>?
            var availability_size = parcel.readInt()
            availability = if (availability_size < 0) {
                null
            } else {
                val tempAvailability = ArrayList<AvailableTimeSlot>(availability_size)
                while (availability_size-- > 0) {
                    tempAvailability.add(`AvailableTimeSlot$$Parcelable`.read(parcel, identityMap))
                }
                tempAvailability
            }
            var isDetailsViewAvailable: Boolean? = null
            val isDetailsViewAvailable_NULL_CHECK = parcel.readInt()
            if (isDetailsViewAvailable_NULL_CHECK >= 0) {
                isDetailsViewAvailable = parcel.readInt() == 1
            }
            // detailsViewURI is the last value write emits, so the record ends here.
            val detailsViewURI = parcel.readString()

            // Arguments are positional, so adding or reordering a ProviderData property needs a
            // matching change here, in the reads above and in write.
            val providerData = ProviderData(
                id,
                name,
                about,
                profilePic,
                gender,
                phone,
                address,
                city,
                state,
                postalCode,
                lat,
                lng,
                distance,
                providerTypeCode,
                npi,
                specialities,
                languages,
                addresses,
                ratings,
                isAcceptingNewPatients,
                isSchedularAvailable,
                availability,
                isDetailsViewAvailable,
                detailsViewURI
            )
            // Storing under the reserved slot ends its reservation, and storing under the id read
            // from the parcel lets later references to that id in the same parcel return this
            // instance.
            identityMap.put(instanceUniqueId, providerData)
            identityMap.put(uniqueId, providerData)
            return providerData
        }

        /**
         * Must emit values in exactly the order read consumes them. Fields are fetched by property
         * name through InjectionUtil reflection, so renaming a ProviderData property without
         * changing these strings breaks writing at runtime.
         */
        @JvmStatic
        fun write(providerData: ProviderData, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written is stored only by its id
            val identity = identityMap.getKey(providerData)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put registers the instance and returns its new id; writing that id first lets read
            // tell a full record from a back-reference.
            parcel.writeInt(identityMap.put(providerData))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "id"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "name"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "about"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "profilePic"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "gender"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "phone"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "address"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "city"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "state"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "postalCode"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "lat"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "lng"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "distance"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "providerTypeCode"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "npi"))
            // A size of -1 marks a null list
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Specialty?>>(),
                    ProviderData::class.java,
                    providerData,
                    "specialties"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<Specialty?>>(),
                        ProviderData::class.java,
                        providerData,
                        "specialties"
                    ).size
                )
                // The list is fetched again for iteration, and its elements go out in list order,
                // so read rebuilds the list in that same order.
                val iterator: Iterator<*> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Specialty?>>(),
                    ProviderData::class.java,
                    providerData,
                    "specialties"
                ).iterator()
                while (iterator.hasNext()) {
                    val specialty = iterator.next() as Specialty
                    `Specialty$$Parcelable`.write(specialty, parcel, flags, identityMap)
                }
            }
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String?>>(),
                    ProviderData::class.java,
                    providerData,
                    "languages"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<String?>>(),
                        ProviderData::class.java,
                        providerData,
                        "languages"
                    ).size
                )
                val iterator: Iterator<*> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String?>>(),
                    ProviderData::class.java,
                    providerData,
                    "languages"
                ).iterator()
                while (iterator.hasNext()) {
                    // Languages are plain strings written inline with no identity id, so a string
                    // that appears twice is written twice.
                    val language = iterator.next() as String
                    parcel.writeString(language)
                }
            }
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Address?>>(),
                    ProviderData::class.java,
                    providerData,
                    "addresses"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<Address?>>(),
                        ProviderData::class.java,
                        providerData,
                        "addresses"
                    ).size
                )
                val iterator: Iterator<*> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Address?>>(),
                    ProviderData::class.java,
                    providerData,
                    "addresses"
                ).iterator()
                while (iterator.hasNext()) {
                    val address = iterator.next() as Address
                    `Address$$Parcelable`.write(address, parcel, flags, identityMap)
                }
            }
            // There is no null check at this level; the helper decides how a null ratings value is
            // stored, and read calls the matching reader at the same position.
            `Ratings$$Parcelable`.write(
                InjectionUtil.getField(
                    Ratings::class.java,
                    ProviderData::class.java,
                    providerData,
                    "ratings"
                ), parcel, flags, identityMap
            )
            // Writes -1 alone for null; otherwise it writes the marker 1 and then 1 or 0, the pair
            // layout that read expects.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, ProviderData::class.java, providerData, "isAcceptingNewPatients") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaObjectType,
                            ProviderData::class.java,
                            providerData,
                            "isAcceptingNewPatients"
                        )!!
                    ) 1 else 0
                )
            }
            if (InjectionUtil.getField(Boolean::class.javaObjectType, ProviderData::class.java, providerData, "isSchedularAvailable") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaObjectType,
                            ProviderData::class.java,
                            providerData,
                            "isSchedularAvailable"
                        )!!
                    ) 1 else 0
                )
            }
            // Uses the same count-then-records layout as specialties, with -1 standing for a null
            // list.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<AvailableTimeSlot?>>(),
                    ProviderData::class.java,
                    providerData,
                    "availability"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<AvailableTimeSlot?>>(),
                        ProviderData::class.java,
                        providerData,
                        "availability"
                    ).size
                )
                val iterator: Iterator<*> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<AvailableTimeSlot?>>(),
                    ProviderData::class.java,
                    providerData,
                    "availability"
                ).iterator()
                while (iterator.hasNext()) {
                    val slot = iterator.next() as AvailableTimeSlot
                    `AvailableTimeSlot$$Parcelable`.write(slot, parcel, flags, identityMap)
                }
            }
            if (InjectionUtil.getField(
                    Boolean::class.javaObjectType,
                    ProviderData::class.java,
                    providerData,
                    "isDetailsViewAvailable"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaObjectType,
                            ProviderData::class.java,
                            providerData,
                            "isDetailsViewAvailable"
                        )!!
                    ) 1 else 0
                )
            }
            // This is the final value of the record and matches the last readString in read.
            parcel.writeString(InjectionUtil.getField(String::class.java, ProviderData::class.java, providerData, "detailsViewURI"))
        }
    }

    /**
     * Returning 0 means the parcel holds no file descriptors that need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts a fresh identity map, so sharing by id covers only objects reached from this one
     * write, matching the fresh map that createFromParcel gives read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(providerData, parcel, flags, IdentityCollection())
    }
}
