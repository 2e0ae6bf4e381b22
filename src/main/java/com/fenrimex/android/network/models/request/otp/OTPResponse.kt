/*
 * OTP response with an optional message and an int code, serialized through its fields.
 */
package com.fenrimex.android.network.models.request.otp

import org.parceler.Parcel

@Parcel(Parcel.Serialization.FIELD)
data class OTPResponse(
    val msg: String?,
    val code: Int
)
