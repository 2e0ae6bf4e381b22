/*
 * Declares an empty singleton object with no members of its own.
 */
package com.fenrimex.android.utils

object SharedInstance
