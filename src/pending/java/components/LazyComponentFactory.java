/*
 * Singleton ComponentFactory that builds a new ReviewRepository around the container's b result
 * for ReviewSession.class on each call.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import reviews.ReviewRepository;
import reviews.ReviewSession;

public final class LazyComponentFactory implements ComponentFactory
{
    public static final LazyComponentFactory instance = new LazyComponentFactory();

    private LazyComponentFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ReviewRepository(container.b(ReviewSession.class));
    }
}
