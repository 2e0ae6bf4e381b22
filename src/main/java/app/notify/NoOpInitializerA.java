/*
 * Holds a single static prepare method whose body does nothing.
 */
package app.notify;

public final class NoOpInitializerA {
    public static void prepare() {
    }
}
