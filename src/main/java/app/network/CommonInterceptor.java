package app.network;

import com.fenrimex.android.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of every client: logs each request and the status code that answered it.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.logDebug("CommonInterceptor", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.logDebug("CommonInterceptor", response.code() + " " + request.url());
        return response;
    }
}
