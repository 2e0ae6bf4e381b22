/*
 * Holds a video link with an optional type and a same-window flag.
 */
package com.fenrimex.android.ui.Video

import org.parceler.Parcel

@Parcel
data class CommonVideoData(
    val type: String? = null,
    val shouldPlayInSameWindow: Boolean = false,
    val url: String
)
