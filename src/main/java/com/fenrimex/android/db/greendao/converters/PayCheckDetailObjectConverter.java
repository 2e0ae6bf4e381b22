/*
 * Hands the conversion of a PayCheckDetailObject to the class's own JSON methods instead of
 * calling Gson here, so the stored format is whatever those methods produce.
 */
package com.fenrimex.android.db.greendao.converters;

import com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PayCheckDetailObjectConverter implements PropertyConverter<PayCheckDetailObject, String> {

    @Override
    public PayCheckDetailObject convertToEntityProperty(String databaseValue) {
        return PayCheckDetailObject.fromJsonString(databaseValue);
    }

    /**
     * This calls toJsonString on the value itself, so a null property throws NullPointerException
     * instead of producing a string.
     */
    @Override
    public String convertToDatabaseValue(PayCheckDetailObject entityProperty) {
        return entityProperty.toJsonString();
    }
}
