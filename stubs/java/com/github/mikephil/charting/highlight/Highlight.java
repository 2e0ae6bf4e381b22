// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a selected value; for a pie chart x is the
// slice index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }
}
