package com.fenrimex.android.global;

import androidx.collection.LongSparseArray;

/**
 * Contextual-help labels by category or sub-category id. The table starts empty, so a lookup of
 * an id without a label gives null.
 */
public class ContextLabels {

    private static final ContextLabels instance = new ContextLabels();

    private final LongSparseArray<String> contextIds = new LongSparseArray<>();

    public static ContextLabels getInstance() {
        return instance;
    }

    public static LongSparseArray<String> getContextIds() {
        return instance.contextIds;
    }

    public String getLabel(long id) {
        return contextIds.get(id);
    }
}
