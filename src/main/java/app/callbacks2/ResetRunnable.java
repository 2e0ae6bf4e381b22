/*
 * Wraps one Dispatcher so that running this task calls reset with zero on it.
 */
package app.callbacks2;

final class ResetRunnable implements Runnable {
    private final Dispatcher owner;

    ResetRunnable(Dispatcher dispatcher) {
        this.owner = dispatcher;
    }

    @Override
    public final void run() {
        this.owner.reset(0);
    }
}
