/*
 * Returns value unless it is null, else the default, throwing NullPointerException when both are
 * null.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments;

import java.util.Objects;

public final class ObjectDefaults {
    public static Object firstNonNull(Object value, Object defaultObj) {
        if (value != null) {
            return value;
        }
        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
