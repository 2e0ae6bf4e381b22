/*
 * Holds a nullable one-time token, parcelled by GenerateTokenResponse$$Parcelable.
 */
package com.fenrimex.android.ui.finances.models

import org.parceler.Parcel

@Parcel
data class GenerateTokenResponse(
        val oneTimeToken: String?
)
