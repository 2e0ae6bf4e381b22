/*
 * Turns a MarketInfo into Parcel data and back, as a Parcelable that wraps one instance.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the companion
 * write and read. read and write use that collection to map each instance to an integer token, so
 * an instance already seen is stored as its token alone. The field order in write and read must
 * match exactly, because a Parcel is read back in the order it was written.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds one non-null MarketInfo; getParcel returns that same instance.
 */
class `MarketInfo$$Parcelable`(private val marketInfo: MarketInfo) : Parcelable,
    ParcelWrapper<com.fenrimex.android.ui.perks.v4.model.MarketInfo> {
    
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // A new IdentityCollection per call means tokens are only shared within this one write.
        write(marketInfo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): com.fenrimex.android.ui.perks.v4.model.MarketInfo = marketInfo

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`MarketInfo$$Parcelable`> = object : android.os.Parcelable.Creator<`MarketInfo$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `MarketInfo$$Parcelable` {
                // read returns a nullable type, so !! is needed to match the wrapper's non-null
                // constructor parameter.
                return `MarketInfo$$Parcelable`(`MarketInfo$$Parcelable`.read(parcel, IdentityCollection())!!)
            }

            override fun newArray(size: Int): Array<`MarketInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): com.fenrimex.android.ui.perks.v4.model.MarketInfo? {
            val marketInfo_input: MarketInfo
            // The first int is the token that write put before the fields.
            val parcel_token = parcel.readInt()
            // A known token means this instance was already read in this pass, so the cached
            // object is returned and no fields are consumed.
            if (identityMap.containsKey(parcel_token)) {
                // A reserved but unfilled slot means the object is still being built higher up the
                // call stack, which is a cycle.
                if (identityMap.isReserved(parcel_token)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcel_token) as MarketInfo?
            } else {
                // Reserving a slot before reading the fields marks this object as under
                // construction, so a loop back to it is caught above.
                val parcel_id = identityMap.reserve()
                val coverageArea_input = parcel.readString()
                val foundedYear_input = parcel.readString()
                val mainServicesProvided_input = parcel.readString()
                val memberEligibility_input = parcel.readString()
                val minimumHeadcount_input = parcel.readString()
                val mobileAppSupport_input = parcel.readString()
                val numberOfEmployees_input = parcel.readString()
                val sequoiaPartnershipLevel_input = parcel.readString()
                val serviceTypeOffered_input = parcel.readString()
                // Matches write's encoding: -1 means null; otherwise a second int follows, where 1
                // means true and anything else false. For example true is read from 1, 1 and false
                // from 1, 0.
                val ssoCapabilitySupport_input = if (parcel.readInt() < 0) null else java.lang.Boolean.valueOf(parcel.readInt() == 1)
                val stdImplementationTimeline_input = parcel.readString()
                marketInfo_input = MarketInfo(coverageArea = coverageArea_input, foundedYear = foundedYear_input, mainServicesProvided = mainServicesProvided_input, memberEligibility = memberEligibility_input, minimumHeadcount = minimumHeadcount_input, mobileAppSupport = mobileAppSupport_input, numberOfEmployees = numberOfEmployees_input, sequoiaPartnershipLevel = sequoiaPartnershipLevel_input, serviceTypeOffered = serviceTypeOffered_input, ssoCapabilitySupport = ssoCapabilitySupport_input, stdImplementationTimeline = stdImplementationTimeline_input)
                // The object is stored under both the reserved slot and the written token, so a
                // later repeat of the token finds it.
                identityMap.put(parcel_id, marketInfo_input)
                identityMap.put(parcel_token, marketInfo_input)
            }
            return marketInfo_input
        }

        @JvmStatic
        fun write(marketInfo: com.fenrimex.android.ui.perks.v4.model.MarketInfo?, parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded in this collection.
            val id = identityMap.getKey(marketInfo)
            if (id != -1) {
                // A repeat instance is written as its token only, with no fields, which read
                // resolves through its cache.
                parcel.writeInt(id)
            } else {
                // put records the instance and returns its new token, which goes first so read can
                // check it before any field.
                parcel.writeInt(identityMap.put(marketInfo))
                parcel.writeString(marketInfo!!.coverageArea)
                parcel.writeString(marketInfo.foundedYear)
                parcel.writeString(marketInfo.mainServicesProvided)
                parcel.writeString(marketInfo.memberEligibility)
                parcel.writeString(marketInfo.minimumHeadcount)
                parcel.writeString(marketInfo.mobileAppSupport)
                parcel.writeString(marketInfo.numberOfEmployees)
                parcel.writeString(marketInfo.sequoiaPartnershipLevel)
                parcel.writeString(marketInfo.serviceTypeOffered)
                // A nullable Boolean needs a marker int: -1 for null, or 1 followed by 1 or 0 for
                // the value, so null is kept apart from false.
                if (marketInfo.ssoCapabilitySupport == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (marketInfo.ssoCapabilitySupport) 1 else 0)
                }
                parcel.writeString(marketInfo.stdImplementationTimeline)
            }
        }
    }
}
