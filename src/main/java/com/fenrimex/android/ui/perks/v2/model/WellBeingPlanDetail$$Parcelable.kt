/*
 * Converts a WellBeingPlanDetail to and from an Android Parcel, writing its properties in a fixed
 * order and rebuilding the object by reading them back in that same order. Reading and writing
 * each share an IdentityCollection: an object is given an integer identity the first time it
 * appears, and any later appearance writes or reads only that id. The nested VendorAccess and
 * VendorContact wrappers receive the same collection, so a reference repeated anywhere in the
 * graph becomes one instance again. The order of writes in write must stay in step with the
 * constructor arguments in read.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

/**
 * Holds the instance to be parcelled, and getParcel hands back the same object.
 */
class `WellBeingPlanDetail$$Parcelable`(private val wellBeingPlanDetail: WellBeingPlanDetail) :
  Parcelable, ParcelWrapper<WellBeingPlanDetail> {
  override fun getParcel(): WellBeingPlanDetail = wellBeingPlanDetail

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each top-level write begins with a new IdentityCollection, so identities are only meaningful
    // within this one parcel.
    write(wellBeingPlanDetail, dest, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<`WellBeingPlanDetail$$Parcelable`> {
      // Starts with a new IdentityCollection to mirror the one used in writeToParcel.
      override fun createFromParcel(p: Parcel) =
        `WellBeingPlanDetail$$Parcelable`(read(p, IdentityCollection()))

      override fun newArray(size: Int) = arrayOfNulls<`WellBeingPlanDetail$$Parcelable`?>(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): WellBeingPlanDetail {
      // Every record begins with its identity, whether or not the fields follow.
      val identity = parcel.readInt()
      if (identityMap.containsKey(identity)) {
        // A reserved identity means this object is still being built further up the stack, so it
        // refers to itself and cannot be passed to its own constructor.
        if (identityMap.isReserved(identity)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get<WellBeingPlanDetail>(identity)
      }
      // The slot is reserved before the nested reads so that a reference back to this object is
      // caught by the isReserved check.
      val pendingId = identityMap.reserve()

      // Arguments follow the write order exactly, and each !! throws if a string was written as
      // null.
      return WellBeingPlanDetail(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() == 1,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          `VendorAccess$$Parcelable`.read(parcel, identityMap)!!,
          let {
            // A size of -1 restores a null list, while 0 gives an empty list; a size of 2 reads
            // two VendorContact records.
            val size = parcel.readInt()
            if (size < 0) {
              null
            } else {
              val list = ArrayList<VendorContact>(size)
              for (i in 0..(size - 1)) {
                list.add(`VendorContact$$Parcelable`.read(parcel, identityMap)!!)
              }
              list
            }
          }
      ).also { identityMap.put(pendingId, it) }
          .also { identityMap.put(identity, it) }
    }

    @JvmStatic
    fun write(wellBeingPlanDetail: WellBeingPlanDetail, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
      // -1 means this instance has not been written yet in this parcel.
      val identity = identityMap.getKey(wellBeingPlanDetail)
      if (identity != -1) {
        // Only the id is written, and read returns the instance it already built.
        dest.writeInt(identity)
      } else {
        // put assigns the new identity, which is written before the fields so read sees it first.
        dest.writeInt(identityMap.put(wellBeingPlanDetail))
        // Each property is fetched by its name, so these strings must match the property names in
        // WellBeingPlanDetail.
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "vendorId"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "vendorName"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "tileLogo"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "titleTagline"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "programCategories"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "searchTags"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "pxBannerImg"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "pxDescription"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "pxProgramMedia"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "vendorWebsite"))
        dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "isSSOEnabled")) 1 else 0)
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "actionTitleInstalled"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "actionTitleNotInstalled"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "iosUrlScheme"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "androidUrlScheme"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "appStoreLink"))
        dest.writeString(InjectionUtil.getField(String::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "playStoreLink"))
        // VendorAccess goes through its own wrapper with the same identity collection, so shared
        // instances keep one identity.
        `VendorAccess$$Parcelable`.write(InjectionUtil.getField(VendorAccess::class.java, WellBeingPlanDetail::class.java, wellBeingPlanDetail, "vendorAccess"), dest, flags, identityMap)
        val fielddata = InjectionUtil.getField(InjectionUtil.GenericType<List<VendorContact>>(), WellBeingPlanDetail::class.java, wellBeingPlanDetail, "vendorContact")
        if (fielddata == null) {
          // -1 marks a null list, which read turns back into null through its size < 0 check.
          dest.writeInt(-1)
        } else {
          dest.writeInt(fielddata.size)
          for (item in fielddata) {
            `VendorContact$$Parcelable`.write(item, dest, flags, identityMap)
          }
        }
      }
    }
  }
}
