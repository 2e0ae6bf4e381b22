// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;
    private final Object data;

    public Entry(float y) {
        this(y, null);
    }

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
