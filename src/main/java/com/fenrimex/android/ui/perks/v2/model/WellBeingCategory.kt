package com.fenrimex.android.ui.perks.v2.model

import json.JsonFieldName
import org.parceler.Parcel

/**
 * Property names are looked up by string when parcelling, so renaming breaks writing.
 */
@Parcel
data class WellBeingCategory(
     @field:JsonFieldName("default") var defaultList: List<WellBeingDefaultPlan>?,
     var custom: List<WellBeingCustomPlan>?
)
