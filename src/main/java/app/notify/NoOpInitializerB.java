/*
 * Holds one static prepare method with an empty body.
 */
package app.notify;

public final class NoOpInitializerB {
    public static void prepare() {
    }
}
