package app.callbacks2;

/** What NoOpListener and ResetRunnable use: a listener type and a reset to a given count. */
interface Dispatcher {
    interface Listener {}

    void reset(int count);
}
