/*
 * Holds one nullable string, benefitsPlanLatestDate, which its wrapper looks up by field name.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class WellbeingInitData(
        val benefitsPlanLatestDate: String?
)
