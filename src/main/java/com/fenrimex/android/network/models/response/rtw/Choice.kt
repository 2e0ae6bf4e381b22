/*
 * Holds one choice's nullable id, label and type; parcelable via Parceler.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class Choice(
    val choiceId: Int?,
    val choiceLabel: String?,
    val choiceType: String?
)
