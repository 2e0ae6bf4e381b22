/*
 * Shared NoOpContext instance whose a and b each return an empty string; toString gives the
 * interface's simple name.
 */
package app.noop;

final class EmptyContext implements NoOpContext {

    static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public String a() {
        return "";
    }

    @Override
    public String b() {
        return "";
    }

    @Override
    public String toString() {
        return NoOpContext.class.getSimpleName();
    }
}
