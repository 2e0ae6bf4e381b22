/*
 * Caches the delegate's first value using double-checked locking on this instance.
 */
package app.inject;

import com.google.firebase.inject.Provider;

/**
 * Provider that asks its delegate for the value once and then returns the cached value.
 */
public class Lazy<T> implements Provider<T> {
    /**
     * A private sentinel rather than null marks the unset state, so a delegate that returns null
     * is still called only once.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object instance;
    private volatile Provider<T> delegate;

    public Lazy(Provider<T> provider) {
        instance = UNINITIALIZED;
        delegate = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object instance = this.instance;

        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = delegate.get();
                    this.instance = instance;

                    // The delegate is released after use; later calls only read instance.
                    delegate = null;
                }
            }
        }

        return (T) instance;
    }
}
