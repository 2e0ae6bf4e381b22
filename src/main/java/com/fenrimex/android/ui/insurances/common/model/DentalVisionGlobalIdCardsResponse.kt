/*
 * Holds a plan year, plan month, the dependents' IdCardVo list and the member's own IdCardVo.
 */
package com.fenrimex.android.ui.insurances.common.model

import com.fenrimex.android.db.greendao.models.IdCardVo
import org.parceler.Parcel

@Parcel
data class DentalVisionGlobalIdCardsResponse (
    val planYear: Int?,
    val planMonth: String?,
    var dependents: List<IdCardVo?>?,
    var me: IdCardVo?
)
