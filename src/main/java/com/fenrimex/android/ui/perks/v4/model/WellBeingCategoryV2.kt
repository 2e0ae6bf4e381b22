/*
 * Two nullable, reassignable plan lists, written myPrograms first, then carrierPrograms.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class WellBeingCategoryV2(
        var myPrograms: List<WellbeingPlanV2>?,
        var carrierPrograms: List<WellbeingPlanV2>?
)
