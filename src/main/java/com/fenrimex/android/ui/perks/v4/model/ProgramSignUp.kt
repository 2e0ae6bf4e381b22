package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

/**
 * All three fields are nullable and are parcelled as plain strings.
 */
@Parcel
data class ProgramSignUp(
    val programId: String?,
    val url: String?,
    val code: String?
)
