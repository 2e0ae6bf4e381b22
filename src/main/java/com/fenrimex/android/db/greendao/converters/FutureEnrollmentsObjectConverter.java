/*
 * Serialises a FutureEnrollmentsInfo to a JSON string through Gson for storage, and deserialises
 * it by class on load, using a new Gson each time.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.capability.FutureEnrollmentsInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FutureEnrollmentsObjectConverter implements PropertyConverter<FutureEnrollmentsInfo, String> {

    /**
     * An empty or null column value gives back null rather than an object.
     */
    @Override
    public FutureEnrollmentsInfo convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, FutureEnrollmentsInfo.class);
    }

    @Override
    public String convertToDatabaseValue(FutureEnrollmentsInfo entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
