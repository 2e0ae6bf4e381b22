package com.fenrimex.android.utils

import android.view.View

// Paints the background of a selected item in a light tint of the branding accent colour.
object BackgroundStyler {

    fun applyHighlightBackground(view: View) {
        view.setBackgroundColor(AccentColorDerivates.alpha10)
    }
}
