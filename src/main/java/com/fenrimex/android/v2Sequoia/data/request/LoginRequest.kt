/*
 * Holds non-null email and password; @Parcel marks it for Parceler wrapping.
 */
package com.fenrimex.android.v2Sequoia.data.request

import org.parceler.Parcel

@Parcel
data class LoginRequest(
    val email: String,
    val password: String,
)
