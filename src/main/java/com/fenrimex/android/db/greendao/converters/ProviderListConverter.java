/*
 * Stores any value as Gson JSON text and reads it back with no target class, so the loaded shape
 * depends only on the JSON.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;

public class ProviderListConverter implements  PropertyConverter<Object, String>{
    /**
     * Reading into Object gives Gson's generic form: JSON objects become maps and arrays become
     * lists. For example, "[1,2]" yields a list holding 1.0 and 2.0 as doubles.
     */
    @Override
    public Object convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<Object>() {
        }.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(Object entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
