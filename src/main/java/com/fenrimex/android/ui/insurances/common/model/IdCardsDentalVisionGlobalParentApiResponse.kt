/*
 * Holds nullable current and future DentalVisionGlobalIdCardsResponse values, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class IdCardsDentalVisionGlobalParentApiResponse(
    val current: DentalVisionGlobalIdCardsResponse?,
    val future: DentalVisionGlobalIdCardsResponse?,
)
