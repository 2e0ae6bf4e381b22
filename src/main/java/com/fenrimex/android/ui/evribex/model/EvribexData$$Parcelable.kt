/*
 * Flattens an EvribexData, with its twenty-two nullable fields, into an Android Parcel and
 * rebuilds it from one. The wrapper's writeToParcel and the CREATOR each open a fresh
 * IdentityCollection and defer to write and read. write sends an object id, then every field in
 * declaration order, fetching each through InjectionUtil by its field name. read consumes the same
 * id and fields in the same order and calls the constructor. Strings go through writeString and
 * readString, which carry null themselves, while nullable Ints use a marker int ahead of the
 * value.
 */
package com.fenrimex.android.ui.evribex.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * This class exists to implement Parcelable for class com.fenrimex.android.ui.evribex.model.EvribexData.
 */
class `EvribexData$$Parcelable`(private val evribexData: EvribexData) : Parcelable, ParcelWrapper<EvribexData> {

    /**
     * Returns 0 because nothing written into the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write gets its own identity map, so back-references only collapse repeats
        // inside this one call.
        write(evribexData, dest, flags, IdentityCollection())
    }

    /**
     * Hands back the wrapped instance itself, the same object given to the constructor.
     */
    override fun getParcel(): EvribexData {
        return evribexData
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`EvribexData$$Parcelable`> =
                object : Parcelable.Creator<`EvribexData$$Parcelable`> {

                    // Reading starts with an empty identity map, matching the fresh map
                    // writeToParcel used.
                    override fun createFromParcel(source: Parcel): `EvribexData$$Parcelable` {
                        return `EvribexData$$Parcelable`(read(source, IdentityCollection()))
                    }

                    override fun newArray(size: Int): Array<`EvribexData$$Parcelable`?> {
                        // Only allocates the array; every slot starts as null.
                        return arrayOfNulls(size)
                    }
                }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EvribexData {
            // The leading int is the object id written by write, either ahead of a full object or
            // as a bare back-reference.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved id means a field of this object points back to it before
                    // construction finished; the constructor-based build cannot resolve that, so
                    // it aborts.
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue. "
                        + " This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                // A known, finished id means write sent only the reference, so nothing else is
                // read for this object.
                return identityMap.get<EvribexData>(id)
            }

            // Reserving a slot before reading fields marks this object as under construction for
            // the loop check above.
            val reservation = identityMap.reserve()
            val evribexId: Int?
            evribexId = if (parcel.readInt() < 0) null else parcel.readInt()

            val category: String?
            category = parcel.readString()

            val image: String?
            image = parcel.readString()

            val theme: String?
            theme = parcel.readString()

            val overlayColor: String?
            overlayColor = parcel.readString()

            val textColor: String?
            textColor = parcel.readString()

            val backgroundColor: String?
            backgroundColor = parcel.readString()

            val sfdcAccountId: String?
            sfdcAccountId = parcel.readString()

            val companyId: Int?
            companyId = if (parcel.readInt() < 0) null else parcel.readInt()

            val countryCode: String?
            countryCode = parcel.readString()

            val startDate: String?
            startDate = parcel.readString()

            val endDate: String?
            endDate = parcel.readString()

            val planYear: String?
            planYear = parcel.readString()

            val status:String?
            status =parcel.readString()

            val isArchived: Int?
            isArchived = if (parcel.readInt() < 0) null else parcel.readInt()

            val createdAt: String?
            createdAt = parcel.readString()

            val updatedAt: String?
            updatedAt = parcel.readString()

            val updatedBy: Int?
            updatedBy = if (parcel.readInt() < 0) null else parcel.readInt()

            val pages: Int?
            pages = if (parcel.readInt() < 0) null else parcel.readInt()

            val subject: String?
            subject =parcel.readString()

            val description: String?
            description= parcel.readString()

            val firstCoverageDate: String?
            firstCoverageDate= parcel.readString()

            // Argument order must match the constructor's parameter order; many neighbouring
            // parameters share a type, so a swap would compile and silently mix fields.
            val evribexData = EvribexData(
                evribexId, category, image, theme, overlayColor, textColor, backgroundColor, sfdcAccountId,
                companyId, countryCode, startDate, endDate, planYear, status, isArchived, createdAt,
                updatedAt, updatedBy, pages, subject, description, firstCoverageDate
            )
            // Storing under both the reservation and the id replaces the placeholder, so later
            // reads of this id return the finished object instead of tripping the loop check.
            identityMap.put(reservation, evribexData)
            identityMap.put(id, evribexData)
            return evribexData
        }

