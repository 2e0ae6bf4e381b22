/*
 * Holds a category's default and custom plan lists; JSON key "default" fills defaultList.
 */
package com.fenrimex.android.ui.perks.v2.model

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class WellBeingCategory(
     @field:SerializedName("default") var defaultList: List<WellBeingDefaultPlan>?,
     var custom: List<WellBeingCustomPlan>?
)
