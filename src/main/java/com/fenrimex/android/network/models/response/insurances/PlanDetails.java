/*
 * Holds a plan's three lists of InOn, KeyValue and Cost entries, each starting as an empty
 * ArrayList, and reports whether all of them are empty.
 */
package com.fenrimex.android.network.models.response.insurances;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PlanDetails {

    private List<InOn> inOn = new ArrayList<>();
    private List<KeyValue> keyValue = new ArrayList<>();
    private List<Cost> cost = new ArrayList<>();

    public List<Cost> getCost() {
        return cost;
    }

    public List<InOn> getInOn() {
        return inOn;
    }

    public List<KeyValue> getKeyValue() {
        return keyValue;
    }

    /**
     * Sums the three list sizes, so every list must be non-null here. The setters and the parcel
     * reader can store null.
     */
    public boolean isEmpty(){
        return getInOn().size()+getKeyValue().size()+getCost().size()==0;
    }

    public void setCost(List<Cost> cost) {
        this.cost = cost;
    }

    public void setInOn(List<InOn> inOn) {
        this.inOn = inOn;
    }

    public void setKeyValue(List<KeyValue> keyValue) {
        this.keyValue = keyValue;
    }
}
