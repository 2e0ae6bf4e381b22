/*
 * Immutable contact record of four nullable strings, marked for Parceler serialization.
 */
package com.fenrimex.android.network.models.response.contacts

import org.parceler.Parcel

@Parcel
data class ContactsItem(
    val infoType: String?,
    val value: String?,
    val serviceType: String?,
    val specialty: String?
)
