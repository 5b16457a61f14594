/*
 * Checks the REQUEST_NAME header against RequestTagRegistry. When the name is registered, it
 * cancels the call passing through this chain and unregisters the name. The header is removed
 * before the request goes on.
 */
package app.network2;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CancelDuplicateInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String requestName = originalRequest.header("REQUEST_NAME");
        if (!TextUtils.isEmpty(requestName)) {
            boolean isRegistered = RequestTagRegistry.isRegistered(requestName);
            if (isRegistered) {
                chain.call().cancel();
                RequestTagRegistry.unregister(requestName);
            }
        }
        Request.Builder builder = originalRequest.newBuilder();
        // Removing REQUEST_NAME keeps this marker from being sent to the server, whether or not it
        // was present.
        builder.removeHeader("REQUEST_NAME");
        // 生成新的请求对象
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
