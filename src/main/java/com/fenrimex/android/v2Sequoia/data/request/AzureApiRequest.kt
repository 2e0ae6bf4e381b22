/*
 * Holds nullable userObjectID and orgID; @Parcel lets Parceler wrap it for parcelling.
 */
package com.fenrimex.android.v2Sequoia.data.request

import org.parceler.Parcel

@Parcel
data class AzureApiRequest(
    val userObjectID: String?,
    val orgID: String?,
)
