/*
 * Encodes a Widget into an Android Parcel and back through a Parcelable wrapper, using an id
 * scheme so that repeated instances are written once. The record is an id, the type string, then
 * two lists, each written as a count followed by its elements, with -1 standing for a null list.
 * Elements go through the DataItem and Balances wrappers with the same identity map, so an element
 * shared between both lists keeps its identity. read must consume exactly the sequence that write
 * produces.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `Widget$$Parcelable`(widget : Widget?) : Parcelable, ParcelWrapper<Widget> {

    private val `widget$$0` : Widget?

    init {
        this.`widget$$0` = widget
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        // A fresh identity map per top-level write keeps ids local to this one parcel.
        write(`widget$$0`, parcel, flags, IdentityCollection())
    }

    override fun getParcel() : Widget? {
        return `widget$$0`
    }

    companion object {

        /**
         * CREATOR is the static field Android requires to rebuild the wrapper from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<`Widget$$Parcelable`> = object : Parcelable.Creator<`Widget$$Parcelable`> {

            override fun createFromParcel(parcel : Parcel) : `Widget$$Parcelable` {
                return `Widget$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`Widget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection) : Widget? {
            val identity : Int = parcel.readInt()
            var result : Widget?
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A known, fully built id returns the existing Widget instead of reading a second
                // copy.
                result = identityMap.get(identity) as Widget?
            } else {
                // Reserve an id first so a nested read that refers back to this instance is detected as a loop
                val reservedId : Int = identityMap.reserve()
                var widget : Widget
                var type : String? = parcel.readString()
                var data : List<DataItem?>?
                var size : Int
                var dataList : ArrayList<DataItem?>
                var dataCount : Int = parcel.readInt()
                // A negative count marks a null list
                if (dataCount < 0) {
                    data = null
                } else {
                    size = dataCount
                    // Capacity is the written count; for example a count of 2 reads exactly two
                    // DataItem records before the balances count starts.
                    dataList = ArrayList<DataItem?>(size)
                    for (i in 0 until size) {
                        dataList.add(`DataItem$$Parcelable`.read(parcel, identityMap))
                    }
                    data = dataList
                }
                var balances : List<Balances?>?
                var balancesSize : Int
                var balancesList : ArrayList<Balances?>
                var balancesCount : Int = parcel.readInt()
                // Same -1 null convention as data; an empty list has count 0 and reads back as an
                // empty, non-null list.
                if (balancesCount < 0) {
                    balances = null
                } else {
                    balancesSize = balancesCount
                    balancesList = ArrayList<Balances?>(balancesSize)
                    for (i in 0 until balancesSize) {
                        balancesList.add(`Balances$$Parcelable`.read(parcel, identityMap))
                    }
                    balances = balancesList
                }
                widget = Widget(
                        type,
                        data,
                        balances)
                identityMap.put(reservedId, widget)
                // Recording the parcel id lets later references to this Widget in the same parcel
                // resolve to it.
                identityMap.put(identity, widget)
                result = widget
            }
            return result
        }

        @JvmStatic
        fun write(widget : Widget?, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
            // -1 means the Widget is new to this parcel; a repeated instance writes only its id.
            val identity : Int = identityMap.getKey(widget)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(widget))
                parcel.writeString(InjectionUtil.getField(String::class.java, Widget::class.java, widget, "type"))
                // Each list is fetched by field name three times, for the null check, the size and
                // the loop; the names must match Widget's properties.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataItem?>>(), Widget::class.java, widget, "data") == null) {
                    // -1 is the null-list marker that read detects with its count below zero
                    // check.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataItem?>>(), Widget::class.java, widget, "data").size)
                    for (dataItem : DataItem? in InjectionUtil.getField(InjectionUtil.GenericType<List<DataItem?>>(), Widget::class.java, widget, "data")) {
                        `DataItem$$Parcelable`.write(dataItem, parcel, flags, identityMap)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Balances?>>(), Widget::class.java, widget, "balances") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Balances?>>(), Widget::class.java, widget, "balances").size)
                    for (balances : Balances? in InjectionUtil.getField(InjectionUtil.GenericType<List<Balances?>>(), Widget::class.java, widget, "balances")) {
                        `Balances$$Parcelable`.write(balances, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
