package logger;

import android.util.Log;

public class LogcatPrinter implements LogWriter {
    public int lastTag;
    @Override
    public void print(int priority, String tag, String message) {
        // priority 8 is printed at ASSERT level
        if (priority == 8) {
            // Log.ASSERT is 7, so priority 8 is mapped down to it.
            Log.println(Log.ASSERT, nextTag() + tag, message);
        } else {
            Log.println(priority, nextTag() + tag, message);
        }
    }

    // random one-digit prefix that never repeats the previous one
    public final String nextTag() {
        // Gives 0 to 9. A repeat moves up one and wraps, so with lastTag 9, a 9 becomes 0.
        int next = (int) (Math.random() * 10);
        if (next == lastTag) {
            next++;
            next = next % 10;
        }
        lastTag = next;
        return String.valueOf(next);
    }
}
