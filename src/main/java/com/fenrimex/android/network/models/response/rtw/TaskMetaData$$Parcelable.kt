/*
 * Wraps a TaskMetaData so it can travel in an Android Parcel, as a flat run of ints, longs and
 * strings for its nine properties. writeToParcel and CREATOR each start a new IdentityCollection
 * and pass it to the companion's write and read. Those two are public, so other wrappers can call
 * them with their own collection, as this file does for CardInfo, ModalInfo and QRScanInfo. Each
 * object is preceded by an identity id, and an object already in the collection is written as that
 * id alone. read must take the values in exactly the order write puts them down.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped value is nullable, and getParcel hands back the same reference that was passed in or
 * read from the parcel.
 */
class `TaskMetaData$$Parcelable`(private var taskMetaData: TaskMetaData?) : Parcelable, ParcelWrapper<TaskMetaData> {

    /**
     * Zero means the parcel holds no file descriptors or other special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each call starts with a new IdentityCollection, and createFromParcel reads with a new one too.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(taskMetaData, parcel, i, IdentityCollection())
    }

    override fun getParcel(): TaskMetaData? {
        return taskMetaData
    }

    companion object {

        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<`TaskMetaData$$Parcelable`> = object : Parcelable.Creator<`TaskMetaData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TaskMetaData$$Parcelable` {
                return `TaskMetaData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TaskMetaData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): TaskMetaData? {
            // The first int is the identity id that write put in front of this object.
            val placeHolder = parcel.readInt()
            // Instance already known: return it, unless it is still being built
            if (identityMap.containsKey(placeHolder)) {
                if (identityMap.isReserved(placeHolder)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(placeHolder) as TaskMetaData?
            }
            // Reserve an id while the instance is being built
            val trackingId = identityMap.reserve()

            // Nullable values use a flag int: -1 for null, otherwise 1 followed by the value. For
            // example, true is stored as 1, 1 and null as -1 alone, so the second readInt only
            // runs when the flag is not negative.
            val isModal = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            val isCloseable = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            // Nested objects are read through their own wrappers with the same identityMap, so an
            // object that was written once and referenced again comes back as the same instance.
            val cardInfo = `CardInfo$$Parcelable`.read(parcel, identityMap)
            val modalInfo = `ModalInfo$$Parcelable`.read(parcel, identityMap)
            val locationId = if (parcel.readInt() < 0) null else parcel.readInt()
            // The flag is an int but the value is a long, matching the writeLong call in write.
            val reservationId = if (parcel.readInt() < 0) null else parcel.readLong()
            val isQrScanEnabled = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            // latestCheckInTime has no flag int, because readString restores null directly from
            // what writeString recorded.
            val latestCheckInTime = parcel.readString()
            val qrScanInfo = `QRScanInfo$$Parcelable`.read(parcel, identityMap)
            // The constructor runs only after all nine values are read. A child that refers back
            // to this object while it is being built hits the isReserved check instead.
            val instance = TaskMetaData(isModal, isCloseable, cardInfo, modalInfo, locationId, reservationId, isQrScanEnabled,latestCheckInTime,qrScanInfo)
            // Storing the instance under both ids replaces the reservation, so later reads of
            // either id return this instance instead of throwing.
            identityMap.put(trackingId, instance)
            identityMap.put(placeHolder, instance)
            return instance
        }

        @JvmStatic
        fun write(taskMetaData: TaskMetaData?, parcel: Parcel, flags: Int, identityMap: IdentityCollection?) {
            // An instance written before is only referenced by its id
            val identity = identityMap!!.getKey(taskMetaData)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put assigns a new id, and it is written first so read can register the instance
            // under the same id.
            parcel.writeInt(identityMap.put(taskMetaData))

            // Each field is fetched by name through InjectionUtil, so these strings must match the
            // property names of TaskMetaData. The getField call is repeated after the null check
            // to get the value.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isModal") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isModal")!!) 1 else 0)
            }
            if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isCloseable") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isCloseable")!!) 1 else 0)
            }
            // The nested CardInfo and ModalInfo sit between isCloseable and locationId, the same
            // position read takes them from.
            `CardInfo$$Parcelable`.write(InjectionUtil.getField(CardInfo::class.java, TaskMetaData::class.java, taskMetaData, "cardInfo"), parcel, flags, identityMap)
            `ModalInfo$$Parcelable`.write(InjectionUtil.getField(ModalInfo::class.java, TaskMetaData::class.java, taskMetaData, "modalInfo"), parcel, flags, identityMap)
            if (InjectionUtil.getField(Int::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "locationId") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // For example, locationId 42 is written as the ints 1, 42.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "locationId")!!)
            }
            if (InjectionUtil.getField(Long::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "reservationId") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // The flag stays an int even though the value is written as a long.
                parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "reservationId")!!)
            }
            if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isQrScanEnabled") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isQrScanEnabled")!!) 1 else 0)
            }
            // This value is written without a flag, because writeString records null itself.
            parcel.writeString(InjectionUtil.getField(String::class.java, TaskMetaData::class.java, taskMetaData, "latestCheckInTime"))
            // qrScanInfo comes last in both write and read, so a new field has to go in the same
            // spot in both methods.
            `QRScanInfo$$Parcelable`.write(InjectionUtil.getField(QRScanInfo::class.java, TaskMetaData::class.java, taskMetaData, "qrScanInfo"), parcel, flags, identityMap)

        }
    }

}
