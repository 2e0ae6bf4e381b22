/*
 * Converts a FutureEnrollment to JSON text with Gson for a greenDAO column, and parses that text
 * back into the class when a row is loaded.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FutureEnrollmentConverter implements PropertyConverter<FutureEnrollment, String> {

    @Override
    public FutureEnrollment convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, FutureEnrollment.class);
    }

    /**
     * Gson writes a null property as the text null, and the read side turns that text back into
     * null.
     */
    @Override
    public String convertToDatabaseValue(FutureEnrollment entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
