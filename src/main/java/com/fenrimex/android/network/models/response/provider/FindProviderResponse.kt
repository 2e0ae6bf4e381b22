/*
 * Holds one provider search response, with the data list, next page, additional info and default
 * disclaimer read by Gson from their JSON keys, all nullable, and marked for Parceler.
 */
package com.fenrimex.android.network.models.response.provider

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class FindProviderResponse(
    @SerializedName("data") var data: MutableList<FindProvider>?,
    @SerializedName("nextPage") var nextPage: NextPage?,
    @SerializedName("additionalInfo") var additionalInfo: AdditionalInfo?,
    @SerializedName("defaultDisclaimer") var defaultDisclaimer: String?,
)
