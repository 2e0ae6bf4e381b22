/*
 * Keeps the latest ValueComponent from a DeferredValue. A callback registered in the constructor
 * stores provider.get() in an AtomicReference when the source becomes available. Until then the
 * reference holds null.
 */
package app.observe;

import app.component.CacheComponent;
import app.deferred.DeferredValue;
import app.deferred.Provider2;
import app.value.ValueComponent;

import java.util.concurrent.atomic.AtomicReference;

public class ValueCacheSubscriber implements CacheComponent {
    private final DeferredValue<ValueComponent> source;
    private final AtomicReference<ValueComponent> value;

    public ValueCacheSubscriber(DeferredValue<ValueComponent> source) {
        this.source = (source);
        this.value = (new AtomicReference<ValueComponent>());
        var self = this;
        source.onAvailable((provider) -> self.storeValue(provider));
    }

    private void storeValue(Provider2 provider) {
        // Each call replaces the stored value.
        value.set((ValueComponent) provider.get());
    }
}
