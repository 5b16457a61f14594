/*
 * Sends work to the main looper through one shared Handler: runOnMainThread runs at once on the
 * main thread, while each other method queues, runDelayed and runOnMainThreadDelayed both going
 * through postDelayed.
 */
package base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers detects the main thread; on any other thread, even one without a
        // looper, the runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}
