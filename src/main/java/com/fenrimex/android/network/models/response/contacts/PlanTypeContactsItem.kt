/*
 * Groups nullable contacts under a plan type, with a mutable order defaulting to -1.
 */
package com.fenrimex.android.network.models.response.contacts

import org.parceler.Parcel

@Parcel
data class PlanTypeContactsItem(
    val planType: String?,
    val contacts: List<ContactsItem>?,
    var order: Int = -1
)
