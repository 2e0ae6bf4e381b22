package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

/**
 * A labelled value shown as one row, such as a deductible and its amount.
 */
@Parcel
public class KeyValue {
    private String title;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
