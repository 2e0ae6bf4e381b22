/*
 * Keeps a list of strings in one text column as a Gson JSON array. For example, ["a"] reads back
 * as an ArrayList holding a.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProviderConverter implements PropertyConverter<List<String>, String> {

    /**
     * The TypeToken names ArrayList<String>, so the result is always that concrete list type, or
     * null for null input.
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
