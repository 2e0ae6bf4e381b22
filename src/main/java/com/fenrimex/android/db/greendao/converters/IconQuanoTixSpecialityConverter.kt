/*
 * Persists a single IconSpeciality as a JSON string and restores it by pointing Gson at the class,
 * so reading needs no TypeToken.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.fenrimex.android.network.models.response.provider.IconSpeciality
import org.greenrobot.greendao.converter.PropertyConverter

class IconQuanoTixSpecialityConverter : PropertyConverter<IconSpeciality, String> {

    override fun convertToEntityProperty(databaseValue: String?): IconSpeciality {
        return Gson().fromJson(databaseValue, IconSpeciality::class.java)
    }

    /**
     * Whatever JSON this produces is what convertToEntityProperty parses back, so both directions
     * must use the same Gson settings.
     */
    override fun convertToDatabaseValue(speciality: IconSpeciality?): String {
        return Gson().toJson(speciality)
    }
}
