/*
 * Client for connectionless APIs. Operations passed to execute and requests for the looper go to
 * the wrapped GoogleApiWrapper. The connect, disconnect, dump and callback methods inherited from
 * ConnectionlessStub throw UnsupportedOperationException.
 */
package api.connection;

import android.os.Looper;

import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.e0_2;

import api.Api;
import api.ApiResult;
import api.GoogleApiWrapper;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * Delegates {@link #execute} and {@link #getLooper()} calls to the wrapped {@link GoogleApiWrapper}.
 */
public final class ConnectionlessAdapter<O extends Api.ApiOptions> extends ConnectionlessStub {
    @NotOnlyInitialized
    private final GoogleApiWrapper<O> client;

    /**
     * The text passed to super is the same fixed message that ConnectionlessStub stores.
     */
    public ConnectionlessAdapter(GoogleApiWrapper<O> client) {
        super("Method is not supported by connectionless client. APIs supporting "
                + "connectionless client must not call this method.");
        this.client = client;
    }

    @Override
    public final <A extends Api.ApiClient, T extends b_2<? extends ApiResult, A>> T execute(T t) {
        return client.execute(t);
    }

    /**
     * Ignores the connection info and changes no state.
     */
    @Override
    public final void handleInit(e0_2 connectionInfo) {
    }

    @Override
    public final Looper getLooper() {
        return client.getLooper();
    }
}
