/*
 * Pairs an int type with two DentalBalanceValue objects, max and spent. Its only constructor takes
 * all three, which the parcel wrapper relies on when rebuilding it, and setters can replace each
 * value afterwards.
 */
package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

@Parcel
public class DentalBalanceCostBody {

    private int type;
    private DentalBalanceValue max;
    private DentalBalanceValue spent;

    public DentalBalanceCostBody(int type, DentalBalanceValue max, DentalBalanceValue spent){
        this.type = type;
        this.max = max;
        this.spent = spent;
    }

    public DentalBalanceValue getMax() {
        return max;
    }

    public void setMax(DentalBalanceValue max) {
        this.max = max;
    }

    public DentalBalanceValue getSpent() {
        return spent;
    }

    public void setSpent(DentalBalanceValue spent) {
        this.spent = spent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
