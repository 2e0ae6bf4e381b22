/*
 * Converts a CustomPageItem to and from an Android Parcel, using an org.parceler
 * IdentityCollection to track which instances were already written or read in the current
 * operation. write first emits an identity id. An instance seen before becomes only that id; a new
 * one is followed by its links list and its hideInMobile flag, and each link is handed to
 * CustomPageLinks$$Parcelable.write with the same map. read consumes that exact sequence in the
 * same order. It returns the cached instance for a known id and otherwise rebuilds the item.
 * CREATOR and writeToParcel each start a fresh IdentityCollection, so shared identity only spans
 * one top-level parcel operation.
 */
package com.fenrimex.android.network.models.response.customPage

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

/**
 * Keeps the item it was given; getParcel returns it unchanged, so unwrapping after
 * createFromParcel yields the rebuilt item.
 */
class `CustomPageItem$$Parcelable`(private val customPageItem: CustomPageItem) : Parcelable, ParcelWrapper<CustomPageItem> {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CustomPageItem$$Parcelable`> = object : Parcelable.Creator<`CustomPageItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomPageItem$$Parcelable` {
                return `CustomPageItem$$Parcelable`(`CustomPageItem$$Parcelable`.read(parcel, IdentityCollection()))
            }
        
            override fun newArray(size: Int): Array<`CustomPageItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, map:IdentityCollection): CustomPageItem {
            val id1 = parcel.readInt()
            // An id already in the map was met earlier in this stream; a reserved entry means that
            // object is still under construction and cannot be returned, so reading stops with an
            // exception.
            if(map.containsKey(id1)) {
                if(map.isReserved(id1)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return map.get(id1) as CustomPageItem
                }
            }
            
            // The slot is reserved before children are read, so a nested reference back to this
            // item hits the reserved check above instead of recursing without end.
            val id2 = map.reserve()
            
            // A size of -1 marks a null list and 0 gives an empty one; for example, the int 2
            // followed by two link records produces a two-element list.
            val links : List<CustomPageLinks>? = let { val size = parcel.readInt();
                    if(size < 0) {
                        null
                    }
                    else {
                        val list = ArrayList<CustomPageLinks>(size)
                        var counter = size
                        while(counter > 0) {
                            list.add(`CustomPageLinks$$Parcelable`.read(parcel, map))
                            counter--
                        }
                        list
                        }
                    }
            
            // A nullable Boolean takes two ints: -1 alone for null, or 1 followed by 1 for true or
            // 0 for false, so false arrives as the pair 1, 0.
            val hideInMobile = let { val x = parcel.readInt();
                    if(x < 0) {
                        null
                    }
                    else {
                        parcel.readInt() == 1
                    }
                }
            val x = CustomPageItem (links,hideInMobile)
            // Storing the object under both the reserved id and the stream id fills the
            // reservation and lets later back-references to id1 resolve to this same instance.
            map.put(id2,x)
            map.put(id1,x)
            return x
        }
        
        @JvmStatic
        fun write(customPageItem: CustomPageItem, parcel: Parcel, flags: Int, map:IdentityCollection) {
            val id = map.getKey(customPageItem)
            // getKey gives -1 when the item is not yet in this map, so any other value means only
            // the id is written.
            if(id != -1) {
                parcel.writeInt(id)
            }

            else {
                parcel.writeInt(map.put(customPageItem))
                val links = InjectionUtil.getField(InjectionUtil.GenericType<List<CustomPageLinks>>(), CustomPageItem::class.java, customPageItem, "links")
                // These writes must mirror read's order exactly, since the parcel carries no field
                // names.
                if (null == links) { parcel.writeInt(-1) }
                else {parcel.writeInt(links.size)
                    links?.let{ var counter = 0
                        while(counter < links.size){
                        `CustomPageLinks$$Parcelable`.write(links[counter], parcel, flags, map) 
                        counter++
                    }}
                }
                
                val hideInMobile = InjectionUtil.getField(Boolean::class.javaObjectType, CustomPageItem::class.java, customPageItem, "hideInMobile")
                if (null == hideInMobile) { parcel.writeInt(-1) } else {parcel.writeInt(1)
                    hideInMobile?.let{parcel.writeInt(if(hideInMobile) 1 else 0)}
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
        
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CustomPageItem$$Parcelable`.write(customPageItem, parcel, flags, IdentityCollection())
    }
        
    override fun getParcel(): CustomPageItem {
        return customPageItem
    }
    
    
}
