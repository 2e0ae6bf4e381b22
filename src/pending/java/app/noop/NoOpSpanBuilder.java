/*
 * Interface adding no members to b_2, exposing one shared NoOpSpanBuilderImpl.
 */
package app.noop;

import storage.query.b_2;

public interface NoOpSpanBuilder extends b_2 {

    NoOpSpanBuilder INSTANCE = new NoOpSpanBuilderImpl();
}
