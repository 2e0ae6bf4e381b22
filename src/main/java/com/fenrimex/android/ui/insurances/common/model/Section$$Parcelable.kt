/*
 * Writes a Section into an Android Parcel and rebuilds it from one. On the way out, each field is
 * read by name through InjectionUtil; on the way in, the values are passed to the Section
 * constructor. The wrapper's writeToParcel and CREATOR call the static write and read with a fresh
 * IdentityCollection. Both sides share that collection with Widget$$Parcelable, so an instance
 * seen twice is stored once and then referenced by id. write and read must handle the same fields
 * in the same order, since the parcel holds no field names.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one possibly null Section, and getParcel returns the same reference the wrapper was built
 * with.
 */
class `Section$$Parcelable`(private var section: Section?) : Parcelable, ParcelWrapper<Section> {

  override fun getParcel(): Section? = section

  override fun describeContents() = 0

  /**
   * Each top-level write gets its own IdentityCollection(), and createFromParcel does the same on the read side.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = write(this.section, dest, flags, IdentityCollection())

  companion object {
    
    @JvmStatic
    fun write(section: Section?, dest: Parcel, flags: Int, identityMap: IdentityCollection?) {
      // getKey returns -1 for an instance not yet in this collection, and the branch below relies
      // on that; a repeated instance costs one int in the parcel.
      val __inId = identityMap!!.getKey(section)
      if (__inId != -1) {
        // Already written once: only the back-reference id is stored
        dest.writeInt(__inId)
      }
      else {
        // put registers the instance and returns its new id. That id is written first, so read can
        // tell a new instance from a back-reference by looking at the same leading int.
        dest.writeInt(identityMap.put(section))
        
        // Boxed values are preceded by a marker, -1 meaning null
        if (InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "sectionId") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeLong(InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "sectionId").toLong())
        }
        if (InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "pageId") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeLong(InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "pageId").toLong())
        }
        if (InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "evribexId") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeLong(InjectionUtil.getField(java.lang.Long::class.java, Section::class.java, section, "evribexId").toLong())
        }
        // writeString takes null directly, so string fields need no marker.
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "pageSlug"))
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "sfdcAcountId"))
        if (InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isCustom") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isCustom").toInt())
        }
        if (InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "position") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "position").toInt())
        }
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "sectionSlug"))
        if (InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isArchived") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isArchived").toInt())
        }
        if (InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isEditable") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "isEditable").toInt())
        }
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "createdAt"))
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "updatedAt"))
        if (InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "updatedBy") == null) {
          dest.writeInt(-1)
        }
        else {
          dest.writeInt(1)
          dest.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, Section::class.java, section, "updatedBy").toInt())
        }
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "title"))
        dest.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "description"))
        // The nested Widget is written last with the same identityMap, so a Widget already written
        // earlier in this parcel is stored only as its id.
        `Widget$$Parcelable`.write(InjectionUtil.getField(Widget::class.java, Section::class.java, section, "widget"), dest, flags, identityMap)
      }
    }

    // CREATOR starts a new IdentityCollection for each parcel it reads, so ids never carry over
    // between parcels.
    @JvmField final val CREATOR = object : Parcelable.Creator<`Section$$Parcelable`> {
      override fun newArray(size: Int): Array<`Section$$Parcelable`?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): `Section$$Parcelable` {
        return `Section$$Parcelable`(read(source, IdentityCollection()))
      }

    }

    @JvmStatic
    fun read(source: Parcel, identityMap: IdentityCollection?): Section? {
      // The first int is the id that write put down. If the map already holds it, this Section was
      // read before and the stored instance is returned without reading any fields.
      val __id = source.readInt()
      if (identityMap!!.containsKey(__id)) {
        // A reserved id with no instance yet means the stream points back to a Section still being
        // built. That cannot be resolved, because Section is constructed only after all its fields
        // are read.
        if (identityMap.isReserved(__id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(__id) as Section?
      }
      // Reserving before reading any fields marks this Section as in progress, so a nested
      // reference back to it hits the reserved check above.
      val id = identityMap.reserve()
      
      
      var sectionId: Long? = null
      // Any non-negative marker counts as present; write only emits 1 or -1.
      if (source.readInt() >= 0) {
        sectionId = source.readLong()
      }
      var pageId: Long? = null
      if (source.readInt() >= 0) {
        pageId = source.readLong()
      }
      var evribexId: Long? = null
      if (source.readInt() >= 0) {
        evribexId = source.readLong()
      }
      val pageSlug = source.readString()
      val sfdcAcountId = source.readString()
      var isCustom: Int? = null
      if (source.readInt() >= 0) {
        isCustom = source.readInt()
      }
      var position: Int? = null
      if (source.readInt() >= 0) {
        position = source.readInt()
      }
      val sectionSlug = source.readString()
      var isArchived: Int? = null
      if (source.readInt() >= 0) {
        isArchived = source.readInt()
      }
      var isEditable: Int? = null
      if (source.readInt() >= 0) {
        isEditable = source.readInt()
      }
      val createdAt = source.readString()
      val updatedAt = source.readString()
      var updatedBy: Int? = null
      if (source.readInt() >= 0) {
        updatedBy = source.readInt()
      }
      val title = source.readString()
      val description = source.readString()
      // Widget is read here, after description, matching the position where write put it.
      val widget = `Widget$$Parcelable`.read(source, identityMap)
      // The arguments are positional, so their order must follow Section's constructor.
      val results = Section(
          sectionId, pageId, evribexId, pageSlug, sfdcAcountId, isCustom, position, sectionSlug, isArchived, isEditable, createdAt, updatedAt, updatedBy, title, description, widget)
      // The result is stored under both the reserved id and the id from the stream, so later
      // back-references in this parcel resolve to this same instance.
      identityMap.put(id, results)
      identityMap.put(__id, results)
      return results
    }

  }

}
