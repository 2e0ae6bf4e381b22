/*
 * Holds one nullable employeeId string, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.payroll

import org.parceler.Parcel

@Parcel
data class EmployeeIdResponse(
    val employeeId: String?
)
