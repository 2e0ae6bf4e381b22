/*
 * Interface adding no members to d_2.a_2, holding the shared DefaultTracer instance.
 */
package app.noop;

import storage.query.d_2;

public interface NoOpTracer extends d_2.a_2 {

    NoOpTracer INSTANCE = new DefaultTracer();
}
