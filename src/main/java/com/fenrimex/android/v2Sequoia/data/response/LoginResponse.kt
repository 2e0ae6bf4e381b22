/*
 * Carries a login result in fourteen nullable properties, including nested CompanyDetails and
 * UserDetails. @Parcel lets Parceler wrap it. The wrapper writes and reads these properties by
 * their exact names and in this declaration order.
 */
package com.fenrimex.android.v2Sequoia.data.response

import org.parceler.Parcel

@Parcel
data class LoginResponse(val signupToken: String?,
                         val isSignedUp: Boolean?,
                         val status: String?,
                         val userId: String?,
                         val isActivated: Boolean?,
                         val email: String?,
                         val lob: String?,
                         val companyDetails: CompanyDetails?,
                         val userDetails: UserDetails?,
                         val isTerminated: Boolean?,
                         val userTypeval: String?,
                         val firstName: String?,
                         val lastName: String?,
                         val showWelcome: Boolean?)
