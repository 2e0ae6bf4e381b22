/*
 * Lets a MedicalIdCardsResponse travel through an Android Parcel by wrapping it in a Parcelable
 * whose writeToParcel calls the companion write, while CREATOR rebuilds it through the companion
 * read. Both paths share an IdentityCollection that maps each instance to an integer id, so an
 * instance met again is written as just its id and read back as the same object. read consumes
 * fields in exactly the order write emits them, so the two must change together.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `MedicalIdCardsResponse$$Parcelable`(private val medicalIdCardsResponse: MedicalIdCardsResponse) :
    Parcelable,
    ParcelWrapper<MedicalIdCardsResponse> {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts a new IdentityCollection, so id sharing only spans objects reached from this one
     * top-level write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(medicalIdCardsResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): MedicalIdCardsResponse {
        return medicalIdCardsResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MedicalIdCardsResponse$$Parcelable`> =
            object : Parcelable.Creator<`MedicalIdCardsResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `MedicalIdCardsResponse$$Parcelable` {
                    return `MedicalIdCardsResponse$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`MedicalIdCardsResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identitymap: IdentityCollection
        ): MedicalIdCardsResponse {
            // The first int is the object's id; if write had already seen this instance, only this
            // id was written and nothing else follows.
            val existingId: Int = parcel.readInt()
            if (identitymap.containsKey(existingId)) {
                // A reserved id means that object is still being built higher up the call chain,
                // so it cannot be returned yet.
                if (identitymap.isReserved(existingId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identitymap.get(existingId) as MedicalIdCardsResponse
            }
            // Reserving a slot before reading the fields lets a nested read that meets this same
            // id detect the loop instead of recursing.
            val slot: Int = identitymap.reserve()
            // A negative marker means the value was written as null
            val planYear: Int?
            planYear =
                if (parcel.readInt() < 0) null else parcel.readInt()
            val planMonth: String? = parcel.readString()
            val dependents: MutableList<IdCardsSet>?
            val size: Int = parcel.readInt()
            // A size of -1 stands for a null list, and the loop below then runs zero times; a size
            // of 2 gives an ArrayList that the loop fills with two IdCardsSet records.
            dependents =
                if (size < 0) null else ArrayList(
                    size
                )
            var i: Int = 0
            while (i < size) {
                i++
                dependents!!.add(
                    `IdCardsSet$$Parcelable`.read(
                        parcel,
                        identitymap
                    )!!
                )
            }
            val me: IdCardsSet? =
                `IdCardsSet$$Parcelable`.read(parcel, identitymap)
            val result = MedicalIdCardsResponse(
                planYear,
                planMonth,
                dependents,
                me
            )
            // Stores the finished object under both the reserved slot and the written id, so later
            // references to either resolve to it.
            identitymap.put(slot, result)
            identitymap.put(existingId, result)
            return result
        }

        @JvmStatic
        fun write(
            input: MedicalIdCardsResponse,
            parcel: Parcel,
            flags: Int,
            identitymap: IdentityCollection
        ) {
            // getKey returns -1 for an instance not yet written; otherwise only its id is written.
            val existingId: Int = identitymap.getKey(input)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }
            // put assigns a fresh id, which is written first so read can register the rebuilt
            // object under it.
            parcel.writeInt(identitymap.put(input))
            // Fields are read by name through InjectionUtil, so renaming a property in
            // MedicalIdCardsResponse without updating these strings breaks writing.
            if (InjectionUtil.getField(
                    Int::class.javaObjectType,
                    MedicalIdCardsResponse::class.java,
                    input,
                    "planYear"
                ) == null
            ) {
                // A null planYear writes just -1, while 2 writes 1 then 2.
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.javaObjectType,
                        MedicalIdCardsResponse::class.java,
                        input,
                        "planYear"
                    ) as Int
                )
            }
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    MedicalIdCardsResponse::class.java,
                    input,
                    "planMonth"
                )
            )
            // The list is written as its size, or -1 when null, followed by one IdCardsSet record
            // per element in list order.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<IdCardsSet>>(),
                    MedicalIdCardsResponse::class.java,
                    input,
                    "dependents"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<IdCardsSet>>(),
                        MedicalIdCardsResponse::class.java,
                        input,
                        "dependents"
                    ).size
                )
                for (dependent in InjectionUtil.getField(
                    InjectionUtil.GenericType<List<IdCardsSet>>(),
                    MedicalIdCardsResponse::class.java,
                    input,
                    "dependents"
                )
                ) {
                    `IdCardsSet$$Parcelable`.write(dependent, parcel, flags, identitymap)
                }
            }
            `IdCardsSet$$Parcelable`.write(
                InjectionUtil.getField(
                    IdCardsSet::class.java,
                    MedicalIdCardsResponse::class.java,
                    input,
                    "me"
                ),
                parcel,
                flags,
                identitymap
            )
        }
    }
}
