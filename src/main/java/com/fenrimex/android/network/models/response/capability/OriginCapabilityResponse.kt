/*
 * Holds a nullable list of items, with Parcelable support generated through Parceler.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class OriginCapabilityResponse(val list: ArrayList<OriginCapabilityResponseItem>?)
