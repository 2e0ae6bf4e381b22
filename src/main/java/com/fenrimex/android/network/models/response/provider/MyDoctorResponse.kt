package com.fenrimex.android.network.models.response.provider

import i5.c_2
import org.parceler.Parcel

/**
 * The data list and nextPage are parcelled in declaration order.
 */
@Parcel
data class MyDoctorResponse(
    @c_2("data")
    var data: List<MyDoctorData>,
    @c_2("nextPage")
    var nextPage: NextPage
)
