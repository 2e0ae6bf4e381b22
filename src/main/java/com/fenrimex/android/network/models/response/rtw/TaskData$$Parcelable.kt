/*
 * Lets a TaskData travel through an Android Parcel by flattening its eleven fields into ints and
 * strings and rebuilding them in the same order. writeToParcel calls the companion write, which
 * pulls each field by name through InjectionUtil, and CREATOR calls the companion read, which
 * builds a new TaskData through its constructor. Nullable Int and Boolean fields are sent as a
 * marker int: -1 for null, or 1 followed by the value. The nested TaskMetaData goes through its
 * own wrapper with the same IdentityCollection, so instance keys are shared across the whole tree.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TaskData$$Parcelable`(private var parcel: TaskData?) : Parcelable, ParcelWrapper<TaskData?> {
    override fun getParcel(): TaskData? {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): TaskData? {
            // The first int is the instance key, and a key already in identityMap means this
            // TaskData was read earlier in the stream, so it is returned without reading any
            // fields.
            val ptr = source.readInt()
            return if (identityMap.containsKey(ptr)) {
                // A key that is reserved but not yet filled points back to a TaskData still under
                // construction, so it cannot be returned.
                if (identityMap.isReserved(ptr)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(ptr) as TaskData?
            } else {
                // Reserving a slot before any fields are read marks this instance as under
                // construction while the nested reads run.
                val pid = identityMap.reserve()
                var parcel_: TaskData?
                // A negative marker stands for a null value
                val taskIdParcel: Int?
                taskIdParcel = if (source.readInt() < 0) null else source.readInt()
                // Strings come in the order write emits them: category, type, status, title, start
                // date, due date, created at.
                val taskCategoryParcel = source.readString()
                val taskTypeParcel = source.readString()
                val taskStatusParcel = source.readString()
                val taskTitleParcel = source.readString()
                val taskStartDateParcel = source.readString()
                val taskDueDateParcel = source.readString()
                val createdAtParcel = source.readString()
                // This consumes everything TaskMetaData's own read takes, including its key, so it
                // must sit between createdAt and the vaccination flag, as it does in write.
                val taskMetadataParcel = `TaskMetaData$$Parcelable`.read(source, identityMap)
                // The flag arrives as a marker followed by 1 or 0, so -1 yields null and the pair
                // 1, 0 yields false.
                val isFullyVaccinatedParcel: Boolean?
                isFullyVaccinatedParcel = if (source.readInt() < 0) null else source.readInt() == 1
                val recipientNameParcel = source.readString()
                parcel_ = TaskData(
                    taskIdParcel,
                    taskCategoryParcel,
                    taskTypeParcel,
                    taskStatusParcel,
                    taskTitleParcel,
                    taskStartDateParcel,
                    taskDueDateParcel,
                    createdAtParcel,
                    taskMetadataParcel,
                    isFullyVaccinatedParcel,
                    recipientNameParcel
                )
                identityMap.put(pid, parcel_)
                identityMap.put(ptr, parcel_)
                parcel_
            }
        }

        @JvmStatic
        fun write(
            parcel: TaskData?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an instance not yet written with this identityMap; otherwise
            // only its key goes out and the fields are skipped.
            val id = identityMap.getKey(parcel)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put assigns the key that read later gets as ptr, and it is written before the
                // fields so that read can check it first.
                dest.writeInt(identityMap.put(parcel))
                val taskId = InjectionUtil.getField(
                    Int::class.javaObjectType, TaskData::class.java, parcel, "taskId"
                )
                // Example: taskId 42 writes 1 then 42, and null writes just -1.
                if (taskId == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(taskId)
                }
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        TaskData::class.java,
                        parcel,
                        "taskCategory"
                    )
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "taskType")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "taskStatus")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "taskTitle")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "taskStartDate")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "taskDueDate")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, TaskData::class.java, parcel, "createdAt")
                )
                // The nested write adds its own key and fields to dest using the same identityMap,
                // so a shared TaskMetaData is written only once.
                `TaskMetaData$$Parcelable`.write(
                    InjectionUtil.getField(
                        TaskMetaData::class.java,
                        TaskData::class.java,
                        parcel,
                        "taskMetadata"
                    ), dest, flags, identityMap
                )
                val isFullyVaccinated = InjectionUtil.getField(
                    Boolean::class.javaObjectType,
                    TaskData::class.java,
                    parcel,
                    "isFullyVaccinated"
                )
                // Example: true writes 1 then 1, false writes 1 then 0, and null writes only -1.
                if (isFullyVaccinated == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (isFullyVaccinated) 1 else 0)
                }
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        TaskData::class.java,
                        parcel,
                        "recipientName"
                    )
                )
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`TaskData$$Parcelable`?> = object : Parcelable.Creator<`TaskData$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `TaskData$$Parcelable` {
                // Each createFromParcel starts an empty IdentityCollection, matching the fresh one
                // that writeToParcel uses.
                return `TaskData$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TaskData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
