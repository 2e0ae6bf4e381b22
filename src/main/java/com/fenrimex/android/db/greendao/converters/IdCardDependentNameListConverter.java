/*
 * Saves a list of dependent names as one JSON array string via Gson and reads it back as a list,
 * keeping order and duplicates.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class IdCardDependentNameListConverter implements PropertyConverter<List<String>, String> {

    /**
     * With the interface type List<String> in the TypeToken, Gson builds an ArrayList. For
     * example, ["x","x"] gives a two-element list.
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
