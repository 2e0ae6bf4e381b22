/*
 * Holds one link entry: nullable label, slug, external flag and position, parcelled through
 * Parceler.
 */
package com.fenrimex.android.network.models.response.customPage

import org.parceler.Parcel

@Parcel
data class CustomPageLinks (val label : String?,
                            val slug : String?,
                            val external : Boolean?,
                            val position : Int?)
