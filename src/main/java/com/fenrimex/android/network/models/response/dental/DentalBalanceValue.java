/*
 * Carries up to three optional amounts as boxed Doubles, so each can be null to mean absent. Each
 * constructor sets only its own arguments and leaves the rest null, and the no-argument one leaves
 * all three null.
 */
package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

@Parcel
public class DentalBalanceValue {
    private Double value;
    private Double inNet;
    private Double outOfNet;

    public DentalBalanceValue(Double value) {
        this.value = value;
    }

    public DentalBalanceValue() {
    }

    public DentalBalanceValue(Double inNet, Double outOfNet) {
        this.inNet = inNet;
        this.outOfNet = outOfNet;
    }

    public Double getInNet() {
        return inNet;
    }

    public void setInNet(Double inNet) {
        this.inNet = inNet;
    }

    public Double getOutOfNet() {
        return outOfNet;
    }

    public void setOutOfNet(Double outOfNet) {
        this.outOfNet = outOfNet;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
