/*
 * Holds an optional list of TaskData, marked @Parcel so it can be parceled.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class RTWData(val tasks: ArrayList<TaskData>?)
