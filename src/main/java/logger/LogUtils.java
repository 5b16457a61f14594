/*
 * Static helpers for the logger package: a null check that throws a bare NullPointerException, an
 * emptiness test that counts null as empty, and thin wrappers over Log.getStackTraceString and
 * String.valueOf.
 */
package logger;

import android.util.Log;

/**
 * Small helpers for the logger.
 */
final class LogUtils {
    static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    static String toLogString(Object object) {
        return String.valueOf(object);
    }
}
