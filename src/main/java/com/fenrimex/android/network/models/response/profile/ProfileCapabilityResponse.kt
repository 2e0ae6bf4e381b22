/*
 * Response holding a nullable list of nullable sections, parceled by its wrapper.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class ProfileCapabilityResponse(
    val sections: MutableList<Section?>?
)
