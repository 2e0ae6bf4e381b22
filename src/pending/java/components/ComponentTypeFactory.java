/*
 * Singleton ComponentFactory whose a method returns a ComponentRegistry.Registration pairing
 * ReviewRegistrar.class with the container's b result for AnalyticsSink.class.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import analytics.AnalyticsSink;
import registry.ComponentRegistry;
import registry.ReviewRegistrar;

public final class ComponentTypeFactory implements ComponentFactory
{
    public static final ComponentTypeFactory instance = new ComponentTypeFactory();

    private ComponentTypeFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ComponentRegistry.Registration(ReviewRegistrar.class, container.b(AnalyticsSink.class));
    }
}
