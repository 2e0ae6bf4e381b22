/*
 * Holds one speciality entry's codes, nested Speciality list, optional icon and placeholder, and
 * feature flags that default to false, all serialized field by field by its Parcelable wrapper.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class SpecialityData(
    val code: String,
    val searchCategorySlug: String,
    val speciality: List<Speciality>,
    val categorySelectOnly: Boolean = false,
    val icon: IconSpeciality?,
    val placeholderText: PlaceHolderSpeciality?,
    val allowRatings: Boolean = false,
    val allowBookmark: Boolean = false,
    val allowRecommendation: Boolean = false,
    val showEmployeesPickFilter: Boolean = false,
    val specialtySelectionAllowed: Boolean = false,
    val customSpecialtyTypingAllowed: Boolean = false
)
