package com.fenrimex.android.network.models.response.customPage

import org.parceler.Parcel

/**
 * Parceler serializes this through CustomPageItem$$Parcelable; both fields may be null and each
 * keeps that null across a parcel.
 */
@Parcel
data class CustomPageItem (val links : List<CustomPageLinks>?,
                           val hideInMobile : Boolean?)
