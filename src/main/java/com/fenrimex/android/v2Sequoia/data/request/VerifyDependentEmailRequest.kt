/*
 * Carries a single non-null email; @Parcel marks it for Parceler wrapping.
 */
package com.fenrimex.android.v2Sequoia.data.request

import org.parceler.Parcel

@Parcel
data class VerifyDependentEmailRequest(
    val email: String,
)
