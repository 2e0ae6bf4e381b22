/*
 * Holds one description string, readable through its getter and with no setter.
 */
package com.fenrimex.android.network.models.response.provider;

public class Disclaimer {

    private String description;

    public String getDescription() {
        return description;
    }

}
