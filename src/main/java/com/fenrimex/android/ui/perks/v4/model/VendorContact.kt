/*
 * Four nullable contact strings, written by its wrapper in declaration order.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class VendorContact(
        val addressLine: String?,
        val phone: String?,
        val email: String?,
        val website: String?
)
