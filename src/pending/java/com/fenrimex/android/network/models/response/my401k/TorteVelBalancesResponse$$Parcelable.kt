package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Carries one response through an Android Parcel. Fields must be read in exactly the order write
 * emits them, so reordering either side corrupts every field after the change.
 */
class `TorteVelBalancesResponse$$Parcelable` @JvmOverloads constructor(
  private val response: TorteVelBalancesResponse
) : Parcelable, f_2<TorteVelBalancesResponse> {

  /**
   * Each top-level write builds a new a_2, and createFromParcel does the same, so that state is
   * never carried from one parcel to the next.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = write(response, dest, flags, a_2())

  override fun describeContents(): Int = 0

  override fun getParcel(): TorteVelBalancesResponse = response

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`TorteVelBalancesResponse$$Parcelable`> = object
        : Parcelable.Creator<`TorteVelBalancesResponse$$Parcelable`> {
      override fun createFromParcel(source: Parcel): `TorteVelBalancesResponse$$Parcelable`
          = `TorteVelBalancesResponse$$Parcelable`(read(source, a_2()))
      override fun newArray(size: Int): Array<`TorteVelBalancesResponse$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: a_2): TorteVelBalancesResponse {
      	val parcelId = parcel.readInt()
		// Already known id: return the earlier instance, or fail if it is still being built
		if (identityMap.a(parcelId)) {
			 if (identityMap.d(parcelId)) {
				throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
			}
			return identityMap.b(parcelId) as TorteVelBalancesResponse
		}
		val holderId = identityMap.g()
		val planInfo = `PlanInfo$$Parcelable`.read(parcel, identityMap)
		val accountInfo = `AccountInfo$$Parcelable`.read(parcel, identityMap)
		var isLinked:Boolean? = null
		// The writer puts 1 before a value or -1 alone, and the 0/1 value is read only after a
		// non-negative flag. For example, true arrives as 1,1, false as 1,0 and null as -1.
		if (parcel.readInt() >= 0) {
			isLinked = (parcel.readInt() == 1)
		}
		var isDynamicallyLinkable:Boolean? = null
		if (parcel.readInt() >= 0) {
			isDynamicallyLinkable = (parcel.readInt() == 1)
		}
		// No presence flag is needed here, because Parcel.writeString and readString carry null
		// themselves.
		val torteVelFlow = parcel.readString()
		val torteVelToken = parcel.readString()
		val torteVelUrl = parcel.readString()
		val balanceInfo = `BalanceInfo$$Parcelable`.read(parcel, identityMap)
		val vestedBalanceInfo = `BalanceInfo$$Parcelable`.read(parcel, identityMap)
		var serviceProviderType:Int? = null
		if (parcel.readInt() >= 0) {
			serviceProviderType = parcel.readInt()
		}
		// A size of -1 yields a null list, so null and empty survive the round trip as different
		// values.
		val listSize_linkedFunds = parcel.readInt()
		var linkedFunds:ArrayList<Fund>? = null
		if (listSize_linkedFunds >= 0) {
			// For size 0 the range 0..-1 is empty, which gives an empty list rather than null.
			linkedFunds = ArrayList<Fund>(listSize_linkedFunds)
			for (i in 0..listSize_linkedFunds - 1) {
				linkedFunds.add(`Fund$$Parcelable`.read(parcel, identityMap))
			}
		}
		val torteVelBalancesResponse = TorteVelBalancesResponse(
          planInfo,
          accountInfo,
          isLinked,
          isDynamicallyLinkable,
          torteVelFlow,
          torteVelToken,
          torteVelUrl,
          balanceInfo,
          vestedBalanceInfo,
          serviceProviderType,
          linkedFunds
        )
		identityMap.f(holderId, torteVelBalancesResponse)
		identityMap.f(parcelId, torteVelBalancesResponse)
		return torteVelBalancesResponse
    }

    @JvmStatic
    fun write(torteVelBalancesResponse: TorteVelBalancesResponse, dest: Parcel, flags: Int, identityMap: a_2) {
      val id = identityMap.c(torteVelBalancesResponse)
      // Already written: only its id goes into the parcel
      if (id != -1) {
		dest.writeInt(id)
		return
	  }
	  // The id goes out before any field, matching the first readInt in read.
	  dest.writeInt(identityMap.e(torteVelBalancesResponse))
	  `PlanInfo$$Parcelable`.write(b_2.b(PlanInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "planInfo"), dest, flags, identityMap)
	  `AccountInfo$$Parcelable`.write(b_2.b(AccountInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "accountInfo"), dest, flags, identityMap)
	  // javaObjectType gives java.lang.Boolean, so a null value reaches the check below instead of
	  // failing as a primitive.
	  val isLinked = b_2.b(Boolean::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "isLinked")
	  if (isLinked == null) {
		// A null value writes only -1, with no value following it, and read then leaves the field
		// null.
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeInt(if (isLinked) 1 else 0)
	}
	val isDynamicallyLinkable = b_2.b(Boolean::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "isDynamicallyLinkable")
	if (isDynamicallyLinkable == null) {
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeInt(if (isDynamicallyLinkable) 1 else 0)
	}
	dest.writeString(b_2.b(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelFlow"))
	dest.writeString(b_2.b(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelToken"))
	dest.writeString(b_2.b(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelUrl"))
	`BalanceInfo$$Parcelable`.write(b_2.b(BalanceInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "balanceInfo"), dest, flags, identityMap)
	`BalanceInfo$$Parcelable`.write(b_2.b(BalanceInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "vestedBalanceInfo"), dest, flags, identityMap)
	val serviceProviderType = b_2.b(Int::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "serviceProviderType")
	if (serviceProviderType == null) {
		dest.writeInt(-1)
	} else {
		// A value of 0 goes out as 1,0, so it stays distinct from null, which is a lone -1.
		dest.writeInt(1)
		dest.writeInt(serviceProviderType)
	}
	val linkedFunds = b_2.a(b_2.c_2<List<Fund>>(), TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "linkedFunds")
	if (linkedFunds == null) {
		dest.writeInt(-1)
	} else {
		// The size comes first, then each element in list order; read uses this size as its loop
		// bound.
		dest.writeInt(linkedFunds.size)
		for (linkedfund in linkedFunds) {
			`Fund$$Parcelable`.write(linkedfund, dest, flags, identityMap)
		}
	}
    }
  }
}
