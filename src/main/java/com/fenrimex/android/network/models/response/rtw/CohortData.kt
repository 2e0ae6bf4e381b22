/*
 * Pairs an optional CohortInfo list with a status string; parcelable via Parceler.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class CohortData(val cohortInfos: List<CohortInfo>?, val userCohortStatus: String?)
