/*
 * Parceler-annotated holder for a nullable list of FindProviderItem, plus a next page, metadata
 * and a message, all nullable.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class FindProviderVoResponse(
    var data: List<FindProviderItem>?,
    var nextPage: NextPage?,
    var metaData: MetaData?,
    var message: String?
)
