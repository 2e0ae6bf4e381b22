/*
 * Parceler-annotated holder for disclaimer info, default disclaimer text and a nullable coverage
 * flag.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class MetaData(
    var disclaimerAdditionalInfo: AdditionalInfo?,
    var defaultDisclaimer: String?,
    var providersCoveredInPlan: Boolean?
)
