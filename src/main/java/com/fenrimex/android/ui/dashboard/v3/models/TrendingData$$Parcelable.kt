/*
 * Converts a TrendingData to Parcel data and back through the Parceler library. The wrapper class
 * handles top-level Android parceling, and its static read and write let nested wrappers share one
 * IdentityCollection. write emits an identity int and then the fields in a fixed order: strings,
 * hasExtraDetails as 1 or 0, the nested Ratings record, a flag-and-value pair for each of
 * isPromoted and position, and finally iconUrl. read takes the fields back in that same order and
 * calls the constructor, so adding, removing or reordering a field means changing both methods
 * together. write pulls each field value by name through InjectionUtil.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import android.os.Parcel
import android.os.Parcelable

import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.network.models.response.provider.`Ratings$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped value may be null, and getParcel returns it unchanged.
 */
class `TrendingData$$Parcelable`(private val trendingData: TrendingData?): Parcelable, ParcelWrapper<TrendingData> {
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        write(trendingData, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): TrendingData? {
        return trendingData
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`TrendingData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TrendingData$$Parcelable` {
                // A new IdentityCollection for every top-level read, matching the new one made in writeToParcel.
                val identityMap = IdentityCollection()
                return `TrendingData$$Parcelable`(read(parcel, identityMap))
            }
            override fun newArray(size: Int): Array<`TrendingData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): TrendingData? {
            val identity = parcel.readInt()
            // An identity already read returns the instance built for it; a reserved identity
            // means that record is still being built further up the call chain, and reading on
            // would loop.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(identity) as TrendingData?
                }
            }
            // The reserved slot marks this instance as in progress while its fields, including the
            // nested Ratings, are read.
            val nextInt = identityMap.reserve()
            // The strings are read in the exact order write emits them; swapping any two would
            // shift every later value into the wrong field with no error, because all of them are
            // strings.
            val __planType = parcel.readString()
            val __vendorId = parcel.readString()
            val __sfdcCarrierPlanId = parcel.readString()
            val __vendorName = parcel.readString()
            val __titleTagline = parcel.readString()
            val __desktopHighlightDescription = parcel.readString()
            val __programCategories = parcel.readString()
            val __searchTags = parcel.readString()
            val __vendorLogoUrl = parcel.readString()
            // Only 1 maps to true; any other int, including 0, gives false.
            val __hasExtraDetails = parcel.readInt() == 1
            val __vendorWebsite = parcel.readString()
            val __programType = parcel.readString()
            // The nested Ratings record is read at the same point where write placed it, using the
            // same identityMap.
            val __planRating = `Ratings$$Parcelable`.read(parcel, identityMap)
            // A nullable value is stored as a flag int followed by the value; a lone -1 means null
            // and the second readInt is skipped, while the pair 1,0 gives false and 1,1 gives
            // true.
            val _isPromoted = if (parcel.readInt() < 0) null else if (parcel.readInt() == 1) true else false
            // position uses the same scheme: the pair 1,7 gives 7, and a lone -1 gives null.
            val _position = if (parcel.readInt() < 0) null else parcel.readInt()
            val __iconUrl = parcel.readString()
            // The !! on the non-null string properties throws if a null string was read for any of
            // them; vendorLogoUrl and iconUrl pass through and may be null.
            val trendingData = TrendingData(__planType!!, __vendorId!!, __sfdcCarrierPlanId!!, __vendorName!!, __titleTagline!!, __desktopHighlightDescription!!, __programCategories!!, __searchTags!!, __vendorLogoUrl, __hasExtraDetails, __vendorWebsite!!, __programType!!, __planRating, _isPromoted, _position, __iconUrl)
            // Both keys map to the finished instance, so later references to either key return
            // this same object.
            identityMap.put(nextInt, trendingData)
            identityMap.put(identity, trendingData)
            return trendingData
        }

        @JvmStatic
        fun write(trendingData: TrendingData?, parcel: Parcel?, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(trendingData)
            // An instance already written into this collection is emitted as its identity alone,
            // and read resolves that identity to the earlier object.
            if (identity != -1) {
                parcel!!.writeInt(identity)
            } else {
                // put registers the instance before its fields are written, so a later write of
                // the same instance, including one nested inside the Ratings record, finds it
                // through getKey.
                parcel!!.writeInt(identityMap.put(trendingData))
                parcel.writeString(__planType(trendingData))
                parcel.writeString(__vendorId(trendingData))
                parcel.writeString(__sfdcCarrierPlanId(trendingData))
                parcel.writeString(__vendorName(trendingData))
                parcel.writeString(__titleTagline(trendingData))
                parcel.writeString(__desktopHighlightDescription(trendingData))
                parcel.writeString(__programCategories(trendingData))
                parcel.writeString(__searchTags(trendingData))
                parcel.writeString(__vendorLogoUrl(trendingData))
                parcel.writeInt(if (__hasExtraDetails(trendingData)) 1 else 0)
                parcel.writeString(__vendorWebsite(trendingData))
                parcel.writeString(__programType(trendingData))
                `Ratings$$Parcelable`.write(__planRating(trendingData), parcel, flags, identityMap)
                // The flag int lets read tell null apart from a value: -1 alone means null, and 1
                // means a value follows.
                if (__isPromoted(trendingData) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (__isPromoted(trendingData)!!) 1 else 0)
                }
                // Without the flag, a position of -1 could not be told apart from null.
                if (__position(trendingData) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(__position(trendingData)!!)
                }
                parcel.writeString(__iconUrl(trendingData))
            }
        }

        /**
         * Each accessor reads one TrendingData property by its name string, so each string must
         * exactly match the property it reads.
         */
        @Suppress("UNCHECKED_CAST")
        private fun __planType(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "planType")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __vendorId(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "vendorId")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __sfdcCarrierPlanId(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "sfdcCarrierPlanId")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __vendorName(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "vendorName")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __titleTagline(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "titleTagline")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __desktopHighlightDescription(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "desktopHighlightDescription")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __programCategories(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "programCategories")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __searchTags(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "searchTags")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __vendorLogoUrl(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "vendorLogoUrl")) as String?
        private fun __hasExtraDetails(instance: TrendingData?): Boolean = InjectionUtil.getField(java.lang.Boolean.TYPE, TrendingData::class.java, instance, "hasExtraDetails")
        /**
         * isPromoted and position are fetched as boxed Boolean and Integer, so a null property
         * comes back as null and write emits the -1 flag for it.
         */
        @Suppress("UNCHECKED_CAST")
        private fun __vendorWebsite(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "vendorWebsite")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __programType(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "programType")) as String?
        @Suppress("UNCHECKED_CAST")
        private fun __planRating(instance: TrendingData?): Ratings? = (InjectionUtil.getField(Ratings::class.java, TrendingData::class.java, instance, "planRating")) as Ratings?
        @Suppress("UNCHECKED_CAST")
        private fun __isPromoted(instance: TrendingData?): Boolean? = (InjectionUtil.getField(java.lang.Boolean::class.java, TrendingData::class.java, instance, "isPromoted")) as Boolean?
        @Suppress("UNCHECKED_CAST")
        private fun __position(instance: TrendingData?): Int? = (InjectionUtil.getField(java.lang.Integer::class.java, TrendingData::class.java, instance, "position")) as Int?
        @Suppress("UNCHECKED_CAST")
        private fun __iconUrl(instance: TrendingData?): String? = (InjectionUtil.getField(java.lang.String::class.java, TrendingData::class.java, instance, "iconUrl")) as String?
    }
}
