/*
 * Moves a CommonCapabilityResponse through a Parcel in this order: an identity int, the title
 * string, the links list, a nullable hideInMobile flag, and the id string. The list is written as
 * a count, or -1 for null, followed by each item through CommonCapabilityItem$$Parcelable using
 * the same IdentityCollection. Read must pass that same collection down so item identities match
 * the ones written. If a response or item is already in the collection, only its identity is
 * written.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CommonCapabilityResponse$$Parcelable`(
    private val commonCapabilityResponse: CommonCapabilityResponse?,
) : Parcelable, ParcelWrapper<CommonCapabilityResponse> {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        write(commonCapabilityResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CommonCapabilityResponse? = commonCapabilityResponse

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<`CommonCapabilityResponse$$Parcelable`> {
                override fun newArray(size: Int): Array<`CommonCapabilityResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(
                    dest: Parcel,
                ): `CommonCapabilityResponse$$Parcelable` {
                    // One collection covers the whole read, so it is shared by the response and
                    // every item nested inside it.
                    return `CommonCapabilityResponse$$Parcelable`(read(dest, IdentityCollection()))
                }
            }

        @JvmStatic
        fun read(
            dest: Parcel,
            identityMap: IdentityCollection,
        ): CommonCapabilityResponse {
            val identity = dest.readInt()
            return if (identityMap.containsKey(identity)) {
                // A reserved identity means this response is referenced from inside its own fields
                // before it is finished, which cannot be resolved, so reading throws.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  " +
                            "This error is most likely due to using @ParcelConstructor or @ParcelFactory.",
                    )
                }
                identityMap.get(identity)
            } else {
                val reservedId: Int = identityMap.reserve()
                val instance =
                    CommonCapabilityResponse(
                        title = dest.readString(),
                        links =
                            run {
                                var size: Int
                                // The count doubles as the null flag. A negative count gives a
                                // null list, and 0 gives an empty list, which stays distinct from
                                // null.
                                if (dest.readInt().also { size = it } < 0) {
                                    null
                                } else {
                                    val result: MutableList<CommonCapabilityItem> = java.util.ArrayList(size)
                                    for (i in 0 until size) {
                                        // Each item read gets the shared collection, so an item
                                        // that appears twice among the links comes back as one
                                        // shared object. With two items the parcel holds 2
                                        // followed by two item records.
                                        result.add(`CommonCapabilityItem$$Parcelable`.read(dest, identityMap))
                                    }
                                    result
                                }
                            },
                        hideInMobile =
                            if (dest.readInt() < 0) {
                                null
                            } else {
                                dest.readInt() == 1
                            },
                        id = dest.readString(),
                    )
                // The instance is registered under both numbers only after its list has been read,
                // so the items are registered before their parent.
                identityMap.put(
                    reservedId,
                    instance,
                )
                identityMap.put(
                    identity,
                    instance,
                )
                instance
            }
        }

        @JvmStatic
        fun write(
            instance: CommonCapabilityResponse?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            val identity: Int = identityMap.getKey(instance)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                // The identity is written first, so read can reserve a slot for this response
                // before it reads the nested items.
                dest.writeInt(identityMap.put(instance))
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityResponse::class.java,
                        instance,
                        "title",
                    ),
                )
                // A null list writes only -1, with no count and no items.
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<CommonCapabilityItem>>(),
                        CommonCapabilityResponse::class.java,
                        instance,
                        "links",
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    // No separate marker comes before the size; the size itself tells read whether
                    // the list is null, empty or filled.
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<CommonCapabilityItem>>(),
                            CommonCapabilityResponse::class.java,
                            instance,
                            "links",
                        ).size,
                    )
                    // Items are written in list order, each as a full record or, if that object
                    // was already written, as its identity alone. read rebuilds them in the same
                    // order.
                    for (instanceat in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<CommonCapabilityItem>>(),
                        CommonCapabilityResponse::class.java,
                        instance,
                        "links",
                    )!!) {
                        `CommonCapabilityItem$$Parcelable`.write(
                            instanceat,
                            dest,
                            flags,
                            identityMap,
                        )
                    }
                }
                // The flag must follow the list, because read takes it right after the last item
                // record.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        CommonCapabilityResponse::class.java,
                        instance,
                        "hideInMobile",
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        if (
                            InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                CommonCapabilityResponse::class.java,
                                instance,
                                "hideInMobile",
                            )
                        ) {
                            1
                        } else {
                            0
                        },
                    )
                }
                // id is the last value in the record; read takes it after hideInMobile.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityResponse::class.java,
                        instance,
                        "id",
                    ),
                )
            }
        }
    }
}
