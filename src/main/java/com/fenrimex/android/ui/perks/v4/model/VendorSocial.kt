/*
 * Two nullable strings, socialKey and url, written in declaration order.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class VendorSocial(
        val socialKey: String?,
        val url: String?
)
