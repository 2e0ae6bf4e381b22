/*
 * Moves a FinancesCapabilityResponse through an Android Parcel, writing its nullable page list as
 * a length followed by nested Page records. writeToParcel and createFromParcel each open a fresh
 * IdentityCollection for the static write and read. Those share it with Page$$Parcelable, so an
 * object seen again in one pass is stored only as its integer key. read must take values in
 * exactly the order write emits them.
 */
package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FinancesCapabilityResponse$$Parcelable`(private val financesCapabilityResponse: FinancesCapabilityResponse) : Parcelable, ParcelWrapper<FinancesCapabilityResponse> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `FinancesCapabilityResponse$$Parcelable`.write(financesCapabilityResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): FinancesCapabilityResponse = financesCapabilityResponse

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FinancesCapabilityResponse$$Parcelable`> = object : Parcelable.Creator<`FinancesCapabilityResponse$$Parcelable`> {
            override fun newArray(size: Int): Array<`FinancesCapabilityResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `FinancesCapabilityResponse$$Parcelable` {
                return `FinancesCapabilityResponse$$Parcelable`(`FinancesCapabilityResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, repo: IdentityCollection): FinancesCapabilityResponse {
            val identity = parcel.readInt()

            if (repo.containsKey(identity)) {
                // A key that is still reserved belongs to an object under construction, so meeting
                // it again is a cycle the constructor-based build cannot resolve.
                if (repo.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return repo.get<Any?>(identity) as FinancesCapabilityResponse
                }
            }

            // Reserving before the pages are read marks this response as under construction for
            // the check above.
            val realIdentity = repo.reserve()

            var pages: MutableList<Page>? = null
            var size = parcel.readInt()

            // -1 encodes a null list and 0 an empty one, so the two stay distinct; two pages give
            // the ints identity, 2, then two Page records.
            if (size >= 0) {
                pages = ArrayList(size)

                for (i in 0..size - 1) {
                    pages.add(`Page$$Parcelable`.read(parcel, repo)!!)
                }
            }

            val instance = FinancesCapabilityResponse(pages)

            repo.put(realIdentity, instance)

            repo.put(identity, instance)

            return instance
        }

        @JvmStatic
        fun write(instance: FinancesCapabilityResponse?, dest: Parcel, flags: Int, repo: IdentityCollection) {

            val identity = repo.getKey(instance)

            // A known key means this instance was already written in this pass, so only the key is
            // emitted.
            if (identity != -1) {
                dest.writeInt(identity)

                return
            }

            dest.writeInt(repo.put(instance))

            if (InjectionUtil.getField(InjectionUtil.GenericType<List<Page>>(), FinancesCapabilityResponse::class.java, instance, "pages") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<Page>>(), FinancesCapabilityResponse::class.java, instance, "pages").size)
                for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<Page>>(), FinancesCapabilityResponse::class.java, instance, "pages")) {
                    `Page$$Parcelable`.write(item, dest, flags, repo)
                }
            }


        }

    }


}
