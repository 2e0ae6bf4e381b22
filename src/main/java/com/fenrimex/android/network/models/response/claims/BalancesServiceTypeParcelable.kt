/*
 * Lets a BalancesServiceType travel in an Android Parcel by writing an identity id, the name and a
 * flagged id, then reading them back in that order. Each top-level writeToParcel or
 * createFromParcel uses a fresh IdentityCollection, so a repeated instance is written once and
 * comes back as the same object.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `BalancesServiceType$$Parcelable`(balancesServiceType: BalancesServiceType?): Parcelable, ParcelWrapper<BalancesServiceType> {
  private val balancesServiceType: BalancesServiceType?
  override fun getParcel(): BalancesServiceType? {
    return balancesServiceType
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(balancesServiceType, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`BalancesServiceType$$Parcelable`> = object : Parcelable.Creator<`BalancesServiceType$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `BalancesServiceType$$Parcelable` {
        return `BalancesServiceType$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`BalancesServiceType$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): BalancesServiceType? {
      // A known id returns the instance already rebuilt from this parcel. An id that is known but
      // only reserved belongs to an object still being built, so reading stops.
      val existingId = parcel.readInt()
      if (identityMap.containsKey(existingId)) {
        if (identityMap.isReserved(existingId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(existingId)
      }
      // This id is reserved before the fields are read, because the instance only exists once its
      // constructor gets both values.
      val callbackId = identityMap.reserve()

      // immediately get Item from Parcel

      val name = parcel.readString()
      // Arguments are evaluated left to right, so name is consumed before the flag. For an id of
      // 42 the parcel holds 1 and then 42; for null it holds only -1, with no long after it.
      val balancesServiceType = BalancesServiceType(name,
        if (parcel.readInt() < 0) null else parcel.readLong())
      // Register the built instance under the reserved id and the id read from the parcel
      identityMap.put(callbackId, balancesServiceType)

      identityMap.put(existingId, balancesServiceType)
      return balancesServiceType
    }

    @JvmStatic
    fun write(balancesServiceType: BalancesServiceType?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val existingId = identityMap.getKey(balancesServiceType)
      if (existingId != -1) {
        parcel.writeInt(existingId)
      } else {
        // put registers the instance and returns its new id, which read uses to match later
        // repeats.
        parcel.writeInt(identityMap.put(balancesServiceType))
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesServiceType::class.java, balancesServiceType, "name"))
        val id = InjectionUtil.getField(Long::class.javaObjectType, BalancesServiceType::class.java, balancesServiceType, "id")
        if (id == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeLong(id)
        }
      }
    }
  }

  init {
    this.balancesServiceType = balancesServiceType
  }
}
