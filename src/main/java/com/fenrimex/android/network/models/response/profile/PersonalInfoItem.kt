/*
 * Profile entry of seven nullable strings, parceled field by field by its wrapper.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class PersonalInfoItem(
    val sfdcContactId: String?,
    val type: String?,
    val name: String?,
    val email: String?,
    val dob: String?,
    val gender: String?,
    val address: String?
)
