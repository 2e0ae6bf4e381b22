/*
 * Singleton ComponentFactory whose a method ignores the container and returns whatever the static
 * ReviewStore.a() yields.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import reviews.ReviewStore;

public final class ConstantComponentFactory implements ComponentFactory
{
    public static final ConstantComponentFactory instance = new ConstantComponentFactory();

    private ConstantComponentFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return ReviewStore.a();
    }
}
