package events;

import java.util.concurrent.Executor;

/**
 * A subscriber typed for a supertype of T may register for T.
 */
public interface EventBus {
    <T> void subscribe(Class<T> type, Subscriber<? super T> subscriber);
    <T> void subscribe(Class<T> type, Executor executor, Subscriber<? super T> subscriber);
}
