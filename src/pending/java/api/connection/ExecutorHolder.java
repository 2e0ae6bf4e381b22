/*
 * Holds one static executor, built once at class initialisation by ExecutorFactory with threads
 * named GAC_Executor; getExecutor returns that same instance on each call.
 */
package api.connection;

import java.util.concurrent.ExecutorService;

import executors.ExecutorFactory;
import threads.NamedThreadFactory;

public final class ExecutorHolder {

    private final static ExecutorService executor = ExecutorFactory.getInstance()
            .newThreadPool(2, new NamedThreadFactory("GAC_Executor"), 2);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
