/*
 * Bean for one deduction with a nullable amount and a description, filled by
 * PayCheckDeductionObject$$Parcelable through the no-argument constructor and the setters.
 */
package com.fenrimex.android.network.models.response.payslip;

import org.parceler.Parcel;

/**
 * One deduction line of a pay check.
 */
@Parcel
public class PayCheckDeductionObject {
    /**
     * Boxed, so an absent amount stays null.
     */
    private Double amount;
    private String description;

    public PayCheckDeductionObject() {
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
