/*
 * Declares an empty interface with no members, so implementing it adds no methods to a type.
 */
package com.fenrimex.android.db;

public interface DbMarker {
}
