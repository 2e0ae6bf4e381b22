/*
 * Parcels an ActivateMemberIDRequest through Parceler, giving each instance an identity int so
 * that repeats within one parcel are written once. write emits the identity, then contactId,
 * providerName and memberId as strings, then planType as a flag int followed by its value only
 * when present. read consumes that same sequence in the same order and rebuilds the object through
 * its constructor.
 */
package com.fenrimex.android.network.models.request.idcard

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ActivateMemberIDRequest$$Parcelable`(private val parcel: ActivateMemberIDRequest) : Parcelable, ParcelWrapper<ActivateMemberIDRequest> {

  override fun getParcel(): ActivateMemberIDRequest {
    return this.parcel
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    write(parcel, out, flags, IdentityCollection())
  }

  companion object {
    @JvmField val CREATOR = object: Parcelable.Creator<`ActivateMemberIDRequest$$Parcelable`> {
      override fun newArray(size: Int): Array<`ActivateMemberIDRequest$$Parcelable`?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): `ActivateMemberIDRequest$$Parcelable` {
        val map = IdentityCollection()
        return `ActivateMemberIDRequest$$Parcelable`(read(source, map))
      }
    }

    @JvmStatic
    fun read(source: Parcel, map: IdentityCollection): ActivateMemberIDRequest {
      val existingIdentity = source.readInt()
      // A known identity returns the stored instance. A reserved one is still under construction,
      // so the parcel refers back into itself.
      if (map.containsKey(existingIdentity)) {
        if (map.isReserved(existingIdentity)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        } else {
          return map.get(existingIdentity) as ActivateMemberIDRequest
        }
      }
      val item1Id = map.reserve()
      val contactId = source.readString()
      val providerName = source.readString()
      val memberId = source.readString()
      // planType arrives as a marker int: a negative marker means null, otherwise a second int
      // holds the value. For example, -1 reads as null, while 1 followed by 3 reads as 3.
      val planType_converted : Int?
      if(source.readInt() < 0){
         planType_converted = null
      } else{
         planType_converted = source.readInt()
      }
      val returnInstance = ActivateMemberIDRequest(contactId, providerName, memberId, planType_converted)
      map.put(item1Id, returnInstance)
      map.put(existingIdentity, returnInstance)
      return returnInstance
    }

    @JvmStatic
    fun write(input: ActivateMemberIDRequest, dest: Parcel, flags: Int, map: IdentityCollection) {
      // -1 from getKey means this instance has not yet been written into this parcel.
      val existingIdentity = map.getKey(input)
      if (existingIdentity != -1) {
        dest.writeInt(existingIdentity)
      } else {
        dest.writeInt(map.put(input))
        // Fields are fetched by reflection using these names, so the strings must match the
        // property names in ActivateMemberIDRequest.
        dest.writeString(InjectionUtil.getField(String::class.java, ActivateMemberIDRequest::class.java, input, "contactId"))
        dest.writeString(InjectionUtil.getField(String::class.java, ActivateMemberIDRequest::class.java, input, "providerName"))
        dest.writeString(InjectionUtil.getField(String::class.java, ActivateMemberIDRequest::class.java, input, "memberId"))
        // A null planType writes only -1. Otherwise it writes 1 and then the value, matching the
        // two-int read above.
        if (InjectionUtil.getField(Int::class.javaObjectType, ActivateMemberIDRequest::class.java, input, "planType") == null)
            dest.writeInt(-1)
        else {
            dest.writeInt(1)
            dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, ActivateMemberIDRequest::class.java, input, "planType")!!)
        }
      }
    }
  }
}
