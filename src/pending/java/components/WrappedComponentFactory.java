/*
 * Singleton ComponentFactory that builds a new ReviewController around the container's a result
 * for ReviewStore.class on each call.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import reviews.ReviewController;
import reviews.ReviewStore;

public final class WrappedComponentFactory implements ComponentFactory
{
    public static final WrappedComponentFactory instance = new WrappedComponentFactory();

    private WrappedComponentFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ReviewController(container.a(ReviewStore.class));
    }
}
