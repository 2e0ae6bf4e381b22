/*
 * Carries a user's session, role, assigned companies and mobile-client details; callers must pass
 * the first seven values, while the last four have defaults.
 */
package com.fenrimex.android.ui.common.models

import androidx.annotation.Keep

@Keep
data class UserCookie  (
    val sessionToken: String?,
    val userId: String?,
    val userRole: String?,
    val assignedCompanies: List<String>?,
    val isMobileApp: Boolean?,
    val mobileType: String?,
    val mobileVersion: String?,
    val showHeaderInApp: Boolean = false,
    val showTabbarInApp: Boolean = false,
    val biometricText: String? = null,
    val biometricValue: Boolean? = null
        )