        @JvmStatic
        fun write(evribexData: EvribexData, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an unseen object; a seen one is written as just its id.
            val ref = identityMap.getKey(evribexData)
            if (ref != -1) {
                parcel.writeInt(ref)
                return
            }

            // put registers the object and returns its new id, which read later uses to find it.
            val id = identityMap.put(evribexData)
            parcel.writeInt(id)
            // Field values are read reflectively by name, so renaming a property without updating
            // this string breaks at runtime; javaObjectType requests the boxed Integer so a null
            // comes back as null.
            val evribexId: Int? = InjectionUtil.getField(Int::class.javaObjectType, EvribexData::class.java, evribexData, "evribexId")
            if (evribexId == null) {
                // -1 tells read the value is absent; any non-negative marker, here 1, means an int
                // follows.
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(evribexId)
            }

            val category: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "category")
            parcel.writeString(category)

            val image: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "image")
            parcel.writeString(image)

            val theme: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "theme")
            parcel.writeString(theme)

            val overlayColor: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "overlayColor")
            parcel.writeString(overlayColor)


            val textColor: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "textColor")
            parcel.writeString(textColor)


            val backgroundColor: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "backgroundColor")
            parcel.writeString(backgroundColor)

            val sfdcAccountId: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "sfdcAccountId")
            parcel.writeString(sfdcAccountId)


            // companyId, isArchived, updatedBy and pages repeat this marker scheme and must keep
            // the same position as on the read side.
            val companyId: Int? = InjectionUtil.getField(Int::class.javaObjectType, EvribexData::class.java, evribexData, "companyId")
            if (companyId == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(companyId)
            }

            val countryCode: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "countryCode")
            parcel.writeString(countryCode)


            val startDate: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "startDate")
            parcel.writeString(startDate)


            val endDate: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "endDate")
            parcel.writeString(endDate)


            val planYear: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "planYear")
            parcel.writeString(planYear)

            // status sits between planYear and isArchived in both write and read; moving it on one
            // side alone shifts every later field.
            val status: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "status")
            parcel.writeString(status)

            val isArchived: Int? = InjectionUtil.getField(Int::class.javaObjectType, EvribexData::class.java, evribexData, "isArchived")
            if (isArchived == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(isArchived)
            }


            val createdAt: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "createdAt")
            parcel.writeString(createdAt)


            val updatedAt: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "updatedAt")
            parcel.writeString(updatedAt)

            val updatedBy: Int? = InjectionUtil.getField(Int::class.javaObjectType, EvribexData::class.java, evribexData, "updatedBy")
            if (updatedBy == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(updatedBy)
            }

            val pages: Int? = InjectionUtil.getField(Int::class.javaObjectType, EvribexData::class.java, evribexData, "pages")
            if (pages == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pages)
            }

            val subject: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "subject")
            parcel.writeString(subject)

            val description: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "description")
            parcel.writeString(description)

            // Last field written and last read; anything appended must go at the end of both
            // methods.
            val firstCoverageDate: String? = InjectionUtil.getField(String::class.java, EvribexData::class.java, evribexData, "firstCoverageDate")
            parcel.writeString(firstCoverageDate)
        }
    }
}
