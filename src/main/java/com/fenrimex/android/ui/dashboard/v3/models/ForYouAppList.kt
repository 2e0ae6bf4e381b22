/*
 * Holds a nullable list of ForYouApp entries, parcelled through its wrapper.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import org.parceler.Parcel

@Parcel
data class ForYouAppList(
    val appsList: List<ForYouApp>?
)
