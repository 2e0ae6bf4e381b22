/*
 * Gathers the values of several providers into one set backed by a ConcurrentHashMap. Until the
 * first get, providers wait in pendingProviders. get then creates the set and drains them, and
 * after that addProvider calls each new provider at once. Callers get an unmodifiable view of the
 * live set, so values added later show through it.
 */
package app.inject;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the values of several providers; providers added before the first {@link #get()}
 * are resolved then, later ones right away.
 */
class SetProvider<T> implements Provider<Set<T>> {
    private volatile Set<T> resolvedSet = null;
    private volatile Set<Provider<T>> pendingProviders;

    @SuppressWarnings("unchecked")
    static SetProvider<?> fromProviders(Collection<Provider<?>> delegate) {
        // Raw casts adapt the wildcard collection to the constructor's type; the elements are not
        // checked.
        Set set = (Set) delegate;
        return new SetProvider(set);
    }

    SetProvider(Collection<Provider<T>> delegates) {
        pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<>());
        pendingProviders.addAll(delegates);
    }

    private synchronized void resolvePending() {
        for (Provider<T> d : pendingProviders) {
            // Equal values from different providers are kept once, and a null value is rejected by
            // the ConcurrentHashMap-backed set.
            resolvedSet.add(d.get());
        }

        pendingProviders = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        if (resolvedSet == null) {
            pendingProviders.add(provider);
        } else {
            resolvedSet.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if (resolvedSet == null) {
            synchronized (this) {
                if (resolvedSet == null) {
                    resolvedSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    resolvePending();
                }
            }
        }

        return Collections.unmodifiableSet(resolvedSet);
    }

}
