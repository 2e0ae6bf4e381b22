/*
 * Wraps a GlobalTravelPrimaryInfo so it can be passed through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the companion's write and read.
 * Those two must keep one field order: an identity int, four nullable strings, then the nullable
 * Boolean as a marker int plus a value int. The identity collection lets an instance already seen
 * in the same pass travel as just its id and come back as that same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GlobalTravelPrimaryInfo$$Parcelable`(
  private val globalTravelPrimaryInfo: GlobalTravelPrimaryInfo
) : Parcelable, ParcelWrapper<GlobalTravelPrimaryInfo> {
  override fun getParcel() = globalTravelPrimaryInfo

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    write(globalTravelPrimaryInfo, dest, flags, IdentityCollection())
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<`GlobalTravelPrimaryInfo$$Parcelable`> = object : Parcelable.Creator<`GlobalTravelPrimaryInfo$$Parcelable`> {
      override fun createFromParcel(source: Parcel)
          = `GlobalTravelPrimaryInfo$$Parcelable`(read(source, IdentityCollection()))

      override fun newArray(size: Int)
          = arrayOfNulls<`GlobalTravelPrimaryInfo$$Parcelable`>(size)
    }

    @JvmStatic
    fun read(
      source: Parcel,
      identity: IdentityCollection
    ): GlobalTravelPrimaryInfo {
      // The first int is the identity key from write; a known key means this instance was already
      // read in this pass.
      val id = source.readInt()
      if (identity.containsKey(id)) {
        // A reserved key points to an object still being built, so returning it would hand back a
        // half-built instance.
        if (identity.isReserved(id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identity.get(id) as GlobalTravelPrimaryInfo
      }
      // The slot is reserved before the fields are read, so a nested read that refers back to this
      // object is detected as a loop.
      val tmpWrite = identity.reserve()
      val planName: String? = source.readString()
      val logoUrl: String? = source.readString()
      val iconUrl: String? = source.readString()
      val appIconUrl: String? = source.readString()
      // The Boolean takes one or two ints: true gives 1,1; false gives 1,0; null gives only -1.
      val eligibleExpenses: Boolean?
      run {
        // a negative marker means the value was null
        val i = source.readInt()
        eligibleExpenses = if (i < 0) {
          null
        } else {
          source.readInt() == 1
        }
      }
      val result = GlobalTravelPrimaryInfo(planName, logoUrl, iconUrl, appIconUrl, eligibleExpenses)

      // The result is stored under both keys so later references by the written id resolve to this
      // instance.
      identity.put(tmpWrite, result)
      identity.put(id, result)
      return result
    }

    @JvmStatic
    fun write(info: GlobalTravelPrimaryInfo, dest: Parcel, flags: Int, identity: IdentityCollection) {
      // getKey gives -1 when this instance has not been written in this pass; otherwise only its
      // id is written.
      val id = identity.getKey(info)
      if (id != -1) {
        dest.writeInt(id)
        return
      }
      dest.writeInt(identity.put(info))

      // These writes must stay in the same order as the readString calls in read, or the values
      // land in the wrong fields.
      dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPrimaryInfo::class.java, info, "planName"))
      dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPrimaryInfo::class.java, info, "logoUrl"))
      dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPrimaryInfo::class.java, info, "iconUrl"))
      dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPrimaryInfo::class.java, info, "appIconUrl"))
      run {
        val eligibleExpenses = InjectionUtil.getField(Boolean::class.javaObjectType, GlobalTravelPrimaryInfo::class.java, info, "eligibleExpenses")
        // Null writes no second int, which matches read skipping the value when the marker is
        // negative.
        if (eligibleExpenses == null) {
          dest.writeInt(-1)
        } else {
          dest.writeInt(1)
          dest.writeInt(if (eligibleExpenses) 1 else 0)
        }

      }
    }

  }
}
