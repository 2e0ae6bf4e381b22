/*
 * Wraps an AWSSignedUrlRequest so it can cross an Android Parcel, using Parceler's
 * IdentityCollection so each instance is written only once. writeToParcel and CREATOR each start a
 * fresh map and hand off to write and read. Those two must agree on the sequence: an identity int,
 * then fileUrl.
 */
package com.fenrimex.android.network.models.request

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AWSSignedUrlRequest$$Parcelable`(private val parcel: AWSSignedUrlRequest) : Parcelable, ParcelWrapper<AWSSignedUrlRequest> {

  override fun getParcel(): AWSSignedUrlRequest {
    return this.parcel
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    write(parcel, out, flags, IdentityCollection())
  }

  companion object {
    @JvmField val CREATOR = object: Parcelable.Creator<`AWSSignedUrlRequest$$Parcelable`> {
      override fun newArray(size: Int): Array<`AWSSignedUrlRequest$$Parcelable`?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): `AWSSignedUrlRequest$$Parcelable` {
        val map = IdentityCollection()
        return `AWSSignedUrlRequest$$Parcelable`(read(source, map))
      }
    }

    @JvmStatic
    fun read(source: Parcel, map: IdentityCollection): AWSSignedUrlRequest {
      val existingIdentity = source.readInt()
      // A known identity means this instance was already rebuilt earlier in the same parcel. A
      // reserved one means it is still being built, so the data points back into itself.
      if (map.containsKey(existingIdentity)) {
        if (map.isReserved(existingIdentity)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        } else {
          return map.get(existingIdentity) as AWSSignedUrlRequest
        }
      }
      // The id is reserved before the fields are read, so a nested reference back to this object
      // is caught as a loop.
      val item1Id = map.reserve()
      val fileUrl = source.readString()
      // fileUrl is non-null, so a null string read here throws.
      val returnInstance = AWSSignedUrlRequest(fileUrl!!)
      map.put(item1Id, returnInstance)
      map.put(existingIdentity, returnInstance)
      return returnInstance
    }

    @JvmStatic
    fun write(input: AWSSignedUrlRequest, dest: Parcel, flags: Int, map: IdentityCollection) {
      // getKey returns -1 for an instance not yet written. A repeated instance is written as its
      // id alone, with no fields.
      val existingIdentity = map.getKey(input)
      if (existingIdentity != -1) {
        dest.writeInt(existingIdentity)
      } else {
        dest.writeInt(map.put(input))
        dest.writeString(InjectionUtil.getField(String::class.java, AWSSignedUrlRequest::class.java, input, "fileUrl"))
      }
    }
  }
}
