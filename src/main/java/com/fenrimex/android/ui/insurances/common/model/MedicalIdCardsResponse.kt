/*
 * Immutable ID card response whose four nullable fields are parceled by name.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class MedicalIdCardsResponse(
    val planYear: Int?,
    val planMonth: String?,
    val dependents: List<IdCardsSet>?,
    val me: IdCardsSet?
)
