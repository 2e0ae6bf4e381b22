/*
 * Immutable OTP request with otp and token, annotated for Parceler field serialization.
 */
package com.fenrimex.android.network.models.request.otp

import org.parceler.Parcel

@Parcel(Parcel.Serialization.FIELD)
data class OTPRequest(
    val otp: String,
    val token: String
)
