/*
 * Packs a FindProviderItem into an Android Parcel and rebuilds it from one. The companion's write
 * walks the item's properties in a fixed order, fetching each by name through InjectionUtil. read
 * pulls the values back in that same order and passes them to the constructor. Both sides share an
 * IdentityCollection that maps objects to int ids, so an object already handled in the same parcel
 * is written as just its id and read back as the same instance. Nested Ratings, Specialty, Address
 * and AvailableTimeSlot values are handed to their own wrappers with that same collection.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.ui.quanotix.v3.models.Address
import com.fenrimex.android.ui.quanotix.v3.models.`Address$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Provides Parcelable implementation of [FindProviderItem] class.
 * @property item is the wrapped data object.
 */
@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
class `FindProviderItem$$Parcelable`(private val item: FindProviderItem?) : Parcelable, ParcelWrapper<FindProviderItem> {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FindProviderItem$$Parcelable`> =
                object : Parcelable.Creator<`FindProviderItem$$Parcelable`> {
                    override fun createFromParcel(source: Parcel): `FindProviderItem$$Parcelable` {
                        // A new IdentityCollection is made for each call, as writeToParcel also does, so ids are
                        // only matched within one parcel.
                        return `FindProviderItem$$Parcelable`(read(source, IdentityCollection()))
                    }

                    // Returns an array of the requested size with every slot null.
                    override fun newArray(size: kotlin.Int): Array<`FindProviderItem$$Parcelable`?> {
                        return arrayOfNulls(size)
                    }
                }

        /**
         * Reads the object from the Parcel.
         * @param source is the [Parcel] from which to read the object.
         * @param identityMap is used to prevent infinite loops while serializing objects with
         * loops in their dependency graph.
         * @return the [FindProviderItem] object that was read from the parcel.
         */
        @Suppress("UNUSED_VARIABLE")
        fun read(source: Parcel, identityMap: IdentityCollection) : FindProviderItem? {
            // The leading int is the id that write gave this item. If the map already knows it,
            // the item was written earlier in this parcel and only its id is present here.
            val id0 = source.readInt()
            if (identityMap.containsKey(id0)) {
                // A reserved id belongs to an item whose read is still in progress further up the
                // call stack. Returning it would hand back an unfinished object, so reading stops
                // with an exception.
                if (identityMap.isReserved(id0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                @Suppress("UNCHECKED_CAST")
                return identityMap.get(id0) as FindProviderItem?
            } else {
                // Reserving a slot before reading fields marks this item as in progress, which is
                // what the isReserved check above detects if a nested read reaches the same id
                // again.
                val newIID = identityMap.reserve()
                // Fields are read in exactly the order write emits them. Changing one order
                // without the other shifts every later value onto the wrong field.
                val id = source.readString()
                val name = source.readString()
                val phone = source.readString()
                val address = source.readString()
                val city = source.readString()
                val state = source.readString()
                val postalCode = source.readString()
                val lat = source.readString()
                val lng = source.readString()
                val distance = source.readString()
                val providerTypeCode = source.readString()
                val npi = source.readString()
                // A nullable boolean takes one int when null (-1) and two otherwise: a presence
                // marker, then 1 or 0. For false the stream holds 1, 0: the first readInt is not
                // negative, the second is 0, so the result is false. The calls run left to right,
                // which is what keeps them paired.
                val employeesPick = if (source.readInt() < 0) null else if (source.readInt() == 1) true else false
                val isBookmarked = if(source.readInt() < 0) null else if (source.readInt() == 1) true else false
                val isAcceptingNewPatients = if(source.readInt() < 0) null else if (source.readInt() == 1) true else false
                val about = source.readString()
                val profilePic = source.readString()
                val gender = source.readString()
                val isSchedularAvailable = if(source.readInt() < 0) null else if (source.readInt() == 1) true else false
                val bookmarkId = source.readString()
                // Ratings is read through its own wrapper with the same identityMap, so it may
                // resolve to an instance already read earlier in this parcel.
                val ratings = `Ratings$$Parcelable`.read(source,identityMap)
                // A length of -1 means the list was null. Otherwise that many strings follow: for
                // example 2 followed by two strings gives a two-element list, and 0 gives an empty
                // one.
                val length = source.readInt()
                val languages: ArrayList<String>? = if (length < 0) null else ArrayList<String>(length).apply {
                    repeat(length) {
                        val addItem = source.readString()
                        this.add(addItem)
                    }
                }
                val length1 = source.readInt()
                val specialties: ArrayList<Specialty>? = if (length1 < 0) null else ArrayList<Specialty>(length1).apply {
                    repeat(length1) {
                        val addItem = `Specialty$$Parcelable`.read(source, identityMap)
                        this.add(addItem)
                    }
                }
                val length2 = source.readInt()
                val addresses: ArrayList<Address>? = if (length2 < 0) null else ArrayList<Address>(length2).apply {
                    repeat(length2) {
                        // The non-null assertion throws if the Address wrapper returns null for an
                        // element, since the list's element type is non-null.
                        val addItem = `Address$$Parcelable`.read(source, identityMap)!!
                        this.add(addItem)
                    }
                }
                val length3 = source.readInt()
                val availability: ArrayList<AvailableTimeSlot>? = if (length3 < 0) null else ArrayList<AvailableTimeSlot>(length3).apply {
                    repeat(length3) {
                        val addItem = `AvailableTimeSlot$$Parcelable`.read(source, identityMap)
                        this.add(addItem)
                    }
                }
                // Uses the same one-or-two-int boolean encoding as the booleans above.
                val isDetailsViewAvailable = if(source.readInt() < 0)  null else  if (source.readInt() == 1 ) true else false
                val detailsViewURI = source.readString()
                // The constructor takes values by position, so this argument order must match
                // FindProviderItem's parameter order.
                val item = FindProviderItem(id,name,phone,address,city,state,postalCode,lat,lng,distance,providerTypeCode,npi,employeesPick,isBookmarked,isAcceptingNewPatients,about,profilePic,gender,isSchedularAvailable,bookmarkId,ratings,languages,specialties,addresses,availability,isDetailsViewAvailable, detailsViewURI)
                // Both the reserved slot and the incoming id now point at the finished item. A
                // later reference to id0 in this parcel therefore resolves to this instance
                // instead of reading fields again.
                identityMap.put(newIID, item)
                identityMap.put(id0, item)
                return item
            }
        }

        /**
         * Adds the provided object to the provided [Parcel].
         * @param item is the object to be written to the [Parcel].
         * @param dest is the [Parcel] object to write this instance to.
         * @param flags is the additional flags about how the object should be written.
         * This is either 0 or [PARCELABLE_WRITE_RETURN_VALUE].
         * @param identityMap is used to construct a record of this object for loop detection.
         */
        @Suppress("UNUSED_VARIABLE")
        fun write(item: FindProviderItem?, dest: Parcel, flags: Int, identityMap: IdentityCollection){
            // A key of -1 is treated as not yet written with this collection. Any other key means
            // the item already went into this parcel, so only its id is written, which matches the
            // early return in read.
            val id0 = identityMap.getKey(item)
            if (id0 != -1) {
                dest.writeInt(id0)
            } else {
                // put registers the item and yields a new id. The id is written before the fields
                // so read can record the item under it.
                val id = identityMap.put(item)
                dest.writeInt(id)
                // Each property is fetched by its name string rather than through a getter, so
                // renaming a property in FindProviderItem requires renaming it here as well.
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "id"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "name"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "phone"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "address"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "city"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "state"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "postalCode"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "lat"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "lng"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "distance"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "providerTypeCode"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "npi"))
                // Nullable booleans are written as -1 when null, or otherwise as 1 followed by 1
                // or 0, which is the pairing read decodes.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "employeesPick") == null) {
                    dest.writeInt(-1)
                }
                else {
                    dest.writeInt(1)
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "employeesPick")) 1 else 0)
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isBookmarked") == null) {
                    dest.writeInt(-1)
                }
                else {
                    dest.writeInt(1)
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isBookmarked")) 1 else 0)
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isAcceptingNewPatients") == null) {
                    dest.writeInt(-1)
                }
                else {
                    dest.writeInt(1)
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isAcceptingNewPatients")) 1 else 0)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "about"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "profilePic"))
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "gender"))
                if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isSchedularAvailable") == null) {
                    dest.writeInt(-1)
                }
                else {
                    dest.writeInt(1)
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isSchedularAvailable")) 1 else 0)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "bookmarkId"))
                // Ratings goes through its own wrapper, sharing identityMap so an object repeated
                // in this parcel is written only once.
                `Ratings$$Parcelable`.write(InjectionUtil.getField(Ratings::class.java, FindProviderItem::class.java, item, "ratings"), dest, flags, identityMap)
                // Lists are written as -1 when null, or otherwise as their size followed by each
                // element, so an empty list is the single int 0.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProviderItem::class.java, item, "languages") == null) {
                    dest.writeInt(-1)
                }
                else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProviderItem::class.java, item, "languages").size)
                    for (tempitem in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProviderItem::class.java, item, "languages")) {
                dest.writeString(tempitem)
            }
        }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProviderItem::class.java, item, "specialties") == null) {
            dest.writeInt(-1)
        }
                else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProviderItem::class.java, item, "specialties").size)
                    for (tempitem in InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProviderItem::class.java, item, "specialties")) {
                // Each specialty is written by its wrapper with the shared identityMap, in the
                // same order read rebuilds them.
                `Specialty$$Parcelable`.write(tempitem, dest, flags, identityMap)
            }
        }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProviderItem::class.java, item, "addresses") == null) {
            dest.writeInt(-1)
        }
                else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProviderItem::class.java, item, "addresses").size)
                    for (tempitem in InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProviderItem::class.java, item, "addresses")) {
                `Address$$Parcelable`.write(tempitem, dest, flags, identityMap)
            }
        }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<AvailableTimeSlot>>(), FindProviderItem::class.java, item, "availability") == null) {
            dest.writeInt(-1)
        }
                else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<AvailableTimeSlot>>(), FindProviderItem::class.java, item, "availability").size)
                    for (tempitem in InjectionUtil.getField(InjectionUtil.GenericType<List<AvailableTimeSlot>>(), FindProviderItem::class.java, item, "availability")) {
                `AvailableTimeSlot$$Parcelable`.write(tempitem, dest, flags, identityMap)
            }
        }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isDetailsViewAvailable") == null) {
            dest.writeInt(-1)
        }
                else {
                    dest.writeInt(1)
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProviderItem::class.java, item, "isDetailsViewAvailable")) 1 else 0)
                }
                // detailsViewURI is the final value, matching the last readString in read.
                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderItem::class.java, item, "detailsViewURI"))

        }
        }
    }


    /**
     * All the work is in the companion write, which starts here from an empty collection.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(item, dest, flags, IdentityCollection())
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Returns the wrapped item as given, so a wrapper built with null yields null.
     */
    override fun getParcel(): FindProviderItem? {
        return item
    }
}
