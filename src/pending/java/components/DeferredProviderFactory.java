/*
 * Singleton ComponentFactory that wraps the container's a result for ReviewServiceProvider.class
 * in a new ProviderDelegate on each call.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import reviews.ReviewServiceProvider;

import providers.ProviderDelegate;

public final class DeferredProviderFactory implements ComponentFactory
{
    public static final DeferredProviderFactory instance = new DeferredProviderFactory();

    private DeferredProviderFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ProviderDelegate(container.a(ReviewServiceProvider.class));
    }
}
