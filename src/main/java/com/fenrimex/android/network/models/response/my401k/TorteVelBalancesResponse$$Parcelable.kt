/*
 * Moves a TorteVelBalancesResponse through a Parcel and delegates each nested object to its own
 * wrapper. All of those nested calls share one IdentityCollection, so ids stay consistent across
 * the whole tree. For example, the same Fund instance listed twice is written in full once and
 * then as its id alone, and reading it back yields one shared instance. Nullable Booleans and Ints
 * each get a -1 or 1 marker, and strings go through writeString directly. The list is stored as
 * its size, or -1 for null, followed by each element. read consumes these values in exactly the
 * order write emits them, and any mismatch shifts every value after it.
 */
package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TorteVelBalancesResponse$$Parcelable` @JvmOverloads constructor(
  private val response: TorteVelBalancesResponse
) : Parcelable, ParcelWrapper<TorteVelBalancesResponse> {

  /**
   * Each top-level write builds a new IdentityCollection, and createFromParcel does the same, so that state is
   * never carried from one parcel to the next.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = write(response, dest, flags, IdentityCollection())

  override fun describeContents(): Int = 0

  override fun getParcel(): TorteVelBalancesResponse = response

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`TorteVelBalancesResponse$$Parcelable`> = object
        : Parcelable.Creator<`TorteVelBalancesResponse$$Parcelable`> {
      override fun createFromParcel(source: Parcel): `TorteVelBalancesResponse$$Parcelable`
          = `TorteVelBalancesResponse$$Parcelable`(read(source, IdentityCollection()))
      override fun newArray(size: Int): Array<`TorteVelBalancesResponse$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): TorteVelBalancesResponse {
      	val parcelId = parcel.readInt()
		// Already known id: return the earlier instance, or fail if it is still being built
		if (identityMap.containsKey(parcelId)) {
			 if (identityMap.isReserved(parcelId)) {
				throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
			}
			return identityMap.get<Any?>(parcelId) as TorteVelBalancesResponse
		}
		// The reserved slot stays in place while the nested wrappers below read their parts of the
		// same parcel, and it is filled only once the response exists.
		val holderId = identityMap.reserve()
		// Nested reads receive the same identityMap, so ids written anywhere in the tree resolve
		// to the same instances here.
		val planInfo = `PlanInfo$$Parcelable`.read(parcel, identityMap)
		val accountInfo = `AccountInfo$$Parcelable`.read(parcel, identityMap)
		var isLinked:Boolean? = null
		// This is a presence marker: -1 means null. Otherwise a second int follows, and 1 means
		// true while any other value means false.
		if (parcel.readInt() >= 0) {
			isLinked = (parcel.readInt() == 1)
		}
		var isDynamicallyLinkable:Boolean? = null
		if (parcel.readInt() >= 0) {
			isDynamicallyLinkable = (parcel.readInt() == 1)
		}
		val torteVelFlow = parcel.readString()
		val torteVelToken = parcel.readString()
		val torteVelUrl = parcel.readString()
		val balanceInfo = `BalanceInfo$$Parcelable`.read(parcel, identityMap)
		val vestedBalanceInfo = `BalanceInfo$$Parcelable`.read(parcel, identityMap)
		var serviceProviderType:Int? = null
		if (parcel.readInt() >= 0) {
			serviceProviderType = parcel.readInt()
		}
		// A size of -1 leaves the list null, and 0 gives an empty ArrayList, so null and empty
		// stay distinct. A size of 2 reads two Fund records in a row.
		val listSize_linkedFunds = parcel.readInt()
		var linkedFunds:ArrayList<Fund>? = null
		if (listSize_linkedFunds >= 0) {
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
		// The response is bound only after every field has been read. A nested record that points
		// back to this id while it is still reserved causes the exception above.
		identityMap.put(holderId, torteVelBalancesResponse)
		identityMap.put(parcelId, torteVelBalancesResponse)
		return torteVelBalancesResponse
    }

    @JvmStatic
    fun write(torteVelBalancesResponse: TorteVelBalancesResponse, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
      val id = identityMap.getKey(torteVelBalancesResponse)
      // Already written: only its id goes into the parcel
      if (id != -1) {
		dest.writeInt(id)
		return
	  }
	  dest.writeInt(identityMap.put(torteVelBalancesResponse))
	  // The nested writers are called in the same order that read calls them: plan, account, then
	  // the two BalanceInfo values further down.
	  `PlanInfo$$Parcelable`.write(InjectionUtil.getField(PlanInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "planInfo"), dest, flags, identityMap)
	  `AccountInfo$$Parcelable`.write(InjectionUtil.getField(AccountInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "accountInfo"), dest, flags, identityMap)
	  // Booleans are stored as two ints, so false becomes 1, 0 and true becomes 1, 1. A null
	  // Boolean is a single -1 with no second int.
	  val isLinked = InjectionUtil.getField(Boolean::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "isLinked")
	  if (isLinked == null) {
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeInt(if (isLinked) 1 else 0)
	}
	val isDynamicallyLinkable = InjectionUtil.getField(Boolean::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "isDynamicallyLinkable")
	if (isDynamicallyLinkable == null) {
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeInt(if (isDynamicallyLinkable) 1 else 0)
	}
	dest.writeString(InjectionUtil.getField(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelFlow"))
	dest.writeString(InjectionUtil.getField(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelToken"))
	dest.writeString(InjectionUtil.getField(String::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "torteVelUrl"))
	`BalanceInfo$$Parcelable`.write(InjectionUtil.getField(BalanceInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "balanceInfo"), dest, flags, identityMap)
	`BalanceInfo$$Parcelable`.write(InjectionUtil.getField(BalanceInfo::class.java, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "vestedBalanceInfo"), dest, flags, identityMap)
	// The value follows a 1 marker, so 7 is stored as 1, 7 and null as a lone -1.
	val serviceProviderType = InjectionUtil.getField(Int::class.javaObjectType, TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "serviceProviderType")
	if (serviceProviderType == null) {
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeInt(serviceProviderType)
	}
	val linkedFunds = InjectionUtil.getField(InjectionUtil.GenericType<List<Fund>>(), TorteVelBalancesResponse::class.java, torteVelBalancesResponse, "linkedFunds")
	if (linkedFunds == null) {
		dest.writeInt(-1)
	} else {
		// Each Fund is written with the shared identityMap. A Fund seen earlier in this parcel
		// therefore costs only its id.
		dest.writeInt(linkedFunds.size)
		for (linkedfund in linkedFunds) {
			`Fund$$Parcelable`.write(linkedfund, dest, flags, identityMap)
		}
	}
    }
  }
}
