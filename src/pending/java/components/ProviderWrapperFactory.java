/*
 * Singleton ComponentFactory that builds an AnalyticsSink from the container's a result for
 * ReviewServiceProvider.class; ComponentTypeFactory then requests AnalyticsSink through
 * container.b.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import analytics.AnalyticsSink;
import reviews.ReviewServiceProvider;

public final class ProviderWrapperFactory implements ComponentFactory
{
    public static final ProviderWrapperFactory instance = new ProviderWrapperFactory();

    private ProviderWrapperFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new AnalyticsSink(container.a(ReviewServiceProvider.class));
    }
}
