/*
 * Subscribes handlers to events of a given type, optionally delivering them on a given executor.
 */
package events;

import com.google.firebase.events.EventHandler;
import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> type, EventHandler<? super T> subscriber);
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> subscriber);
}
