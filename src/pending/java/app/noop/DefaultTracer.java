/*
 * Backs NoOpTracer.INSTANCE: a ignores its argument and returns this object, while start and
 * getRootTracer hand back the shared NoOpSpanBuilder instance.
 */
package app.noop;

import storage.query.b_2;
import storage.query.c_2;
import storage.query.d_2;

final class DefaultTracer implements NoOpTracer {

    @Override
    public String toString() {
        return NoOpTracer.class.getSimpleName();
    }

    @Override
    public d_2.a_2 a(c_2 injected) {
        return this;
    }

    public b_2 getRootTracer() {
        return NoOpSpanBuilder.INSTANCE;
    }

    @Override
    public b_2 start() {
        return getRootTracer();
    }
}
