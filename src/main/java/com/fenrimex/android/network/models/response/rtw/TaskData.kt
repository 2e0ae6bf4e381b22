/*
 * Holds one task's fields, all nullable, with dates kept as strings and metadata nested as
 * TaskMetaData, marked @Parcel for Parceler.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class TaskData(
    val taskId: Int?,
    val taskCategory: String?,
    val taskType: String?,
    val taskStatus: String?,
    val taskTitle: String?,
    val taskStartDate: String?,
    val taskDueDate: String?,
    val createdAt: String?,
    val taskMetadata: TaskMetaData?,
    val isFullyVaccinated: Boolean?,
    val recipientName: String?
)
