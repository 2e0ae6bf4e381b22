/*
 * Immutable resend request carrying only a token, serialized by Parceler through its fields.
 */
package com.fenrimex.android.network.models.request.otp

import org.parceler.Parcel

@Parcel(Parcel.Serialization.FIELD)
data class OTPResendRequest(
    val token: String
)
