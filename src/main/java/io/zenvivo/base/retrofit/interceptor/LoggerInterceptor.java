/*
 * Writes one line before each HTTP call and one after it, with the elapsed milliseconds, through a
 * caller-supplied Logger, but only while the level is ALL. With the level unset (null), requests
 * pass through untouched.
 */
package io.zenvivo.base.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and its response line through the given Logger once the level is set.
 */
public class LoggerInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        ALL
    }

    private final Logger logger;
    /**
     * Null until setLevel is called, so nothing is logged at first; volatile, so a change made on
     * another thread is seen by the next call.
     */
    private volatile Level level;

    public LoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level != Level.ALL) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        // Timing starts after the request line is written; if proceed throws, the IOException
        // passes through and no response line is written.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
