/*
 * Carries a Choice through an Android Parcel with the same identity scheme as the other wrappers
 * here. A first occurrence writes a new id plus its fields, a repeat writes only the id, and read
 * either rebuilds the object or reuses the cached one. The nullable choiceId needs a presence
 * flag, since a bare int cannot express null.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Choice$$Parcelable`(private val choice: Choice?) : Parcelable, ParcelWrapper<Choice> {

    override fun getParcel(): Choice? = choice

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(choice, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Choice$$Parcelable`> = object : Parcelable.Creator<`Choice$$Parcelable`> {
    
            override fun createFromParcel(parcel: Parcel): `Choice$$Parcelable` {
                return `Choice$$Parcelable`(read(parcel, IdentityCollection()))
            }
    
            override fun newArray(size: Int): Array<`Choice$$Parcelable`?> {
                return arrayOfNulls(size)
            }
    
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Choice {
            var choice: Choice
            val id = parcel.readInt()
            // A reserved id means the instance is still being built, so it cannot be returned as a
            // back-reference.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                choice = identityMap.get<Choice>(id)
            } else {
                val assignedId = identityMap.reserve()
                var choiceId: Int?
                choiceId = if (parcel.readInt() < 0) null else parcel.readInt()
                var choiceLabel: String?
                choiceLabel = parcel.readString()
                var choiceType: String?
                choiceType = parcel.readString()
                choice = Choice(
                    choiceId,
                    choiceLabel,
                    choiceType)
                // Registering under both ids lets later back-references to this Choice resolve to
                // the same instance.
                identityMap.put(assignedId, choice)
                identityMap.put(id, choice)
            }
            return choice
        }

        @JvmStatic
        fun write(choice: Choice?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val index = identityMap.getKey(choice)
            if (index != -1) {
                parcel.writeInt(index)
            } else {
                parcel.writeInt(
                    identityMap.put(choice))
                // choiceId is fetched reflectively by field name as a boxed Int. A null writes
                // only -1; otherwise 1 comes before the value, matching the two reads in read.
                if (InjectionUtil.getField(Int::class.javaObjectType, Choice::class.java, choice, "choiceId") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        InjectionUtil.getField(Int::class.javaObjectType, Choice::class.java, choice, "choiceId")!!)
                }
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, Choice::class.java, choice, "choiceLabel"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, Choice::class.java, choice, "choiceType"))
            }
        }

    }

}
