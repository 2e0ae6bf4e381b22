/*
 * Singleton ComponentFactory that ignores the container and builds a fresh ReviewSession on every
 * call, so callers share no session through it.
 */
package components;

import inject.ComponentContainer;
import inject.ComponentFactory;

import reviews.ReviewSession;

public final class EmptyComponentFactory implements ComponentFactory
{
    public static final EmptyComponentFactory instance = new EmptyComponentFactory();

    private EmptyComponentFactory() {
    }

    @Override
    public final Object a(ComponentContainer container) {
        return new ReviewSession();
    }
}
