/*
 * Holds 19 nullable profile values; @Parcel makes them parcelable through ProfileData$$Parcelable,
 * which reads and writes these properties by name in constructor order.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class ProfileData(
    val displayName: String?,
    val imageUrl: String?,
    val aboutMe: String?,
    val title: String?,
    val dob: String?,
    val userRole: String?,
    val userId: Long?,
    val sfdcContactId: String?,
    val sfdcAccountId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val marketTeam: String?,
    val lob: String?,
    val accountName: String?,
    val companyId: Long?,
    val pxRole: String?,
    val orgId: String?,
    val employeeId: String?
)
