/*
 * Registers subscribers per event class, each with the executor to run it on, and posts events to
 * them. Events posted before dispatchPending are queued. dispatchPending delivers that queue once,
 * and from then on post hands each event straight to every subscriber of its exact type.
 */
package app.inject;

import events.Bus;
import events.Event;
import events.Subscriber;
import events.SubscriberRegistry;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements SubscriberRegistry, Bus {

    /**
     * The outer HashMap is guarded by this object's lock; the inner concurrent maps let post
     * iterate subscribers after the lock is released.
     */
    private final Map<Class<?>, ConcurrentHashMap<Subscriber<Object>, Executor>> subscribersByType = new HashMap<>();
    private final Executor executor;
    /**
     * Non-null until dispatchPending runs; null means events are delivered at once.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /** Returns the subscribers registered for the {@link Event#getType()} of {@code event}. */
    private synchronized Set<Map.Entry<Subscriber<Object>, Executor>> getSubscribers(Event<?> event) {
        Map<Subscriber<Object>, Executor> subscribers = subscribersByType.get(event.getType());
        return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
    }

    private static void dispatch(Map.Entry<Subscriber<Object>, Executor> entry, Event<?> event) {
        Subscriber<Object> subscriber = entry.getKey();
        subscriber.handle(event);
    }

    @Override
    public <T> void subscribe(Class<T> type, Subscriber<? super T> subscriber) {
        subscribe(type, executor, subscriber);
    }

    @Override
    @SuppressWarnings("unchecked")
    synchronized public <T> void subscribe(Class<T> type, Executor executor,
            Subscriber<? super T> subscriber) {
        Checks.requireNonNull(type);
        Checks.requireNonNull(subscriber);
        Checks.requireNonNull(executor);
        if (!subscribersByType.containsKey(type)) {
            subscribersByType.put(type, new ConcurrentHashMap<>());
        }
        // The map is keyed by subscriber, so subscribing the same subscriber again for a type
        // replaces its executor instead of adding a second entry.
        subscribersByType.get(type).put((Subscriber<Object>) subscriber, executor);
    }

    /** Dispatches pending events. */
    void dispatchPending() {
        Collection<? extends Event<?>> events;
        synchronized (this) {
            events = pendingEvents;
            // The queue is taken and cleared under the lock but replayed outside it; a second call
            // finds null and does nothing.
            if (pendingEvents != null) {
                pendingEvents = null;
            } else {
                events = null;
            }
        }

        if (events != null) {
            for (Event<?> event : events) {
                // pendingEvents is already null here, so each replayed event is posted straight to
                // its subscribers in queue order.
                post(event);
            }
        }
    }

    public void post(Event<?> event) {
        Checks.requireNonNull(event);
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<Subscriber<Object>, Executor> entry : getSubscribers(event)) {
            Executor executor = entry.getValue();
            // Runs one task per subscriber. The lookup uses the event's exact type, so subscribers
            // of a supertype are not called.
            executor.execute(() -> {
                dispatch(entry, event);
            });
        }
    }
}
