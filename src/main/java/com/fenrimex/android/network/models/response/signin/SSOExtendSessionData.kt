/*
 * Holds a nullable API token and expiry string.
 */
package com.fenrimex.android.network.models.response.signin

import org.parceler.Parcel

/**
 * Parceler generates the Parcelable wrapper for this class.
 */
@Parcel
data class SSOExtendSessionData(val apiToken: String?, val expiry: String?)
