/*
 * Turns a GlobalTravelSection into Android Parcel data and back, and wraps it so it can go
 * wherever a Parcelable is expected. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Those pass it on to the
 * GlobalTravelWidget codec, so a widget already written is later sent as a bare id. Fields are
 * written and read in one fixed order, so adding, removing or reordering a field means changing
 * write and read together.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds one GlobalTravelSection and exposes it through getParcel, serving as the Parcelable form
 * of the model class.
 */
@Suppress("NAME_SHADOWING", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class `GlobalTravelSection$$Parcelable` : Parcelable, ParcelWrapper<GlobalTravelSection> {
    /**
     * The wrapped section; it is set once in the constructor and returned unchanged by getParcel.
     */
    private val globalTravelSection : GlobalTravelSection

    override fun getParcel(): GlobalTravelSection {
        return globalTravelSection
    }

    constructor(globalTravelSection: GlobalTravelSection) {
        this.globalTravelSection = globalTravelSection
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write starts a new identity map, so ids are shared only among objects reached
     * within this one call, such as the widget nested inside the section.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(globalTravelSection, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`GlobalTravelSection$$Parcelable`> = object : Parcelable.Creator<`GlobalTravelSection$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GlobalTravelSection$$Parcelable` {
                // Mirrors writeToParcel with a fresh identity map, so the ids read here line up
                // with those assigned during that write.
                return `GlobalTravelSection$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GlobalTravelSection$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads one section record, whose first int is its identity id. A known id means the same
         * instance already appeared earlier in this parcel, so the cached object is returned and
         * no fields are read.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GlobalTravelSection {
            val identityMapId = parcel.readInt()
            return if (identityMap.containsKey(identityMapId)) {
                // A reserved id belongs to an object whose fields are still being read, so meeting
                // it again means the object refers back to itself during its own construction,
                // which this reader cannot finish.
                if (identityMap.isReserved(identityMapId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(identityMapId) as GlobalTravelSection
            } else {
                // The reservation marks this section as under construction while its fields,
                // including the nested widget, are read, so a loop back to it is caught by the
                // reserved check.
                val reservation = identityMap.reserve()
                // Each nullable number is preceded by a marker int: write puts -1 for null and 1
                // before a value, so a sectionId of 42 arrives as 1 then 42L, and null arrives as
                // -1 with no long after it.
                val sectionId: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
                val pageId: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
                val evribexId: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
                // Strings need no marker because readString gives back null for a string that was
                // written as null.
                val pageSlug: String? = parcel.readString()
                val sfdcAcountId: String? = parcel.readString()
                val isCustom: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val position: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val sectionSlug: String? = parcel.readString()
                val isArchived: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val isEditable: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val createdAt: String? = parcel.readString()
                val updatedAt: String? = parcel.readString()
                val updatedBy: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                // The widget is read in place from the same stream with the same identity map, so
                // its ids continue the numbering used for this section.
                val widget: GlobalTravelWidget? = `GlobalTravelWidget$$Parcelable`.read(parcel, identityMap)
                // Arguments follow the data class parameter order, which here matches the order
                // the fields were read.
                val result = GlobalTravelSection(sectionId, pageId, evribexId, pageSlug, sfdcAcountId, isCustom, position, sectionSlug, isArchived, isEditable, createdAt, updatedAt, updatedBy, title, description, widget)
                // The result replaces the reservation and is also stored under the id from the
                // stream, so later references to that id in this parcel resolve to this instance.
                identityMap.put(reservation, result)
                identityMap.put(identityMapId, result)
                result
            }
        }

        /**
         * Writes one section. If the identity map already holds it, only its existing id goes out;
         * otherwise a new id is assigned and every field follows in the order read expects.
         */
        @JvmStatic
        fun write(globalTravelSection: GlobalTravelSection?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityMapId = identityMap.getKey(globalTravelSection)
            // getKey gives -1 for an object not yet in the map.
            if (identityMapId != -1) {
                parcel.writeInt(identityMapId)
            } else {
                // put registers the section and returns its new id, which is written before the
                // fields so read can key the rebuilt object by it.
                parcel.writeInt(identityMap.put(globalTravelSection))
                // Each field is fetched by name through InjectionUtil. A null number gets only -1,
                // and a present one gets 1 and then the value, so an isCustom of 0 is written as 1
                // then 0 and stays distinct from null.
                if (InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "sectionId") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "sectionId") as Long)
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "pageId") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "pageId") as Long)
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "evribexId") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "evribexId") as Long)
                }
                // Strings go straight to writeString, which encodes null itself and matches the
                // unmarked readString calls in read.
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "pageSlug"))
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "sfdcAcountId"))
                if (InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isCustom") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isCustom") as Int)
                }
                if (InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "position") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "position") as Int)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "sectionSlug"))
                if (InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isArchived") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isArchived") as Int)
                }
                if (InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isEditable") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "isEditable") as Int)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "createdAt"))
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "updatedAt"))
                if (InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "updatedBy") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, GlobalTravelSection::class.java, globalTravelSection, "updatedBy") as Int)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "title"))
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelSection::class.java, globalTravelSection, "description"))
                // The widget is written inline with the same flags and identity map; its own codec
                // decides whether to write a bare id or a full record.
                `GlobalTravelWidget$$Parcelable`.write(InjectionUtil.getField(GlobalTravelWidget::class.java, GlobalTravelSection::class.java, globalTravelSection, "widget"), parcel, flags, identityMap)
            }
        }
    }
}
