/*
 * Converts a GainSightAttributeResponse to and from an Android Parcel so that it can be passed
 * wherever a Parcelable is required. writeToParcel and CREATOR each create a fresh
 * IdentityCollection and hand off to the static write and read methods. Those two methods must
 * process the same fields in the same order with the same encoding. Each object starts with an
 * identity key, so an instance already handled in the same pass is written as that key alone and
 * read back as the same object. Nullable booleans are preceded by a marker int, while strings rely
 * on Parcel's own null handling.
 */
package com.fenrimex.android.network.models.response.gainsight_attributes

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps exactly one instance; getParcel hands back that same reference, so unwrapping yields the
 * object that was passed in rather than a copy.
 */
class `GainSightAttributeResponse$$Parcelable`(private val gainSightAttributeResponse: GainSightAttributeResponse) :
    android.os.Parcelable,
    ParcelWrapper<GainSightAttributeResponse> {
    /**
     * Zero means the parcel carries no file descriptors, which holds because every field written
     * below is a boolean flag or a string.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means back-references are only detected within this
        // single write, not across separate writeToParcel calls.
        write(gainSightAttributeResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): GainSightAttributeResponse {
        return gainSightAttributeResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GainSightAttributeResponse$$Parcelable`> =
            object : Parcelable.Creator<`GainSightAttributeResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `GainSightAttributeResponse$$Parcelable` {
                    // Like writeToParcel, each unparcel starts with an empty IdentityCollection,
                    // mirroring the write side.
                    return `GainSightAttributeResponse$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`GainSightAttributeResponse$$Parcelable`?> {
                    // Slots start as null and are filled by the platform as elements are read.
                    return arrayOfNulls(size)
                }
            }

        /**
         * Must consume exactly what write produced, in the same order. Any extra or missing
         * readInt shifts every later field and yields wrong values or a corrupt read.
         */
        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): GainSightAttributeResponse {
            // This is the key that write emitted: either a fresh key from identityMap.put or the
            // key of an instance already written earlier in the same pass.
            val id = parcel.readInt()

            // A known key means the object body was never written a second time, so nothing more
            // is read from the parcel for it.
            if (identityMap.containsKey(id)) {
                // A key that is reserved but not yet filled means the object is still being built
                // further up the stack, so returning it would hand out an unfinished instance.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                // just get the object out of the map
                return identityMap.get(id) as GainSightAttributeResponse
            }

            // create a place reference
            val reservedId = identityMap.reserve()

            // construct the instance
            val atsEnabled: Boolean?
            if (parcel.readInt() < 0) {
                // A negative marker means write saw null and wrote only -1, so no value int
                // follows and none is read here.
                atsEnabled = null
            } else {
                // Otherwise the marker is followed by the value. For example, a false
                // isTestAccount is written as 1 then 0; the marker 1 is not negative, the next int
                // 0 is not 1, and the result is false.
                atsEnabled = parcel.readInt() == 1
            }
            val hrisEnabled: Boolean?
            if (parcel.readInt() < 0) {
                hrisEnabled = null
            } else {
                hrisEnabled = parcel.readInt() == 1
            }
            val equityEnabled: Boolean?
            if (parcel.readInt() < 0) {
                equityEnabled = null
            } else {
                equityEnabled = parcel.readInt() == 1
            }
            // Strings need no marker because Parcel.writeString and readString already encode null
            // themselves.
            val marketTeam = parcel.readString()
            val orgDirectoryClient: Boolean?
            if (parcel.readInt() < 0) {
                orgDirectoryClient = null
            } else {
                orgDirectoryClient = parcel.readInt() == 1
            }
            val scompClient: Boolean?
            if (parcel.readInt() < 0) {
                scompClient = null
            } else {
                scompClient = parcel.readInt() == 1
            }
            val bundleClient: Boolean?
            if (parcel.readInt() < 0) {
                bundleClient = null
            } else {
                bundleClient = parcel.readInt() == 1
            }
            val trsClient: Boolean?
            if (parcel.readInt() < 0) {
                trsClient = null
            } else {
                trsClient = parcel.readInt() == 1
            }
            // The four strings are read back to back, in the same order that write emits them.
            val orgId = parcel.readString()
            val userObjectId = parcel.readString()
            val employeeId = parcel.readString()
            val roles = parcel.readString()
            val isDecisionMaker: Boolean?
            if (parcel.readInt() < 0) {
                isDecisionMaker = null
            } else {
                isDecisionMaker = parcel.readInt() == 1
            }
            val hasDependent: Boolean?
            if (parcel.readInt() < 0) {
                hasDependent = null
            } else {
                hasDependent = parcel.readInt() == 1
            }
            val isTestAccount: Boolean?
            if (parcel.readInt() < 0) {
                isTestAccount = null
            } else {
                isTestAccount = parcel.readInt() == 1
            }

            // Arguments are positional and ten of them share the type Boolean?, so swapping two
            // would still compile but would silently mix up flags. The order must match the data
            // class declaration.
            val result = GainSightAttributeResponse(
                atsEnabled,
                hrisEnabled,
                equityEnabled,
                marketTeam,
                orgDirectoryClient,
                scompClient,
                bundleClient,
                trsClient,
                orgId,
                userObjectId,
                employeeId,
                roles,
                isDecisionMaker,
                hasDependent,
                isTestAccount
            )

            // Fills the slot reserved before construction, so the key no longer counts as
            // reserved.
            identityMap.put(reservedId, result)
            // Storing the object under the key from the parcel lets any later occurrence of that
            // key resolve to this same instance.
            identityMap.put(id, result)

            return result
        }

        /**
         * Every field is fetched by its name through InjectionUtil rather than by property access.
         * Renaming a property in GainSightAttributeResponse without updating the matching string
         * here breaks writing at runtime, not at compile time.
         */
        @JvmStatic
        fun write(
            instance: GainSightAttributeResponse,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A result of -1 means this instance has not been written yet in this pass.
            val id = identityMap.getKey(instance)
            if (id != -1) {
                // object has already been written, write only its id
                parcel.writeInt(id)
            } else {
                // put assigns the new key and records the instance before any field is written, so
                // a later reference to it in the same pass is written as the key alone.
                parcel.writeInt(identityMap.put(instance))
                // Each nullable Boolean is written as -1 when null, or as 1 followed by 1 for true
                // or 0 for false. A null flag therefore takes one int and a set flag takes two,
                // which is what read expects.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "atsEnabled"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // The field is fetched a second time by name; the null check just above
                    // ensures this read gives a non-null value to branch on.
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "atsEnabled"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "hrisEnabled"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "hrisEnabled"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "equityEnabled"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "equityEnabled"
                            )
                        ) 1 else 0
                    )
                }
                // marketTeam sits between the third and fourth flags, and read takes it at the
                // same point.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "marketTeam"
                    )
                )
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "orgDirectoryClient"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "orgDirectoryClient"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "scompClient"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "scompClient"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "bundleClient"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "bundleClient"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "trsClient"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "trsClient"
                            )
                        ) 1 else 0
                    )
                }
                // orgId, userObjectId, employeeId and roles follow the trsClient flag in this
                // order, matching the four consecutive readString calls in read.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "orgId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "userObjectId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "employeeId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "roles"
                    )
                )
                // The last three flags, isDecisionMaker, hasDependent and isTestAccount, close the
                // record, using the same marker-then-value layout as the earlier flags.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "isDecisionMaker"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "isDecisionMaker"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "hasDependent"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "hasDependent"
                            )
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        GainSightAttributeResponse::class.java,
                        instance,
                        "isTestAccount"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                GainSightAttributeResponse::class.java,
                                instance,
                                "isTestAccount"
                            )
                        ) 1 else 0
                    )
                }
            }
        }
    }
}
