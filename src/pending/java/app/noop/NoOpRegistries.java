/*
 * Static access point returning the shared NoOpRegistryImpl instance on every call.
 */
package app.noop;

public final class NoOpRegistries {

    public static NoOpRegistry getRegistry() {
        return NoOpRegistryImpl.INSTANCE;
    }
}
