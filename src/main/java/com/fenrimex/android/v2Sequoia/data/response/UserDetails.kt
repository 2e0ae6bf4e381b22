/*
 * Carries a user's account, session, role and contact values, all nullable, so any of them may be
 * absent.
 */
package com.fenrimex.android.v2Sequoia.data.response

import org.parceler.Parcel

/**
 * UserDetails$$Parcelable rebuilds this class by passing fields to this constructor in declaration
 * order, so the two must be kept in step.
 */
@Parcel
data class UserDetails(
    val email: String?,
    val userId: String?,
    val contactId: String?,
    val apiToken: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val oktaId: String?,
    val oktaSessionToken: String?,
    val oktaSessionId: String?,
    val oktaStatus: String?,
    val status: String?,
    val pushNotificationStatus: Boolean?,
    val isEmployee: Boolean?,
    val isReviewEnabled: Boolean?,
    val isLimitedAccess: Boolean?,
    val lob: String?,
    val employeeUserId: String?,
    val secondaryEmail: String?,
    val userType: String?,
    val dob: String?,
    val userRole: String?,
    val assignedCompanies: List<String>?,
    val contactType: String?,
    val nextValidationStage: String?,
    val otpToken: String?
)
