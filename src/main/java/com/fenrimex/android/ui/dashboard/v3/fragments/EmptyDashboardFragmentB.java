/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments;

public final class EmptyDashboardFragmentB {
}
