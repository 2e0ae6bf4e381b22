/*
 * Lets a CoverageLevel travel in an Android Parcel. writeToParcel and CREATOR hand off to the
 * companion's write and read, and each call starts with a fresh IdentityCollection. The first time
 * an instance is seen, write emits an identity int and then its seven string fields; read consumes
 * the same int and strings in the same order. The shared IdentityCollection lets an instance seen
 * again in the same pass be sent as just its id and read back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads a [CoverageLevel] in Parceler's format.
 */
class `CoverageLevel$$Parcelable`(private val coverageLevel : CoverageLevel?) : Parcelable, ParcelWrapper<CoverageLevel> {

	/**
	 * Returns the instance given to the constructor, which may be null when the parcel carried no
	 * object.
	 */
	override fun getParcel() : CoverageLevel? {
		return coverageLevel
	}

	override fun describeContents() : Int{
		return 0
	}

	/**
	 * A new IdentityCollection per call means ids are only shared within one writeToParcel pass.
	 */
	override fun writeToParcel(out: android.os.Parcel, flags : Int) {
		write(coverageLevel, out, flags, IdentityCollection())
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`CoverageLevel$$Parcelable`> = object : Parcelable.Creator<`CoverageLevel$$Parcelable`> {
			override fun createFromParcel(`in` : android.os.Parcel) : `CoverageLevel$$Parcelable` {
				return `CoverageLevel$$Parcelable`(read(`in`, IdentityCollection()))
			}

			override fun newArray(size: Int) : Array<`CoverageLevel$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(`in` : android.os.Parcel, identityMap: IdentityCollection) : CoverageLevel? {
			// This is the id that write emitted. If the collection already holds it, this object
			// was read earlier in the same parcel.
			val id = `in`.readInt()
			if (identityMap.containsKey(id)) {
				// An id still marked reserved belongs to an object whose construction has not
				// finished, so this throws ParcelerRuntimeException instead of returning it.
				if(identityMap.isReserved(id)) {
				   throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most " +
				                    "likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get(id) as CoverageLevel
			} else {
				// A slot is reserved before any field is read. Once the object is built, both the
				// reserved slot and the parcel's id map to it.
				val reservedId = identityMap.reserve()
				// Strings are read in exactly the order write emits them: key, label, monthlyCost,
				// employerContribution, hsaContribution, hsaFrequency, dataSet. Changing one side
				// alone shifts every later field.
				val coverageLevel = CoverageLevel(
                                        key = `in`.readString(),
                                        label = `in`.readString(),
                                        monthlyCost = `in`.readString(),
                                        employerContribution = `in`.readString(),
                                        hsaContribution = `in`.readString(),
                                        hsaFrequency = `in`.readString(),
                                        dataSet = `in`.readString())
				identityMap.put(reservedId, coverageLevel)
				identityMap.put(id, coverageLevel)
				return coverageLevel
			}
		}

		@JvmStatic
		fun write(coverageLevel : CoverageLevel?, out: android.os.Parcel, flags : Int, identityMap: IdentityCollection) {
			// getKey returns -1 when this instance has not yet been written into this identity
			// collection.
			val id = identityMap.getKey(coverageLevel)
			if (id != -1) {
				// The instance was already written, so only its id goes out and read returns the
				// earlier object.
				out.writeInt(id)
			} else {
				// put registers the instance and returns its new id. The id is written ahead of
				// the fields so read can key the result on it.
				out.writeInt(identityMap.put(coverageLevel))
				// Fields are fetched by name through InjectionUtil.getField, so renaming a
				// CoverageLevel property also requires changing these strings.
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "key"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "label"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "monthlyCost"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "employerContribution"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "hsaContribution"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "hsaFrequency"))
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, CoverageLevel::class.java, coverageLevel, "dataSet"))
			}
		}
	}
}
