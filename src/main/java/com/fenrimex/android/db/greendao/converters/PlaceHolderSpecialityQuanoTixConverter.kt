/*
 * Turns one PlaceHolderSpeciality into JSON for a database column and back, with a new Gson each
 * call.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.fenrimex.android.network.models.response.provider.PlaceHolderSpeciality
import org.greenrobot.greendao.converter.PropertyConverter

class PlaceHolderSpecialityQuanoTixConverter :
    PropertyConverter<PlaceHolderSpeciality, String> {

    override fun convertToEntityProperty(databaseValue: String?): PlaceHolderSpeciality {
        // Gson fills the object by field name, so a field renamed without a matching serialized
        // name stays unset for rows saved earlier.
        return Gson().fromJson(databaseValue, PlaceHolderSpeciality::class.java)
    }

    override fun convertToDatabaseValue(speciality: PlaceHolderSpeciality?): String {
        return Gson().toJson(speciality)
    }
}
