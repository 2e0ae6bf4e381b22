package com.fenrimex.android.ui.common.interfaces;

/**
 * The error or empty state a screen's view hands out (getErrorView); the activate-card screens have
 * none and return null.
 */
public interface ScreenState {
}
