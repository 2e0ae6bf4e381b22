/*
 * Converts a CustomPageLinks to and from an Android Parcel, with the same id-first layout as the
 * item wrapper that calls it for each link in a list. write puts the identity id, then label and
 * slug as strings, then external and position as nullable values, each preceded by a presence int.
 * read pulls these back in exactly that order and builds the object through its constructor.
 * Because the caller passes its own IdentityCollection down, a link instance appearing twice
 * within one item is written once and comes back as one shared object.
 */
package com.fenrimex.android.network.models.response.customPage

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CustomPageLinks$$Parcelable`(private val customPageLinks: CustomPageLinks) : Parcelable, ParcelWrapper<CustomPageLinks> {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CustomPageLinks$$Parcelable`> = object : Parcelable.Creator<`CustomPageLinks$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomPageLinks$$Parcelable` {
                return `CustomPageLinks$$Parcelable`(`CustomPageLinks$$Parcelable`.read(parcel, IdentityCollection()))
            }
        
            override fun newArray(size: Int): Array<`CustomPageLinks$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, map:IdentityCollection): CustomPageLinks {
            // The first int is always an identity id, whether the record that follows is a full
            // one or just a back-reference.
            val id1 = parcel.readInt()
            if(map.containsKey(id1)) {
                if(map.isReserved(id1)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return map.get(id1) as CustomPageLinks
                }
            }
            
            val id2 = map.reserve()
            
            // The string calls carry null themselves, so label and slug need no separate presence
            // marker.
            val label = parcel.readString()
            val slug = parcel.readString()
            val external = let { val x = parcel.readInt();
                    if(x < 0) {
                        null
                    }
                    else {
                        parcel.readInt() == 1
                    }
                }
            // position also uses a presence int before its value: null is written as -1 alone,
            // while 7 is written as 1 then 7.
            val position = let { val x = parcel.readInt();
                    if(x < 0) {
                        null
                    }
                    else {
                        parcel.readInt()
                    }
                }
            val x = CustomPageLinks (label,slug,external,position)
            map.put(id2,x)
            map.put(id1,x)
            return x
        }
        
        @JvmStatic
        fun write(customPageLinks: CustomPageLinks, parcel: Parcel, flags: Int, map:IdentityCollection) {
            val id = map.getKey(customPageLinks)
            if(id != -1) {
                parcel.writeInt(id)
            }

            else {
                // map.put assigns the new id, and writing it ahead of the fields is what lets read
                // register the rebuilt object under that same id.
                parcel.writeInt(map.put(customPageLinks))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomPageLinks::class.java, customPageLinks, "label"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CustomPageLinks::class.java, customPageLinks, "slug"))
                val external = InjectionUtil.getField(Boolean::class.javaObjectType, CustomPageLinks::class.java, customPageLinks, "external")
                if (null == external) { parcel.writeInt(-1) } else {parcel.writeInt(1)
                    external?.let{parcel.writeInt(if(external) 1 else 0)}
                }
                val position = InjectionUtil.getField(Int::class.javaObjectType, CustomPageLinks::class.java, customPageLinks, "position")
                // The marker 1 must come before the value, because read treats any negative marker
                // as null and then does not read a value int.
                if (null == position) { parcel.writeInt(-1) } else {parcel.writeInt(1)
                    position?.let{parcel.writeInt(position)}
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
        
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh map here means ids in a standalone link parcel never refer to objects from other
        // parcels.
        `CustomPageLinks$$Parcelable`.write(customPageLinks, parcel, flags, IdentityCollection())
    }
        
    override fun getParcel(): CustomPageLinks {
        return customPageLinks
    }
    
    
}
