/*
 * Singleton ComponentFactory that builds a ComponentRegistry from the container's d result for
 * ComponentRegistry.Registration.class, the type that ComponentTypeFactory produces.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import registry.ComponentRegistry;

public final class SetComponentFactory implements ComponentFactory
{
    public static final SetComponentFactory instance = new SetComponentFactory();

    private SetComponentFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ComponentRegistry(container.d(ComponentRegistry.Registration.class));
    }
}
