/*
 * Mutable, nullable bundle of a date, its two string forms and its slot times, with no Parceler
 * annotation.
 */
package com.fenrimex.android.network.models.response.provider

import java.util.Date

data class AvailableTimeSlotsByDate(
    var dateString: String?,
    var displayDateString: String?,
    var date: Date?,
    var timeSlots: MutableList<Date>?
)
