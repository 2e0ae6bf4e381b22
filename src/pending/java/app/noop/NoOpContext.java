/*
 * Marker interface that adds no members to c_2, implemented by EmptyContext.
 */
package app.noop;

import storage.query.c_2;

public interface NoOpContext extends c_2 {
}
