/*
 * Converts one OriginCapabilityResponseItem to and from an Android Parcel. The instance members
 * wrap a single item, and the static write and read do the actual work. Those two methods take a
 * caller-supplied IdentityCollection, so a container can encode many items against one shared map.
 * A record is an identity int, followed by the ten strings only the first time that instance is
 * seen. read consumes exactly that sequence, so the field order in write and read must stay
 * identical.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `OriginCapabilityResponseItem$$Parcelable` : Parcelable, ParcelWrapper<OriginCapabilityResponseItem> {

    private var originCapabilityResponseItem: OriginCapabilityResponseItem?

    constructor(originCapabilityResponseItem: OriginCapabilityResponseItem?) {
        this.originCapabilityResponseItem = originCapabilityResponseItem
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // A new IdentityCollection per call means detection of repeated instances spans only this
        // one write.
        write(originCapabilityResponseItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): OriginCapabilityResponseItem? {
        return originCapabilityResponseItem
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`OriginCapabilityResponseItem$$Parcelable`> = object : Parcelable.Creator<`OriginCapabilityResponseItem$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `OriginCapabilityResponseItem$$Parcelable` {
                return `OriginCapabilityResponseItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OriginCapabilityResponseItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): OriginCapabilityResponseItem {
            // Every record starts with the identity int that write emitted.
            val identity = parcel.readInt()
            // A known identity means this instance was already rebuilt from the same parcel. The
            // stored object is returned without reading strings, because write emitted none for
            // it.
            if (identityMap.containsKey(identity)) {
                // A reserved identity belongs to an object still under construction, so returning
                // it would give back an unfinished instance.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OriginCapabilityResponseItem
            }

            // Reserving before reading marks this object as in progress for the check above.
            val reservation = identityMap.reserve()
            // Strings must be read in exactly write's order; swapping two lines would silently put
            // values into the wrong properties.
            val actionType = parcel.readString()
            val backgroundColor = parcel.readString()
            val backgroundImage = parcel.readString()
            val cardImage = parcel.readString()
            val cardTitle = parcel.readString()
            val carrierDescription = parcel.readString()
            val carrierLogo = parcel.readString()
            val carrierName = parcel.readString()
            val id = parcel.readString()
            val link = parcel.readString()

            val originCapabilityResponseItem = OriginCapabilityResponseItem(actionType, backgroundColor, backgroundImage, cardImage, cardTitle, carrierDescription, carrierLogo, carrierName, id, link)
            // Both keys now map to the finished item, so later occurrences of this identity
            // resolve to the same instance.
            identityMap.put(reservation, originCapabilityResponseItem)
            identityMap.put(identity, originCapabilityResponseItem)
            return originCapabilityResponseItem
        }

        @JvmStatic
        fun write(originCapabilityResponseItem: OriginCapabilityResponseItem?, parcel: android.os.Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 when this instance has not yet been written with this map.
            val identity = identityMap.getKey(originCapabilityResponseItem)
            if (identity != -1) {
                // A repeat writes only its identity. For example, the same item twice in a list
                // costs ten strings the first time and a single int the second.
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(originCapabilityResponseItem))
                // Fields are read reflectively by name, so these strings must match the data class
                // property names. A renamed property fails at run time, not at compile time.
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "actionType")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "backgroundColor")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "backgroundImage")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "cardImage")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "cardTitle")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "carrierDescription")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "carrierLogo")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "carrierName")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "id")) 
                parcel.writeString(InjectionUtil.getField(String::class.java, OriginCapabilityResponseItem::class.java, originCapabilityResponseItem, "link")) 
            }
        }
    }
}
