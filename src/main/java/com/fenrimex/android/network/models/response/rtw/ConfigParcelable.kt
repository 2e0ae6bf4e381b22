/*
 * Converts a Config to and from an Android Parcel. writeToParcel and CREATOR each begin with a new
 * IdentityCollection and delegate to the companion's write and read. These give each instance an
 * id, so a repeated reference is stored as that id alone. Every flag is encoded as a marker int,
 * followed by a 1 or 0 when it is not null. Read must take the five flags in the same order that
 * write puts them.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Config$$Parcelable` : Parcelable, ParcelWrapper<Config> {
    override fun describeContents(): Int {
        return 0
    }

    private var config: Config? = null

    constructor(config: Config?) {
        this.config = config
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Config$$Parcelable`.write(config, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Config? {
        return config
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Config? {
            val objectId: Int = parcel.readInt()
            // Instance already read: return it, unless it is still being built (reference cycle)
            if (identityMap.containsKey(objectId)) {
                if (identityMap.isReserved(objectId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(objectId) as Config?
            }
            // The id is reserved before the flags are read and is replaced by the finished
            // instance afterwards, so a lookup that reaches it mid-build throws above.
            val id: Int = identityMap.reserve()
            // Arguments are evaluated left to right, so each marker is read first and, unless it
            // is negative, its value right after it, in write's order. For example, the ints 1,1,
            // -1, 1,0, 1,1, 1,0 give true, null, false, true, false.
            val entity: Config = Config(
                if (parcel.readInt() < 0) null else parcel.readInt() == 1,
                if (parcel.readInt() < 0) null else parcel.readInt() == 1,
                if (parcel.readInt() < 0) null else parcel.readInt() == 1,
                if (parcel.readInt() < 0) null else parcel.readInt() == 1,
                if (parcel.readInt() < 0) null else parcel.readInt() == 1)
            // The entity is keyed by both the reserved id and the parcel's id, so later references
            // to objectId resolve to this instance.
            identityMap.put(id, entity)
            identityMap.put(objectId, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: Config?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val entityId: Int = identityMap.getKey(entity)
            // Instance already written: only its id is stored
            if (entityId != -1) {
                parcel.writeInt(entityId)
            } else {
                // put assigns the new id, and read later sees that id as objectId.
                parcel.writeInt(identityMap.put(entity))
                // getField looks each property up by its name string, so these strings must match
                // the property names in Config.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "reservationsEnabled") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    // A non-null flag is written as marker 1, then 1 for true or 0 for false.
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "reservationsEnabled") as Boolean) 1 else 0))
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "canReserve") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "canReserve") as Boolean) 1 else 0))
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "vaccinationEnabled") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "vaccinationEnabled") as Boolean) 1 else 0))
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "locationAllocated") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "locationAllocated") as Boolean) 1 else 0))
                }
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "spaceBookingEnabled") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, Config::class.java, entity, "spaceBookingEnabled") as Boolean) 1 else 0))
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Config$$Parcelable`> = object : Parcelable.Creator<`Config$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Config$$Parcelable` {
                return `Config$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Config$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
