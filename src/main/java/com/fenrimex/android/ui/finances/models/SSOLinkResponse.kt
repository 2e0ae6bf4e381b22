/*
 * Parceler-serializable value pairing a nullable id with a nullable link.
 */
package com.fenrimex.android.ui.finances.models

import org.parceler.Parcel

@Parcel
data class SSOLinkResponse(
    val id: String?,
    val link: String?
)
