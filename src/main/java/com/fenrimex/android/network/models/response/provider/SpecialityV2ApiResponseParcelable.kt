/*
 * Packs a SpecialityV2ApiResponse into an Android Parcel and rebuilds it, so the response can pass
 * through Android's Parcelable machinery. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand it to the static write or read, which pass that same collection down
 * to the Specialty and AdditionalInformation writers and readers for every list item. Each object
 * is stored first as an integer key: an object already seen is written as its key alone, and a new
 * one as a new key followed by its fields. read must consume the values in exactly the order write
 * produced them: three Specialty lists, the additional information list, then the search flag.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one response for Android's Parcelable contract; getParcel hands back the same instance the
 * wrapper was built with.
 */
class `SpecialityV2ApiResponse$$Parcelable`
(private val response: SpecialityV2ApiResponse) : Parcelable, ParcelWrapper<SpecialityV2ApiResponse> {
    // No file descriptors are written, so the content flags are 0.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means shared objects are detected only within this one
        // response tree, not across separate parcel writes.
        write(response, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): SpecialityV2ApiResponse = response

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SpecialityV2ApiResponse$$Parcelable`> = object : Parcelable.Creator<`SpecialityV2ApiResponse$$Parcelable`> {
            // Reads with a fresh IdentityCollection, matching the fresh one writeToParcel uses, so
            // the keys read here line up with the keys written there.
            override fun createFromParcel(parcel: Parcel) = `SpecialityV2ApiResponse$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`SpecialityV2ApiResponse$$Parcelable`?> = arrayOfNulls(size)

        }

        /**
         * Writes the response's key and, if the response is new to this collection, its five
         * fields in fixed order; nested items share the same collection, so a repeated object
         * collapses to its key.
         */
        @JvmStatic
        fun write(entity: SpecialityV2ApiResponse, out: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // getKey returns -1 when the entity has not yet been written under this collection.
            val id = identity.getKey(entity)
            if (id != -1) {
                // Already written: only the key is stored, and read will look the same object up
                // instead of rebuilding it.
                out.writeInt(id)
            } else {
                // put registers the entity and returns its new key, which is written ahead of the
                // fields.
                out.writeInt(identity.put(entity))
                // A list is written as its size followed by its items; -1 marks null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "topSpecialties") == null) {
                    out.writeInt(-1)
                } else {
                    // Example: two top specialties give the int 2 followed by two Specialty
                    // records, while an empty list gives 0 with nothing after it.
                    out.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "topSpecialties").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "topSpecialties")) {
                        // Passing identity on means a Specialty that also appears in
                        // popularSpecialties or allSpecialties is written in full only the first
                        // time and as its key afterwards.
                        `Specialty$$Parcelable`.write(item, out, parcelFlags, identity)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "popularSpecialties") == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "popularSpecialties").size)
                    for (item1 in InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "popularSpecialties")) {
                        `Specialty$$Parcelable`.write(item1, out, parcelFlags, identity)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "allSpecialties") == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "allSpecialties").size)
                    for (item2 in InjectionUtil.getField(InjectionUtil.GenericType<List<Specialty>>(), SpecialityV2ApiResponse::class.java, entity, "allSpecialties")) {
                        `Specialty$$Parcelable`.write(item2, out, parcelFlags, identity)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<AdditionalInformation>>(), SpecialityV2ApiResponse::class.java, entity, "additionalInfo") == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<AdditionalInformation>>(), SpecialityV2ApiResponse::class.java, entity, "additionalInfo").size)
                    for (item3 in InjectionUtil.getField(InjectionUtil.GenericType<List<AdditionalInformation>>(), SpecialityV2ApiResponse::class.java, entity, "additionalInfo")) {
                        `AdditionalInformation$$Parcelable`.write(item3, out, parcelFlags, identity)
                    }
                }
                // The Boolean is nullable, so it gets a presence marker before its value: null is
                // -1, true is 1 then 1, and false is 1 then 0.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, SpecialityV2ApiResponse::class.java, entity, "isSearchEnabled") == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(1)
                    // The field is read again here; the branch above has already handled null.
                    out.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, SpecialityV2ApiResponse::class.java, entity, "isSearchEnabled")!!) 1 else 0)
                }
            }
        }

        /**
         * Rebuilds a response from the parcel, returning the instance already built when its key
         * has been seen before in this collection.
         */
        @JvmStatic
        fun read(parcelValue: Parcel, identity: IdentityCollection): SpecialityV2ApiResponse {
            // The key comes first, as write put it there.
            val id = parcelValue.readInt()
            when {
                identity.containsKey(id) -> {
                    // A reserved id means the instance is still being built.
                    if (identity.isReserved(id)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    // The cast holds because this key was stored by this reader for a
                    // SpecialityV2ApiResponse.
                    @Suppress("UNCHECKED_CAST")
                    return identity.get(id) as SpecialityV2ApiResponse
                }
                else -> {
                    // The key is reserved before any nested item is read, so a nested read that
                    // meets it throws the loop exception instead of returning a half-built
                    // response.
                    val entityId = identity.reserve()
                    val topSpecialties: MutableList<Specialty>?
                    val size = parcelValue.readInt()
                    topSpecialties = when {
                        // Any negative size, including the -1 written for null, yields null; a
                        // size of 0 yields an empty list.
                        size < 0 -> null
                        else -> {
                            val items10 = mutableListOf<Specialty>()
                            var counter10 = 0
                            while (counter10 < size) {
                                // An item may arrive as just the key of a Specialty built earlier
                                // in this parcel, in which case that same instance is added.
                                items10.add((`Specialty$$Parcelable`.read(parcelValue, identity)))
                                counter10++
                            }
                            items10
                        }
                    }
                    val popularSpecialties: MutableList<Specialty>?
                    val size2 = parcelValue.readInt()
                    popularSpecialties = when {
                        size2 < 0 -> null
                        else -> {
                            val items12 = mutableListOf<Specialty>()
                            var counter12 = 0
                            while (counter12 < size2) {
                                items12.add((`Specialty$$Parcelable`.read(parcelValue, identity)))
                                counter12++
                            }
                            items12
                        }
                    }
                    val allSpecialties: MutableList<Specialty>?
                    val size4 = parcelValue.readInt()
                    allSpecialties = when {
                        size4 < 0 -> null
                        else -> {
                            val items14 = mutableListOf<Specialty>()
                            var counter14 = 0
                            while (counter14 < size4) {
                                items14.add((`Specialty$$Parcelable`.read(parcelValue, identity)))
                                counter14++
                            }
                            items14
                        }
                    }
                    val additionalInfo: MutableList<AdditionalInformation>?
                    val size6 = parcelValue.readInt()
                    additionalInfo = when {
                        size6 < 0 -> null
                        else -> {
                            val items16 = mutableListOf<AdditionalInformation>()
                            var counter16 = 0
                            while (counter16 < size6) {
                                // Additional information items share the same collection, so
                                // repeats among them resolve to one instance as well.
                                items16.add((`AdditionalInformation$$Parcelable`.read(parcelValue, identity)))
                                counter16++
                            }
                            items16
                        }
                    }
                    // The presence marker is read first, and only when it is not negative is a
                    // second int read; 1 becomes true and any other value becomes false.
                    val isSearchEnabled: Boolean? = when {
                        parcelValue.readInt() < 0 -> null
                        else -> parcelValue.readInt() == 1
                    }
                    // All fields must be read before the constructor runs, because the data class
                    // has only val properties.
                    val target = SpecialityV2ApiResponse(topSpecialties, popularSpecialties, allSpecialties, additionalInfo, isSearchEnabled)
                    // The finished response is stored under both the reserved key and the key read
                    // from the parcel, so a later reference to either resolves to this instance.
                    identity.put(entityId, target)
                    identity.put(id, target)
                    return target
                }
            }
        }

    }
}
