package api.connection;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import com.google.android.gms.common.api.internal.BaseImplementation;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

/**
 * start and stop bracket use, and release follows. enqueue returns type T, so callers keep the
 * concrete operation type without a cast.
 */
public interface ClientOperations {

    public void start();

    /**
     * Reports whether a connection is established.
     */
    boolean isConnected();

    /**
     * Enqueues an operation for execution by the service.
     *
     * @param t the operation to enqueue
     */
    <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T t);

    public void stop();

    public void release();

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

}
