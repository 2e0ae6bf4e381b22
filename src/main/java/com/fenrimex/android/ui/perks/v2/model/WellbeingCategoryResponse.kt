/*
 * Holds the wellbeing category list, which may be null, for parceling.
 */
package com.fenrimex.android.ui.perks.v2.model

import com.fenrimex.android.db.greendao.models.WellBeingCategoryVo
import org.parceler.Parcel

@Parcel
data class WellbeingCategoryResponse constructor(
    val categories: List<WellBeingCategoryVo>?
)
