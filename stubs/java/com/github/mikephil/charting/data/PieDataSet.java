// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the slices of a pie with their colours,
// the gap between slices and how far a selected slice moves out (both in dp).
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private static final int[] DEFAULT_COLORS = {0xFF4E79A7, 0xFFF28E2B, 0xFFE15759, 0xFF76B7B2, 0xFF59A14F};

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        for (int color : DEFAULT_COLORS) {
            colors.add(color);
        }
    }

    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0f, spaceDp);
    }

    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    /** Colour resource ids, resolved against the context. */
    public void setColors(int[] colorResIds, Context context) {
        colors.clear();
        for (int id : colorResIds) {
            colors.add(context.getResources().getColor(id, context.getTheme()));
        }
    }

    public void setColors(List<Integer> colorValues) {
        colors.clear();
        colors.addAll(colorValues);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of slice i; the colours repeat when there are more slices than colours. */
    public int getColor(int i) {
        return colors.isEmpty() ? DEFAULT_COLORS[i % DEFAULT_COLORS.length] : colors.get(i % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
