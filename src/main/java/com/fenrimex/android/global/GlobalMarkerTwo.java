/*
 * Declares an empty final class that holds no fields or methods of its own.
 */
package com.fenrimex.android.global;

public final class GlobalMarkerTwo {
}
