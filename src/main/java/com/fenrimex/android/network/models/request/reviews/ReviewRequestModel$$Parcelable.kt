/*
 * Flattens a ReviewRequestModel into an Android Parcel and rebuilds it. write emits an identity
 * id, then eight fields in a fixed order: the boolean is sent as a 0 or 1 int, and the nullable
 * Boolean and Long each get a -1 or 1 marker first. read consumes the values in exactly that order
 * and calls the constructor, so the two methods must change together. A shared IdentityCollection
 * lets a repeated instance be written once and restored as the same object.
 */
package com.fenrimex.android.network.models.request.reviews

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ReviewRequestModel$$Parcelable`(private val reviewRequestModel : ReviewRequestModel) : Parcelable, ParcelWrapper<ReviewRequestModel> {
  override fun getParcel(): ReviewRequestModel? = reviewRequestModel

  override fun describeContents():Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags:Int) {
    // Each writeToParcel starts a new collection, so ids never carry over between separate
    // parcels.
    write(reviewRequestModel, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<`ReviewRequestModel$$Parcelable`> {

      override fun createFromParcel(inParcel: Parcel): `ReviewRequestModel$$Parcelable` = `ReviewRequestModel$$Parcelable`(read(inParcel, IdentityCollection()))

      override fun newArray(size: Int): Array<`ReviewRequestModel$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): ReviewRequestModel {
      val parcelId = parcel.readInt()
      // An id already in the collection refers to an instance that was read before
      if (identityMap.containsKey(parcelId)) {
        // A reserved id belongs to an instance whose fields are still being read, so a reference
        // back to it cannot be resolved.
        if(identityMap.isReserved(parcelId))
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        return identityMap.get(parcelId) as ReviewRequestModel
      }

      val parcelHolder = identityMap.reserve()
      // The read order must mirror write: rating, title, description, anonymous flag, recommend
      // flag, id, plan id, then vendor id.
      val _reviewRating = parcel.readInt()
      val _reviewTitle = parcel.readString()
      val _reviewDescription = parcel.readString()
      // Any stored value other than 1 decodes as false.
      val _isAnonymous = parcel.readInt() == 1
      // Nullable values are preceded by a marker; a negative marker means null
      val _recommendToNetwork : Boolean? = if(parcel.readInt() >= 0) parcel.readInt() == 1 else null
      val _id = parcel.readString()
      val _sfdcCarrierPlanId = parcel.readString()
      // For example, the marker 1 followed by the long 42 gives 42, while the marker -1 alone
      // gives null and no long is read.
      val _vendorId : Long? = if(parcel.readInt() >= 0) parcel.readLong() else null

      val _instance = ReviewRequestModel(
          reviewRating = _reviewRating,
          reviewTitle = _reviewTitle,
          reviewDescription = _reviewDescription,
          isAnonymous = _isAnonymous,
          recommendToNetwork = _recommendToNetwork,
          id = _id,
          sfdcCarrierPlanId = _sfdcCarrierPlanId,
          vendorId = _vendorId
      )
      // Storing the finished instance under the reserved slot and under parcelId lets later
      // references to that id return this same object.
      identityMap.put(parcelHolder, _instance)
      identityMap.put(parcelId, _instance)

      return _instance
    }


    @JvmStatic
    fun write(_instance: ReviewRequestModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val parcelId = identityMap.getKey(_instance)
      // A known id means this instance was already written in this pass; read resolves the id
      // alone through its containsKey branch.
      if(parcelId != -1) {
        parcel.writeInt(parcelId)
        return
      } else {
        parcel.writeInt(identityMap.put(_instance))
      }
      // Each field is fetched by its property name, so renaming a property in ReviewRequestModel
      // requires changing the matching string here.
      val injected_reviewRating = InjectionUtil.getField(Int::class.java, ReviewRequestModel::class.java, _instance, "reviewRating") as Int
      parcel.writeInt(injected_reviewRating)
      val injected_reviewTitle = InjectionUtil.getField(String::class.java, ReviewRequestModel::class.java, _instance, "reviewTitle") as String?
      parcel.writeString(injected_reviewTitle)
      val injected_reviewDescription = InjectionUtil.getField(String::class.java, ReviewRequestModel::class.java, _instance, "reviewDescription") as String?
      parcel.writeString(injected_reviewDescription)
      val injected_isAnonymous = InjectionUtil.getField(Boolean::class.java, ReviewRequestModel::class.java, _instance, "isAnonymous") as Boolean
      parcel.writeInt(if(injected_isAnonymous) 1 else 0)
      // The boxed type is used because the property is nullable. For example, true is written as 1
      // then 1, false as 1 then 0, and null as -1 only.
      val injected_recommendToNetwork = InjectionUtil.getField(Boolean::class.javaObjectType, ReviewRequestModel::class.java, _instance, "recommendToNetwork") as Boolean?
      if(injected_recommendToNetwork == null) parcel.writeInt(-1) else {
        parcel.writeInt(1)
        parcel.writeInt(if(injected_recommendToNetwork!!) 1 else 0)
      }
      val injected_id = InjectionUtil.getField(String::class.java, ReviewRequestModel::class.java, _instance, "id") as String?
      parcel.writeString(injected_id)
      val injected_sfdcCarrierPlanId = InjectionUtil.getField(String::class.java, ReviewRequestModel::class.java, _instance, "sfdcCarrierPlanId") as String?
      parcel.writeString(injected_sfdcCarrierPlanId)
      // For example, a vendorId of 42 is written as the int 1 followed by the long 42, and null as
      // the int -1 only.
      val injected_vendorId = InjectionUtil.getField(Long::class.javaObjectType, ReviewRequestModel::class.java, _instance, "vendorId") as Long?
      if(injected_vendorId == null) parcel.writeInt(-1) else {
        parcel.writeInt(1)
        parcel.writeLong(injected_vendorId!!)
      }
    }
  }
}
