/*
 * Converts GlossaryData to and from an Android Parcel through Parceler's wrapper interface.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to
 * the companion's write and read. Those two must keep the same layout: an identity int, then type,
 * title and text. The identity map lets an instance already written in the same parcel go out
 * again as just its id. On the read side, that id returns the instance stored under it.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one GlossaryData, possibly null, so it can travel as a Parcelable; getParcel hands back
 * that same reference.
 */
open class `GlossaryData$$Parcelable` : Parcelable, ParcelWrapper<GlossaryData> {
    private val glossaryData: GlossaryData?

    constructor(glossaryData: GlossaryData?) {
        this.glossaryData = glossaryData
    }

    /**
     * Zero declares no file descriptors or other special objects in the written data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A new identity map per call means ids only refer to instances written within this one
        // parcel.
        write(glossaryData, out, flags, IdentityCollection())
    }

    override fun getParcel(): GlossaryData? {
        return glossaryData
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GlossaryData$$Parcelable`> = object : Parcelable.Creator<`GlossaryData$$Parcelable`> {
            public override fun createFromParcel(`in`: Parcel): `GlossaryData$$Parcelable` {
                // Reading with a fresh map mirrors writeToParcel, so ids in the stream resolve
                // only against instances read from this same parcel.
                return `GlossaryData$$Parcelable`(read(`in`, IdentityCollection()))
            }

            public override fun newArray(size: Int): Array<`GlossaryData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the id first, then either resolves it to a known instance or reads the Int and two
         * strings in the exact order write emits them; any change of order on one side shifts
         * every later value.
         */
        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): GlossaryData? {
            val _generatedId: Int = `in`.readInt()
            // An instance already seen in this parcel is returned by its identity
            if (identityMap.containsKey(_generatedId)) {
                // A reserved slot has no finished instance yet, so meeting its id means a
                // reference loops back into an object still being read; this throws rather than
                // returning it.
                if (identityMap.isReserved(_generatedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(_generatedId) as GlossaryData?
            } else {
                // Reserving before the fields are read marks this instance as under construction
                // for the check above.
                val `_generatedId2`: Int = identityMap.reserve()
                val `_generated_type`: Int = `in`.readInt()
                val `_generated_title`: String? = `in`.readString()
                val `_generated_text`: String? = `in`.readString()
                // title and text are non-null in GlossaryData, so a null string read from the
                // parcel throws NullPointerException here.
                val glossaryData: GlossaryData =
                    GlossaryData(`_generated_type`, `_generated_title`!!, `_generated_text`!!)
                // The instance fills the reserved slot and is also stored under the id from the
                // stream, so later references to that id find it.
                identityMap.put(`_generatedId2`, glossaryData)
                identityMap.put(_generatedId, glossaryData)
                return glossaryData
            }
        }

        @JvmStatic
        fun write(
            glossaryData: GlossaryData?,
            out: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey yields -1 for an instance not yet in this map; any other value means it was
            // already written, so only its id goes out.
            var `_generatedId`: Int = identityMap.getKey(glossaryData)
            if (`_generatedId` != -1) {
                out.writeInt(`_generatedId`)
            } else {
                // put registers the instance and returns its new id, which precedes the fields
                // just as read expects.
                out.writeInt(identityMap.put(glossaryData))
                // Fields are read by name through InjectionUtil, so renaming a property of
                // GlossaryData needs the matching string here changed too.
                out.writeInt(
                    InjectionUtil.getField(
                        Int::class.java,
                        GlossaryData::class.java,
                        glossaryData,
                        "type"
                    )
                )
                out.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GlossaryData::class.java,
                        glossaryData,
                        "title"
                    )
                )
                out.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GlossaryData::class.java,
                        glossaryData,
                        "text"
                    )
                )
            }
        }
    }
}
