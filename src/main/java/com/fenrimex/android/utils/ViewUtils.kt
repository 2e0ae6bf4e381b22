package com.fenrimex.android.utils

/**
 * View and text helpers for callers that qualify them with a class name.
 */
object ViewUtils {

    fun capitalizeFirst(text: String): String = text.capitalizeFirst()
}
