/*
 * Cohort details with every property nullable, marked for Parceler via @Parcel.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class CohortInfo(
    val captainInfo: CaptainInfo?,
    val cohortId: Long?,
    val cohortName: String?,
    val isCohortActive: Boolean?,
    val userRole: String?
)
