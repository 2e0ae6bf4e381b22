/*
 * Converts an EnrolledPlanSumary to and from an Android Parcel, with read and write walking the
 * six constructor values in one fixed order. That order is three strings, a Boolean as a plain 1/0
 * int, another string, and a list of strings. As in the other wrappers, each record opens with an
 * identity id from an IdentityCollection, so an instance already written in the same operation is
 * stored only as that id. write fetches fields through InjectionUtil.getField by property name, so
 * those name strings must match the properties of EnrolledPlanSumary.
 */
package com.fenrimex.android.network.models.response.enrollments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `EnrolledPlanSumary$$Parcelable`(private val enrolledPlanSumary: EnrolledPlanSumary) : Parcelable, ParcelWrapper<EnrolledPlanSumary> {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`EnrolledPlanSumary$$Parcelable`> = object : Parcelable.Creator<`EnrolledPlanSumary$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EnrolledPlanSumary$$Parcelable` {
                return `EnrolledPlanSumary$$Parcelable`(`EnrolledPlanSumary$$Parcelable`.read(parcel, IdentityCollection()))
            }
        
            override fun newArray(size: Int): Array<`EnrolledPlanSumary$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, map:IdentityCollection): EnrolledPlanSumary {
            val id1 = parcel.readInt()
            // A known id returns the earlier instance, unless it is still reserved, which means a
            // self-reference during construction and ends reading.
            if(map.containsKey(id1)) {
                if(map.isReserved(id1)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                else {
                    return map.get(id1) as EnrolledPlanSumary
                }
            }
            
            // The reservation marks this object as in progress until the put calls below replace
            // it with the finished instance.
            val id2 = map.reserve()
            
            val clientFacingName = parcel.readString()
            val sfdcCpQuoteID = parcel.readString()
            val planType = parcel.readString()
            // shouldAddBorderToView has no presence marker: a single int, where 1 reads as true
            // and any other value as false.
            val shouldAddBorderToView = parcel.readInt() == 1
            val sfdcContactID = parcel.readString()
            // -1 means a null list; otherwise a size is followed by that many strings, each
            // possibly null, so the int 2 then "a", "b" gives a two-element list.
            val coversNamesList : List<String>? = let { val size = parcel.readInt();
                    if(size < 0) {
                        null
                    }
                    else {
                        val list = ArrayList<String>(size)
                        var counter = size
                        while(counter > 0) {
                            list.add(parcel.readString())
                            counter--
                        }
                        list
                        }
                    }
            // Arguments are passed by position in constructor order, so the default of false for
            // shouldAddBorderToView is never used here; the parcelled value always applies.
            val x = EnrolledPlanSumary (clientFacingName,sfdcCpQuoteID,planType,shouldAddBorderToView,sfdcContactID,coversNamesList)
            map.put(id2,x)
            map.put(id1,x)
            return x
        }
        
        @JvmStatic
        fun write(enrolledPlanSumary: EnrolledPlanSumary, parcel: Parcel, flags: Int, map:IdentityCollection) {
            // -1 from getKey means this summary has not been written into this map yet.
            val id = map.getKey(enrolledPlanSumary)
            if(id != -1) {
                parcel.writeInt(id)
            }

            else {
                parcel.writeInt(map.put(enrolledPlanSumary))
                parcel.writeString(InjectionUtil.getField(String::class.java, EnrolledPlanSumary::class.java, enrolledPlanSumary, "clientFacingName"))
                parcel.writeString(InjectionUtil.getField(String::class.java, EnrolledPlanSumary::class.java, enrolledPlanSumary, "sfdcCpQuoteID"))
                parcel.writeString(InjectionUtil.getField(String::class.java, EnrolledPlanSumary::class.java, enrolledPlanSumary, "planType"))
                // The primitive boolean class matches the non-null property; the value goes out as
                // 1 or 0 with no presence marker, which is what read expects.
                parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, EnrolledPlanSumary::class.java, enrolledPlanSumary, "shouldAddBorderToView")) 1 else 0)
                parcel.writeString(InjectionUtil.getField(String::class.java, EnrolledPlanSumary::class.java, enrolledPlanSumary, "sfdcContactID"))
                val coversNamesList = InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), EnrolledPlanSumary::class.java, enrolledPlanSumary, "coversNamesList")
                // A null list writes only -1, while a non-null list writes its size first so read
                // can pre-size its ArrayList and know how many strings follow.
                if (null == coversNamesList) { parcel.writeInt(-1) }
                else {parcel.writeInt(coversNamesList.size)
                    coversNamesList?.let{ var counter = 0
                        while(counter < coversNamesList.size){
                        parcel.writeString(coversNamesList[counter]) 
                        counter++
                    }}
                }
                
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
        
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write gets its own IdentityCollection, so ids never refer across separate
        // parcels.
        `EnrolledPlanSumary$$Parcelable`.write(enrolledPlanSumary, parcel, flags, IdentityCollection())
    }
        
    override fun getParcel(): EnrolledPlanSumary {
        return enrolledPlanSumary
    }
    
    
}
