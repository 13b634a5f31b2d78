package common.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters of {@link #addParams} to every request.
 */
public abstract class BaseParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        addParams(builder);
        return chain.proceed(builder.build());
    }

    public abstract void addParams(Request.Builder builder);
}
