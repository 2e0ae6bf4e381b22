/*
 * Wraps a FindProvider so it can pass through an Android Parcel. write emits an identity key, then
 * every field in a fixed order, and read must consume them in that same order. Each top-level
 * write or read gets a fresh IdentityCollection, which nested Ratings, Specialty and Address
 * writers and readers share. If an object appears again within one parcel, only its key is
 * written, and the reader hands back the instance it has already built. Nullable booleans and
 * lists carry a marker int, so null can be told apart from false or empty.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.ui.quanotix.v3.models.Address
import com.fenrimex.android.ui.quanotix.v3.models.`Address$$Parcelable`
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * The wrapped provider is the instance returned by getParcel and serialised by writeToParcel.
 */
class `FindProvider$$Parcelable` constructor(private val findProvider: FindProvider) : Parcelable, ParcelWrapper<FindProvider> {
  /**
   * Returns 0 because none of the written values are file descriptors.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A new identity map per call means back-references resolve only within this one parcel.
    write(findProvider, dest, flags, IdentityCollection())
  }

  override fun getParcel(): FindProvider = findProvider

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<`FindProvider$$Parcelable`> = object : Parcelable.Creator<`FindProvider$$Parcelable`> {
      // Starts a new identity map to match the one writeToParcel started, then wraps the rebuilt
      // provider.
      override fun createFromParcel(parcel: Parcel): `FindProvider$$Parcelable` = `FindProvider$$Parcelable`(read(parcel, IdentityCollection()))

      override fun newArray(size: Int): Array<`FindProvider$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): FindProvider {
      // This is the identity key that write puts first, either a new key or the key of an instance
      // written earlier in this parcel.
      var _descrId = parcel.readInt()
      var __result: FindProvider? = null
      // A known key means this provider was read earlier in the stream, so no field data follows
      // it.
      if (identityMap.containsKey(_descrId)) {
        // A reserved but unfilled key means the parcel refers back to an object that is still
        // being built.
        if (identityMap.isReserved(_descrId)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        __result = identityMap.get(_descrId) as FindProvider
      } else {
        // Reserves a slot before the nested reads, so a nested reference back to this key hits the
        // reserved check above.
        val __entityId = identityMap.reserve()
        val id = parcel.readString()
        val name = parcel.readString()
        val speciality = parcel.readString()
        val phone = parcel.readString()
        val address = parcel.readString()
        val city = parcel.readString()
        val state = parcel.readString()
        val postalCode = parcel.readString()
        val lat = parcel.readDouble()
        val lng = parcel.readDouble()
        val distance = parcel.readDouble()
        val providerTypeCode = parcel.readString()
        // Booleans travel as ints, and any value other than 1 reads as false.
        val employeesPick = parcel.readInt() == 1
        val isBookmarked = parcel.readInt() == 1
        // Ratings reads from the same stream and identity map, so its data must sit here, between
        // isBookmarked and the isAcceptingNewPatients marker.
        val ratings = `Ratings$$Parcelable`.read(parcel, identityMap)
        // The marker is 1 when a value follows and -1 for null. For example, true is written as
        // 1,1, false as 1,0, and null as -1 alone.
        val _isAcceptingNewPatients_exists = parcel.readInt() >= 0
        val isAcceptingNewPatients = if (_isAcceptingNewPatients_exists) parcel.readInt() == 1 else null
        // A size of -1 means null. A size of 0 gives an empty list, not null, and no strings
        // follow it.
        val _languages_size = parcel.readInt()
        val languages = if (_languages_size >= 0) {
          val _tmplanguages = ArrayList<String?>(_languages_size)
          for (_tmplanguagesIdx in 0 until _languages_size) _tmplanguages.add(parcel.readString())
          _tmplanguages
        } else {
          null
        }
        val about = parcel.readString()
        val profilePic = parcel.readString()
        val gender = parcel.readString()
        val _specialties_size = parcel.readInt()
        val specialties = if (_specialties_size >= 0) {
          val _tmpspecialties = ArrayList<Specialty>(_specialties_size)
          for (_tmpspecialtiesIdx in 0 until _specialties_size) _tmpspecialties.add(`Specialty$$Parcelable`.read(parcel, identityMap))
          _tmpspecialties
        } else {
          null
        }
        val _addresses_size = parcel.readInt()
        val addresses = if (_addresses_size >= 0) {
          val _tmpaddresses = ArrayList<Address>(_addresses_size)
          // The !! makes a null coming back from Address$$Parcelable.read throw while the list is
          // built.
          for (_tmpaddressesIdx in 0 until _addresses_size) _tmpaddresses.add(`Address$$Parcelable`.read(parcel, identityMap)!!)
          _tmpaddresses
        } else {
          null
        }
        val _isSchedularAvailable_exists = parcel.readInt() >= 0
        val isSchedularAvailable = if (_isSchedularAvailable_exists) parcel.readInt() == 1 else null
        val bookmarkId = parcel.readString()
        // The !! calls on id, name, phone, address, city, state and postalCode throw if the parcel
        // held null for any of them. The cast re-types the list of nullable strings as
        // List<String>.
        @Suppress("UNCHECKED_CAST")
        val __newObject = FindProvider(id!!, name!!, speciality, phone!!, address!!, city!!, state!!, postalCode!!, lat, lng, distance, providerTypeCode, employeesPick, isBookmarked, ratings, isAcceptingNewPatients, languages as List<String>?, about, profilePic, gender, specialties, addresses, isSchedularAvailable, bookmarkId)
        // Fills the slot reserved earlier with the finished object.
        identityMap.put(__entityId, __newObject)
        __result = __newObject
        // Also registers the object under the stream key, so later references to that key return
        // this same instance.
        identityMap.put(_descrId, __newObject)
      }
      return __result
    }

    @JvmStatic
    fun write(provider: FindProvider, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
      var isExisting: Boolean
      // getKey gives -1 when this provider has not yet been written with this identity map.
      val id_inObject = identityMap.getKey(provider)
      isExisting = id_inObject != -1
      if (isExisting) {
        // Writes only the key. The reader then returns the instance it built earlier and expects
        // no fields.
        dest.writeInt(id_inObject)
      } else {
        // put assigns the new key that read will see as _descrId.
        dest.writeInt(identityMap.put(provider))
        // Fields are read by name through InjectionUtil, so each string here must match a property
        // of FindProvider.
        val id_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "id")
        dest.writeString(id_inString)
        val name_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "name")
        dest.writeString(name_inString)
        val speciality_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "speciality")
        dest.writeString(speciality_inString)
        val phone_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "phone")
        dest.writeString(phone_inString)
        val address_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "address")
        dest.writeString(address_inString)
        val city_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "city")
        dest.writeString(city_inString)
        val state_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "state")
        dest.writeString(state_inString)
        val postalCode_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "postalCode")
        dest.writeString(postalCode_inString)
        // The primitive Double.TYPE matches the non-null Double property, which is stored as a
        // primitive double.
        val lat_inDouble = InjectionUtil.getField(java.lang.Double.TYPE, FindProvider::class.java, provider, "lat")
        dest.writeDouble(lat_inDouble)
        val lng_inDouble = InjectionUtil.getField(java.lang.Double.TYPE, FindProvider::class.java, provider, "lng")
        dest.writeDouble(lng_inDouble)
        val distance_inDouble = InjectionUtil.getField(java.lang.Double.TYPE, FindProvider::class.java, provider, "distance")
        dest.writeDouble(distance_inDouble)
        val providerTypeCode_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "providerTypeCode")
        dest.writeString(providerTypeCode_inString)
        val employeesPick_inBoolean = InjectionUtil.getField(java.lang.Boolean.TYPE, FindProvider::class.java, provider, "employeesPick")
        // Written as 1 or 0, which read turns back with == 1.
        dest.writeInt(if (employeesPick_inBoolean) 1 else 0)
        val isBookmarked_inBoolean = InjectionUtil.getField(java.lang.Boolean.TYPE, FindProvider::class.java, provider, "isBookmarked")
        dest.writeInt(if (isBookmarked_inBoolean) 1 else 0)
        val ratings_inRatings = InjectionUtil.getField(Ratings::class.java, FindProvider::class.java, provider, "ratings")
        // Passes the shared identity map and flags on, so a Ratings instance seen twice is written
        // once.
        `Ratings$$Parcelable`.write(ratings_inRatings, dest, flags, identityMap)
        // Fetched as a boxed Boolean because the property may be null.
        val isAcceptingNewPatients_inBoolean = InjectionUtil.getField(Boolean::class.javaObjectType, FindProvider::class.java, provider, "isAcceptingNewPatients")
        val isAcceptingNewPatients_not_null = isAcceptingNewPatients_inBoolean != null
        if (isAcceptingNewPatients_not_null) {
          dest.writeInt(1)
          // Written after the presence marker 1: 1 for true and 0 for false.
          dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProvider::class.java, provider, "isAcceptingNewPatients")) 1 else 0)
        } else {
          dest.writeInt(-1)
        }
        // A null list is written as -1. Otherwise the size is written, then each element, which is
        // the layout read expects.
        val languages_inList = InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProvider::class.java, provider, "languages")
        val languages_is_null = languages_inList == null
        if (languages_is_null) {
          dest.writeInt(-1)
        } else {
          dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProvider::class.java, provider, "languages").size)
          for (_languagesItem in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), FindProvider::class.java, provider, "languages")) {
            dest.writeString(_languagesItem)
          }
        }
        val about_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "about")
        dest.writeString(about_inString)
        val profilePic_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "profilePic")
        dest.writeString(profilePic_inString)
        val gender_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "gender")
        dest.writeString(gender_inString)
        val specialties_inList = InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProvider::class.java, provider, "specialties")
        val specialties_is_null = specialties_inList == null
        if (specialties_is_null) {
          dest.writeInt(-1)
        } else {
          dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProvider::class.java, provider, "specialties").size)
          for (_specialtiesItem in InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), FindProvider::class.java, provider, "specialties")) {
            // Each Specialty writes its own data inline, sharing the identity map with this
            // provider.
            `Specialty$$Parcelable`.write(_specialtiesItem, dest, flags, identityMap)
          }
        }
        val addresses_inList = InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProvider::class.java, provider, "addresses")
        val addresses_is_null = addresses_inList == null
        if (addresses_is_null) {
          dest.writeInt(-1)
        } else {
          dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProvider::class.java, provider, "addresses").size)
          for (_addressesItem in InjectionUtil.getField(InjectionUtil.GenericType<List<Address>>(), FindProvider::class.java, provider, "addresses")) {
            // Addresses follow specialties in the stream, which is the order read consumes them.
            `Address$$Parcelable`.write(_addressesItem, dest, flags, identityMap)
          }
        }
        val isSchedularAvailable_inBoolean = InjectionUtil.getField(Boolean::class.javaObjectType, FindProvider::class.java, provider, "isSchedularAvailable")
        val isSchedularAvailable_not_null = isSchedularAvailable_inBoolean != null
        if (isSchedularAvailable_not_null) {
          dest.writeInt(1)
          // Encoded like isAcceptingNewPatients: 1 and then the value, or -1 alone for null.
          dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, FindProvider::class.java, provider, "isSchedularAvailable")) 1 else 0)
        } else {
          dest.writeInt(-1)
        }
        val bookmarkId_inString = InjectionUtil.getField(String::class.java, FindProvider::class.java, provider, "bookmarkId")
        // bookmarkId is the last value for this provider. Anything the caller writes next follows
        // straight after it.
        dest.writeString(bookmarkId_inString)
      }
    }
  }
}
