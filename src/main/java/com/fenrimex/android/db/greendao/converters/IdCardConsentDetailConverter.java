/*
 * Stores ConsentDetails as Gson JSON in one text column and rebuilds the object by class when a
 * row is read.
 */
package com.fenrimex.android.db.greendao.converters;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IdCardConsentDetailConverter implements PropertyConverter<ConsentDetails, String> {

    @Override
    public ConsentDetails convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, ConsentDetails.class);
    }

    /**
     * The whole object graph reachable from the consent details is written into this single
     * string.
     */
    @Override
    public String convertToDatabaseValue(ConsentDetails entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
