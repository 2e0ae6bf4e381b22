/*
 * NoOpSpanBuilder whose b and g ignore key and value and return this object so calls can be
 * chained, whose d does nothing and whose a returns EmptyContext.INSTANCE.
 */
package app.noop;

import storage.query.c_2;

final class NoOpSpanBuilderImpl implements NoOpSpanBuilder {

    @Override
    public void d() {
    }

    @Override
    public NoOpSpanBuilder b(String key, Number value) {
        return this;
    }

    @Override
    public NoOpSpanBuilder g(String key, String value) {
        return this;
    }

    @Override
    public c_2 a() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public String toString() {
        return NoOpSpanBuilder.class.getSimpleName();
    }
}
