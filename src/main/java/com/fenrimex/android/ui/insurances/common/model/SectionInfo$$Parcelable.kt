/*
 * Writes a SectionInfo into a Parcel and rebuilds it, handling its two lists EE and EE_Family in
 * that fixed order. Each element goes through PlanLabelValueItem$$Parcelable with the same
 * IdentityCollection. An item that appears in both lists, or twice in one, is therefore stored
 * once and read back as one shared instance. The wrapper's writeToParcel and CREATOR start each
 * pass with a new collection.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SectionInfo$$Parcelable`(private var sectionInfo: SectionInfo?) : Parcelable, ParcelWrapper<SectionInfo> {

  override fun getParcel(): SectionInfo? = sectionInfo

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = write(this.sectionInfo, dest, flags, IdentityCollection())

  companion object {
    
    @JvmStatic
    fun write(sectionInfo: SectionInfo?, dest: Parcel, flags: Int, identityMap: IdentityCollection?) {
      // A SectionInfo already in the map is written as just its id. Otherwise put assigns a new
      // id, which is written before the lists.
      val __inId = identityMap!!.getKey(sectionInfo)
      if (__inId != -1) {
        // Already written once: only the back-reference id is stored
        dest.writeInt(__inId)
      }
      else {
        dest.writeInt(identityMap.put(sectionInfo))
        
        // Each list is preceded by its size, -1 meaning null
        if (InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE").size)
          for (t: PlanLabelValueItem? in InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE")) {
            `PlanLabelValueItem$$Parcelable`.write(t, dest, flags, identityMap)
          }
        }
        if (InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE_Family") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE_Family").size)
          for (t: PlanLabelValueItem? in InjectionUtil.getField(InjectionUtil.GenericType<List<PlanLabelValueItem>>(), SectionInfo::class.java, sectionInfo, "EE_Family")) {
            `PlanLabelValueItem$$Parcelable`.write(t, dest, flags, identityMap)
          }
        }
      }
    }

    @JvmField final val CREATOR = object : Parcelable.Creator<`SectionInfo$$Parcelable`> {
      override fun newArray(size: Int): Array<`SectionInfo$$Parcelable`?> {
        return arrayOfNulls(size)
      }

      // A fresh IdentityCollection per parcel keeps ids from one parcel out of another.
      override fun createFromParcel(source: Parcel): `SectionInfo$$Parcelable` {
        return `SectionInfo$$Parcelable`(read(source, IdentityCollection()))
      }

    }

    @JvmStatic
    fun read(source: Parcel, identityMap: IdentityCollection?): SectionInfo? {
      // A known id returns the stored instance, while a reserved one means an instance loop and
      // throws.
      val __id = source.readInt()
      if (identityMap!!.containsKey(__id)) {
        if (identityMap.isReserved(__id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(__id) as SectionInfo?
      }
      // The id is reserved before the lists are read, so nested items that point back here are
      // caught.
      val id = identityMap.reserve()
      
      
      var EE: ArrayList<PlanLabelValueItem>? = null
      // A negative size leaves EE null; otherwise the loop reads exactly size items, counting down
      // to zero.
      var size = source.readInt()
      if (size >= 0) {
        EE = ArrayList<PlanLabelValueItem>(size)
        while (size-- > 0) {
          EE.add(`PlanLabelValueItem$$Parcelable`.read(source, identityMap)!!)
        }
      }
      var EE_Family: ArrayList<PlanLabelValueItem>? = null
      // size0 is read right after the last EE item, matching the order write used.
      var size0 = source.readInt()
      if (size0 >= 0) {
        EE_Family = ArrayList<PlanLabelValueItem>(size0)
        while (size0-- > 0) {
          EE_Family.add(`PlanLabelValueItem$$Parcelable`.read(source, identityMap)!!)
        }
      }
      val results = SectionInfo(
          EE, EE_Family)
      // The result is registered under both ids, so later references in the same parcel return
      // this instance.
      identityMap.put(id, results)
      identityMap.put(__id, results)
      return results
    }

  }

}
