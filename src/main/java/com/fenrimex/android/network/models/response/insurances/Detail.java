/*
 * Immutable record of one plan detail line, filled only through its eleven-argument constructor
 * and read through getters; it has no setters.
 */
package com.fenrimex.android.network.models.response.insurances;

public class Detail {

    private String type;
    private String max;
    private String spent;
    /**
     * inNet, outOfNet and value are typed Object, so callers must check the runtime type before
     * using them, unlike the String fields beside them.
     */
    private Object inNet;
    private String detailIn;
    private Object outOfNet;
    private String detailOn;
    private Object value;
    private String detailValue;
    private String cost;
    private String detailCost;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles. Call
     * sites must keep this exact order: type, max, spent, inNet, detailIn, outOfNet, detailOn,
     * value, detailValue, cost, detailCost.
     */
    public Detail(String type, String max, String spent, Object inNet, String detailIn,
                  Object outOfNet, String detailOn, Object value, String detailValue,
                  String cost, String detailCost) {
        this.type = type;
        this.max = max;
        this.spent = spent;
        this.inNet = inNet;
        this.detailIn = detailIn;
        this.outOfNet = outOfNet;
        this.detailOn = detailOn;
        this.value = value;
        this.detailValue = detailValue;
        this.cost = cost;
        this.detailCost = detailCost;
    }

    public String getCost() {
        return cost;
    }

    public String getDetailCost() {
        return detailCost;
    }

    public String getDetailIn() {
        return detailIn;
    }

    public String getDetailOn() {
        return detailOn;
    }

    public String getDetailValue() {
        return detailValue;
    }

    public Object getInNet() {
        return inNet;
    }

    public String getMax() {
        return max;
    }

    public Object getOutOfNet() {
        return outOfNet;
    }

    public String getSpent() {
        return spent;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
