/*
 * Flattens a list of service id strings into JSON text for greenDAO and turns it back into a list
 * on read.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class NotificationServiceIdsConverter : PropertyConverter<List<String>, String> {
    override fun convertToEntityProperty(databaseValue: String?): List<String>? {
        // For example, listOf("a", "b") is stored as ["a","b"], and that text parses back into a
        // two-element ArrayList.
        val listType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

    override fun convertToDatabaseValue(list: List<String>?): String {
        return Gson().toJson(list)
    }
}
