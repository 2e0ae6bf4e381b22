package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

import java.util.ArrayList

class `PriceCompareData$$Parcelable` : Parcelable,  f_2<PriceCompareData> {

    private var priceCompareData: PriceCompareData?

    constructor(priceCompareData: PriceCompareData?) {
        this.priceCompareData = priceCompareData
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = write(priceCompareData, dest, flags, a_2())

    override fun describeContents() = 0

    override fun getParcel() = priceCompareData

    companion object {
        @JvmStatic
        fun write(obj: PriceCompareData?, dest: Parcel, flags: Int, map: a_2) {
            val hashCode = map.c(obj)
            if (hashCode != -1) {
                dest.writeInt(hashCode)
            } else {
                dest.writeInt(map.e(obj))
                // A null quantity is written as -1 with no float. Otherwise 1 is written, then the
                // value. Read treats any negative marker as null.
                if (b_2.b(Float::class.javaObjectType, PriceCompareData::class.java, obj, "quantity") == null) dest.writeInt(-1) else {
                    dest.writeInt(1)
                    dest.writeFloat(b_2.b(Float::class.javaObjectType, PriceCompareData::class.java, obj, "quantity") as Float)
                }
                // writeString carries null itself, so string fields need no separate marker.
                dest.writeString(b_2.b(String::class.java, PriceCompareData::class.java, obj, "display"))
                dest.writeString(b_2.b(String::class.java, PriceCompareData::class.java, obj, "dosage"))
                // The nested object shares dest and map with this call, so its bytes sit inline
                // between dosage and manufacturer_type.
                `EquivalentDrugs$$Parcelable`.write(b_2.b(EquivalentDrugs::class.java, PriceCompareData::class.java, obj, "equivalent_drugs"), dest, flags, map)
                dest.writeString(b_2.b(String::class.java, PriceCompareData::class.java, obj, "manufacturer_type"))
                dest.writeString(b_2.b(String::class.java, PriceCompareData::class.java, obj, "url"))
                // A null list is written as -1. Otherwise its size is written, then each
                // CouponInfo in order. An empty list writes 0 and reads back empty, not null.
                if (b_2.a(b_2.c_2<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices") == null) dest.writeInt(-1) else {
                    dest.writeInt(b_2.a(b_2.c_2<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices").size)
                    b_2.a(b_2.c_2<ArrayList<CouponInfo>>(), PriceCompareData::class.java, obj, "prices")?.forEach { couponInfo -> `CouponInfo$$Parcelable`.write(couponInfo, dest, flags, map) }
                }

            }
        }

        @JvmStatic
        fun read(source: Parcel, map:a_2) : PriceCompareData? {
            val hashCode = source.readInt()
            // Index seen before: either a reference cycle or an instance that was already read
            if (map.a(hashCode)) {
                if (map.d(hashCode)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return map.b(hashCode) as PriceCompareData?
            }
            val realInstance = map.g()
            // Reads must follow the exact order of write; any mismatch shifts every later field.
            val quantity:Float? = if (source.readInt() < 0) null else source.readFloat()
            val display = source.readString()
            val dosage = source.readString()
            val equivalent_drugs = `EquivalentDrugs$$Parcelable`.read(source, map)
            val manufacturer_type = source.readString()
            val url = source.readString()

            val pricesSize = source.readInt()
            var prices:ArrayList<CouponInfo>? = null
            // Only a negative size leaves prices null. Zero gives an empty list.
            if (pricesSize>=0){
                prices = ArrayList(pricesSize)
                for (i in 0 until pricesSize){
                    prices.add(`CouponInfo$$Parcelable`.read(source, map))
                }
            }

            val obj= PriceCompareData(quantity, display, dosage, equivalent_drugs, manufacturer_type, url, prices)
            map.f(realInstance, obj)
            map.f(hashCode, obj)

            return obj
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`PriceCompareData$$Parcelable`> = object : Parcelable.Creator<`PriceCompareData$$Parcelable`> {
            // A fresh a_2 is used per top-level parcel, as in write.
            override fun createFromParcel(source: Parcel): `PriceCompareData$$Parcelable` = `PriceCompareData$$Parcelable`(read(source, a_2()))
            override fun newArray(size: Int): Array<`PriceCompareData$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
