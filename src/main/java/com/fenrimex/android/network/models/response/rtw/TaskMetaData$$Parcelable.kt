package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Wraps a TaskMetaData for Parcel transport. The slot order in write must match read exactly, or
 * every later field is read wrong.
 */
class `TaskMetaData$$Parcelable`(private var taskMetaData: TaskMetaData?) : Parcelable, f_2<TaskMetaData> {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each call starts with a new a_2, and createFromParcel reads with a new one too.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(taskMetaData, parcel, i, a_2())
    }

    override fun getParcel(): TaskMetaData? {
        return taskMetaData
    }

    companion object {

        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<`TaskMetaData$$Parcelable`> = object : Parcelable.Creator<`TaskMetaData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TaskMetaData$$Parcelable` {
                return `TaskMetaData$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`TaskMetaData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): TaskMetaData? {
            // The leading int is the id that write emitted. It has to be read before any field.
            val placeHolder = parcel.readInt()
            // Instance already known: return it, unless it is still being built
            if (identityMap.a(placeHolder)) {
                if (identityMap.d(placeHolder)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(placeHolder) as TaskMetaData?
            }
            // Reserve an id while the instance is being built
            val trackingId = identityMap.g()

            // Nullable boxed values carry a flag int first. A negative flag means null; otherwise
            // the value follows. Only 1 reads as true. For example, true is stored as 1,1 and null
            // as -1.
            val isModal = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            val isCloseable = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            // Nested objects go through their own wrappers with the same identity map, in the same
            // slots write used.
            val cardInfo = `CardInfo$$Parcelable`.read(parcel, identityMap)
            val modalInfo = `ModalInfo$$Parcelable`.read(parcel, identityMap)
            val locationId = if (parcel.readInt() < 0) null else parcel.readInt()
            // The flag stays an int even though the value is a long, so 5000000000 is stored as
            // one int (1) followed by one long.
            val reservationId = if (parcel.readInt() < 0) null else parcel.readLong()
            val isQrScanEnabled = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            // readString and writeString carry null themselves, so this field has no flag.
            val latestCheckInTime = parcel.readString()
            val qrScanInfo = `QRScanInfo$$Parcelable`.read(parcel, identityMap)
            val instance = TaskMetaData(isModal, isCloseable, cardInfo, modalInfo, locationId, reservationId, isQrScanEnabled,latestCheckInTime,qrScanInfo)
            identityMap.f(trackingId, instance)
            identityMap.f(placeHolder, instance)
            return instance
        }

        @JvmStatic
        fun write(taskMetaData: TaskMetaData?, parcel: Parcel, flags: Int, identityMap: a_2?) {
            // An instance written before is only referenced by its id
            val identity = identityMap!!.c(taskMetaData)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // This instance gets a new id, which is written before any field.
            parcel.writeInt(identityMap.e(taskMetaData))

            if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isModal") == null) {
                // A null value is just the -1 flag with no value slot after it, matching the
                // single int read takes.
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isModal")!!) 1 else 0)
            }
            if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isCloseable") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isCloseable")!!) 1 else 0)
            }
            `CardInfo$$Parcelable`.write(b_2.b(CardInfo::class.java, TaskMetaData::class.java, taskMetaData, "cardInfo"), parcel, flags, identityMap)
            `ModalInfo$$Parcelable`.write(b_2.b(ModalInfo::class.java, TaskMetaData::class.java, taskMetaData, "modalInfo"), parcel, flags, identityMap)
            if (b_2.b(Int::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "locationId") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // For example, a locationId of 42 is written as 1 and then 42.
                parcel.writeInt(b_2.b(Int::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "locationId")!!)
            }
            if (b_2.b(Long::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "reservationId") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(b_2.b(Long::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "reservationId")!!)
            }
            if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isQrScanEnabled") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (b_2.b(Boolean::class.javaObjectType, TaskMetaData::class.java, taskMetaData, "isQrScanEnabled")!!) 1 else 0)
            }
            parcel.writeString(b_2.b(String::class.java, TaskMetaData::class.java, taskMetaData, "latestCheckInTime"))
            `QRScanInfo$$Parcelable`.write(b_2.b(QRScanInfo::class.java, TaskMetaData::class.java, taskMetaData, "qrScanInfo"), parcel, flags, identityMap)

        }
    }

}
