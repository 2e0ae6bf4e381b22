/*
 * Stores a provider's Address list as one JSON array string, so the addresses are kept inside the
 * owning row.
 */
package com.fenrimex.android.db.greendao.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.ui.quanotix.v3.models.Address
import org.greenrobot.greendao.converter.PropertyConverter
import java.lang.reflect.Type

class ProviderAddressesConverter : PropertyConverter<List<Address>, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<Address> {
        // The TypeToken captures ArrayList of Address at runtime, because erasure alone would give
        // Gson no element type.
        val listType: Type = object : TypeToken<ArrayList<Address?>?>() {}.type
        return Gson().fromJson(databaseValue, listType)
    }

    override fun convertToDatabaseValue(list: List<Address>?): String {
        return Gson().toJson(list)
    }
}
