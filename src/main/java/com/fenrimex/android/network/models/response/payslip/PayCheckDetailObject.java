/*
 * Holds an optional amount and a city, converts to and from JSON with Gson, and is marked @Parcel
 * so the wrapper class can copy both fields through its getters and setters.
 */
package com.fenrimex.android.network.models.response.payslip;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.parceler.Parcel;

@Parcel
public class PayCheckDetailObject {
    /**
     * Boxed so that an absent amount stays null; the parcel wrapper writes a marker for that case.
     */
    private Double amount;
    private String city;

    /**
     * Returns null for a null or empty string. Any other input goes straight to Gson, which throws
     * on malformed JSON.
     */
    public static PayCheckDetailObject fromJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, PayCheckDetailObject.class);
        }
    }

    public Double getAmount() {
        return amount;
    }

    public String getCity() {
        return city;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String toJsonString(){
        return new Gson().toJson(this);
    }

}
