package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class HealthPlanCodeDetail implements Cloneable {
    private String planCode;
    private String planNumber;

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    @Override
    public final HealthPlanCodeDetail clone() throws CloneNotSupportedException {
        HealthPlanCodeDetail cloned = (HealthPlanCodeDetail) super.clone();
        cloned.setPlanCode(cloned.getPlanCode());
        cloned.setPlanNumber(cloned.getPlanNumber());
        return cloned;
    }
}
