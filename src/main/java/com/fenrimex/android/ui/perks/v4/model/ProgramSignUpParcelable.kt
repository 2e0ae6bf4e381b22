/*
 * Turns a ProgramSignUp into Parcel data and back, as a Parcelable that wraps one instance.
 * writeToParcel and CREATOR start a fresh IdentityCollection and call the companion write and
 * read, which write an integer token and then the three strings. A token seen earlier in the same
 * pass stands for an instance already handled, so only the token is written or read for it. The
 * string order in write and read must match.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Wraps one non-null ProgramSignUp, and getParcel returns that instance.
 */
class `ProgramSignUp$$Parcelable`(private val programSignUp: ProgramSignUp) : Parcelable,
    ParcelWrapper<com.fenrimex.android.ui.perks.v4.model.ProgramSignUp> {

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(programSignUp, dest, flags, IdentityCollection()) 
    }

    override fun getParcel(): com.fenrimex.android.ui.perks.v4.model.ProgramSignUp = programSignUp

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`ProgramSignUp$$Parcelable`> {
            // Here read returns a non-null type, so no !! is needed.
            override fun createFromParcel(parcel: android.os.Parcel): `ProgramSignUp$$Parcelable` = `ProgramSignUp$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`ProgramSignUp$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): com.fenrimex.android.ui.perks.v4.model.ProgramSignUp {
            val programSignUp: ProgramSignUp
            val parcel_token = parcel.readInt()
            // A known token returns the cached instance without reading any strings.
            if (identityMap.containsKey(parcel_token)) {
                // A reserved slot that was never filled means the object is still being built,
                // which is a cycle.
                if (identityMap.isReserved(parcel_token)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any?>(parcel_token) as ProgramSignUp
            } else {
                val parcel_id = identityMap.reserve()
                // Kotlin evaluates named arguments in the order written, so the strings are read
                // as programId, url, code, matching write.
                programSignUp = ProgramSignUp(programId = parcel.readString(), url = parcel.readString(), code = parcel.readString())
                // Storing the object under the reserved slot and the written token lets a later
                // repeat of the token resolve to it.
                identityMap.put(parcel_id, programSignUp)
                identityMap.put(parcel_token, programSignUp)
            }
            return programSignUp
        }

        @JvmStatic
        fun write(programSignUp: com.fenrimex.android.ui.perks.v4.model.ProgramSignUp, parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means this instance was not written yet in this pass.
            val id = identityMap.getKey(programSignUp)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put returns the new token, which goes first so read can check its cache.
                parcel.writeInt(identityMap.put(programSignUp))
                parcel.writeString(programSignUp.programId)
                parcel.writeString(programSignUp.url)
                parcel.writeString(programSignUp.code)
            }
        }
    }
}
