/*
 * Packs a list of AvailableTimeSlot into a JSON string for greenDAO and unpacks it on load. Both
 * directions go through Gson and share nothing between calls.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class ProviderAvailabilityConverter : PropertyConverter<List<AvailableTimeSlot>, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<AvailableTimeSlot> {
        val listType: Type = object : TypeToken<ArrayList<AvailableTimeSlot?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

    /**
     * Two slots become a JSON array holding two objects, and an empty list becomes [].
     */
    override fun convertToDatabaseValue(list: List<AvailableTimeSlot>?): String {
        return Gson().toJson(list)
    }
}
