/*
 * Keeps the latest ResultComponent from a DeferredValue. The constructor registers a callback that
 * stores provider.get() into an AtomicReference once the source becomes available. Until then the
 * reference holds null.
 */
package app.observe;

import app.component.CacheComponent;
import app.deferred.DeferredValue;
import app.deferred.Provider2;
import app.result.ResultComponent;

import java.util.concurrent.atomic.AtomicReference;

public class ResultCacheSubscriber implements CacheComponent {
    private final DeferredValue<ResultComponent> source;
    private final AtomicReference<ResultComponent> value;

    public ResultCacheSubscriber(DeferredValue<ResultComponent> source) {
        this.source = source;
        this.value = new AtomicReference();
        var self = this;
        source.onAvailable((provider) -> {
            self.storeValue(provider);
        });
    }

    private void storeValue(Provider2 provider) {
        // Each delivery overwrites the previous value.
        this.value.set((ResultComponent) provider.get());
    }
}
