/*
 * Forwards each request unchanged and returns its response. Around the call it notes the
 * wall-clock time before and after and takes the URL's last path segment. For GET it also takes
 * the part of that segment before the query string.
 */
package app.network.interceptor;

import app.util.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String endpoint = "";
        String url = "";
        HttpUrl httpUrl = request.url();

        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long t2 = System.currentTimeMillis();
        String lastSegment = httpUrl.toString();
        url = httpUrl.toString();
        if (StringUtils.isNotEmpty(url) && url.contains("/")) {
            // For a URL ending in /a/b?x=1, the last segment is b?x=1, and a GET then yields the
            // endpoint b.
            lastSegment = httpUrl.toString().substring(httpUrl.toString().lastIndexOf("/") + 1);
        }

        if ("POST".equals(request.method())) {

        } else if ("GET".equals(request.method())) {
            if (StringUtils.isNotEmpty(url) && lastSegment.contains("?")) {
                endpoint = lastSegment.substring(0, lastSegment.indexOf("?"));
            }
        }

        return response;
    }
}
