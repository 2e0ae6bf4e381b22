/*
 * Holds a captain's email, id and name, all nullable, parcelled through CaptainInfo$$Parcelable.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class CaptainInfo(val captainEmail: String?,
                       val captainId: Long?,
                       val captainName: String?)
