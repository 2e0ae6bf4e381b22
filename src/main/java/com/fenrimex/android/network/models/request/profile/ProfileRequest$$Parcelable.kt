/*
 * Wraps a ProfileRequest so it can travel in an Android Parcel, and rebuilds it from one. write
 * puts an integer identity id before the single string field, and read consumes the same order. A
 * shared IdentityCollection means an instance met again in the same pass is sent only as its id.
 * On reading, that id is then resolved to the object already built.
 */
package com.fenrimex.android.network.models.request.profile

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProfileRequest$$Parcelable`(private val profileRequest : ProfileRequest) : Parcelable, ParcelWrapper<ProfileRequest> {
  override fun getParcel(): ProfileRequest? = profileRequest

  override fun describeContents():Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags:Int) {
    // A new collection for each call means ids are shared only within one writeToParcel pass.
    write(profileRequest, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<`ProfileRequest$$Parcelable`> {

      override fun createFromParcel(inParcel: Parcel): `ProfileRequest$$Parcelable` = `ProfileRequest$$Parcelable`(read(inParcel, IdentityCollection()))

      override fun newArray(size: Int): Array<`ProfileRequest$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): ProfileRequest {
      val parcelId = parcel.readInt()
      // An id already in the collection refers to an instance that was read before
      if (identityMap.containsKey(parcelId)) {
        if(identityMap.isReserved(parcelId))
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        return identityMap.get(parcelId) as ProfileRequest
      }

      // Reserving a slot before the fields are read marks this instance as still under
      // construction, so the reserved check above throws if a read loops back to it.
      val parcelHolder = identityMap.reserve()
      val _imageUrl = parcel.readString()

      val _instance = ProfileRequest(
          imageUrl = _imageUrl!!
      )
      identityMap.put(parcelHolder, _instance)
      identityMap.put(parcelId, _instance)

      return _instance
    }


    @JvmStatic
    fun write(_instance: ProfileRequest, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val parcelId = identityMap.getKey(_instance)
      // A result of -1 means this instance has no id yet; any other value means it was already
      // written, so only its id goes out.
      if(parcelId != -1) {
        parcel.writeInt(parcelId)
        return
      } else {
        parcel.writeInt(identityMap.put(_instance))
      }
      // The field is fetched by its name, so renaming imageUrl in ProfileRequest requires changing
      // this string too.
      val injected_imageUrl = InjectionUtil.getField(String::class.java, ProfileRequest::class.java, _instance, "imageUrl") as String?
      parcel.writeString(injected_imageUrl)
    }
  }
}
