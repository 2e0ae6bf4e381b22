/*
 * Groups a non-null task id, location id and Long reservation id.
 */
package com.fenrimex.android.network.models.request.rtw

data class QRCodeRequestObj(
    val taskId: Int,
    val locationId: Int,
    val reservationId: Long
)
