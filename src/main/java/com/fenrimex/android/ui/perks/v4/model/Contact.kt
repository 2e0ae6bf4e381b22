/*
 * Holds one nullable email and is marked @Parcel for the Contact$$Parcelable wrapper.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class Contact(val email: String?)
