/*
 * Serializes PriceCompareData into an Android Parcel and rebuilds it, handing the object-valued
 * fields to the EquivalentDrugs and CouponInfo wrappers. The static write and read pass one
 * IdentityCollection down to those nested calls, while writeToParcel and CREATOR each open a fresh
 * one per top-level parcel. The layout is an identity key and then, on first sight only, quantity,
 * display, dosage, equivalent_drugs, manufacturer_type, url and prices. Read must take them in the
 * same order.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

import java.util.ArrayList

class `PriceCompareData$$Parcelable` : Parcelable,  ParcelWrapper<PriceCompareData> {

    private var priceCompareData: PriceCompareData?

    constructor(priceCompareData: PriceCompareData?) {
        this.priceCompareData = priceCompareData
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = write(priceCompareData, dest, flags, IdentityCollection())

    override fun describeContents() = 0

    override fun getParcel() = priceCompareData

    companion object {
        @JvmStatic
        fun write(obj: PriceCompareData?, dest: Parcel, flags: Int, map: IdentityCollection) {
            val hashCode = map.getKey(obj)
            if (hashCode != -1) {
                dest.writeInt(hashCode)
            } else {
                dest.writeInt(map.put(obj))
                // Fields are fetched by name through InjectionUtil.getField, so these strings must
                // match the property names in PriceCompareData. The nullable Float gets a presence
                // int first: -1 for null, or 1 followed by the float value.
                if (InjectionUtil.getField(Float::class.javaObjectType, PriceCompareData::class.java, obj, "quantity") == null) dest.writeInt(-1) else {
                    dest.writeInt(1)
                    dest.writeFloat(InjectionUtil.getField(Float::class.javaObjectType, PriceCompareData::class.java, obj, "quantity") as Float)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, PriceCompareData::class.java, obj, "display"))
                dest.writeString(InjectionUtil.getField(String::class.java, PriceCompareData::class.java, obj, "dosage"))
                // The same map goes to the nested writer, so this call and the EquivalentDrugs
                // write draw keys from one IdentityCollection.
                `EquivalentDrugs$$Parcelable`.write(InjectionUtil.getField(EquivalentDrugs::class.java, PriceCompareData::class.java, obj, "equivalent_drugs"), dest, flags, map)
                dest.writeString(InjectionUtil.getField(String::class.java, PriceCompareData::class.java, obj, "manufacturer_type"))
                dest.writeString(InjectionUtil.getField(String::class.java, PriceCompareData::class.java, obj, "url"))
                // prices is written as -1 for null, otherwise as its size followed by each
                // CouponInfo. An empty list writes only 0, which read keeps apart from null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices") == null) dest.writeInt(-1) else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices").size)
                    InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices")?.forEach { couponInfo -> `CouponInfo$$Parcelable`.write(couponInfo, dest, flags, map) }
                }

            }
        }

        @JvmStatic
        fun read(source: Parcel, map:IdentityCollection) : PriceCompareData? {
            val hashCode = source.readInt()
            // Index seen before: either a reference cycle or an instance that was already read
            if (map.containsKey(hashCode)) {
                if (map.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return map.get(hashCode) as PriceCompareData?
            }
            val realInstance = map.reserve()
            // Any non-negative marker counts as present, so the 1 written above yields the float
            // and -1 yields null.
            val quantity:Float? = if (source.readInt() < 0) null else source.readFloat()
            val display = source.readString()
            val dosage = source.readString()
            val equivalent_drugs = `EquivalentDrugs$$Parcelable`.read(source, map)
            val manufacturer_type = source.readString()
            val url = source.readString()

            val pricesSize = source.readInt()
            var prices:ArrayList<CouponInfo>? = null
            // For example, a size of -1 leaves prices null, 0 gives an empty list, and 2 reads two
            // CouponInfo entries through the shared map.
            if (pricesSize>=0){
                prices = ArrayList(pricesSize)
                for (i in 0 until pricesSize){
                    prices.add(`CouponInfo$$Parcelable`.read(source, map))
                }
            }

            // The object is built only after every field has been read, which is why a slot was
            // reserved earlier instead of being filled.
            val obj= PriceCompareData(quantity, display, dosage, equivalent_drugs, manufacturer_type, url, prices)
            // Both the reserved slot and the key read from the parcel now resolve to obj, so later
            // references to either one return this instance.
            map.put(realInstance, obj)
            map.put(hashCode, obj)

            return obj
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`PriceCompareData$$Parcelable`> = object : Parcelable.Creator<`PriceCompareData$$Parcelable`> {
            // A fresh IdentityCollection is used per top-level parcel, as in write.
            override fun createFromParcel(source: Parcel): `PriceCompareData$$Parcelable` = `PriceCompareData$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`PriceCompareData$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
