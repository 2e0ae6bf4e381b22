// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the data set a PieChart shows, and whether
// each slice's value is written on it.
package com.github.mikephil.charting.data;

public class PieData {

    private PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData() {
    }

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
