/*
 * Serializes a provider's Specialty list to JSON text for a greenDAO column and parses it back on
 * read.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.network.models.response.provider.Specialty
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class ProviderSpecialtiesConverter : PropertyConverter<List<Specialty>, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<Specialty> {
        // The anonymous TypeToken subclass records ArrayList of Specialty as its generic type,
        // which Gson needs in order to build Specialty elements instead of maps.
        val listType: Type = object : TypeToken<ArrayList<Specialty?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

    override fun convertToDatabaseValue(list: List<Specialty>?): String {
        return Gson().toJson(list)
    }
}
