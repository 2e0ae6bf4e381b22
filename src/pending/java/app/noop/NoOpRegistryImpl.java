package app.noop;

import storage.query.c_2;
import storage.query.d_2;
import ma.a_2;

final class NoOpRegistryImpl implements NoOpRegistry {

    static final NoOpRegistry INSTANCE = new NoOpRegistryImpl();

    /**
     * Every label maps to the same shared tracer.
     */
    @Override
    public d_2.a_2 w(String label) {
        return NoOpTracer.INSTANCE;
    }

    /**
     * Writes nothing into the carrier.
     */
    @Override
    public <C> void k(c_2 context, a_2<C> format, C carrier) {
    }

    /**
     * Reads nothing from the carrier and always returns the shared EmptyContext.
     */
    @Override
    public <C> c_2 I(a_2<C> format, C carrier) {
        return EmptyContext.INSTANCE;
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return NoOpRegistry.class.getSimpleName();
    }
}
