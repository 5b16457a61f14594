/*
 * Adds common headers to each outgoing request before passing it on. These are a JSON UTF-8
 * Content-Type, a cookie when getCookie returns a non-empty value, and an Accept-Language value
 * from the registered AcceptLanguageService.
 */
package app.network2;

import app.service.AcceptLanguageService;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import io.zenvivo.ServiceManager;

import java.io.IOException;

public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String cookie = getCookie();
        Request request = chain.request();
        request = addHeaders(cookie, request);
        return chain.proceed(request);
    }

    public final String getCookie() {
        return "";
    }

    public final Request addHeaders(String cookie, Request request) {
        Request.Builder requestBuilder = request.newBuilder();
        String method = request.method();
        // The copied builder already carries the method and body, so setting them again leaves
        // both unchanged.
        requestBuilder.method(method, request.body());

        final boolean isCookieEnabled = cookie.length() > 0;
        if (isCookieEnabled) {
            requestBuilder.addHeader("cookie", cookie);
        }
        // addHeader appends rather than replaces. A Content-Type already on the request stays
        // alongside this one.
        requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8");

        // No Accept-Language header is added when no AcceptLanguageService is registered with
        // ServiceManager.
        AcceptLanguageService acceptLanguageService = ServiceManager.getInstance().getService(AcceptLanguageService.class);
        if (acceptLanguageService != null) {
            requestBuilder.addHeader("Accept-Language", acceptLanguageService.getAcceptLanguage());
        }

        return requestBuilder.build();
    }
}
