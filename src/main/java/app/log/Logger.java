/*
 * Wraps android.util.Log with a single global switch and appends the caller's file, line and
 * method to each message. Each public method drops null messages and asks isEnabled, which ignores
 * the label. It then builds the location suffix from the current stack.
 */
package app.log;

import android.util.Log;

/**
 * @className: Logger
 * @description: 统一的日志记录器。
 * 提供统一的调试和错误日志记录接口，封装 Android 原生 Log。
 */
public class Logger{

    /**
     * Starts false, so nothing is logged until setEnabled(true).
     */
    public static boolean enabled = false;

    public static void debugApp(String message) {
            debug("RECORD_APP", message);
            return;
    }

    public static void debug(String label, String message) {
        if (message == null) {
            return;
        }
        if (isEnabled(label)) {
            Log.d(label, message + getCallerLocation());
        }
    }

    public static void errorApp(String message) {
        error("RECORD_APP", message);
    }

    public static void error(String label, String message) {
        if (message == null) {
            return;
        }
        if (isEnabled(label)) {
            Log.e(label, message + getCallerLocation());
        }
    }

    public static void errorWithThrowable(String label, String message, Throwable tw) {
        if (message == null) {
            return;
        }
        if (isEnabled(label)) {
            Log.e(label, message + getCallerLocation(), tw);
        }
    }

    public static String getCallerLocation() {
        StringBuilder builder = new StringBuilder();
        try {
            Exception e = new Exception();
            StackTraceElement[] st = e.getStackTrace();
            StackTraceElement caller = null;
            // st[0] is this method and st[1] is the log method that called it, so the search
            // starts at index 2 and stops at the first frame from another file.
            String loggerFileName = st[0].getFileName();
            // 找到首个文件名与当前文件不同的堆栈元素
            for (int i = 2; i
                    < 5; i++) {
                // Only indexes 2 to 4 are checked. For debugApp, st[2] is debugApp itself and
                // st[3] is the app caller. If all three lie in this file, st[4] is used anyway.
                caller = st[i];
                if (caller == null || !loggerFileName.equals(caller.getFileName())) {
                    break;
                }
            }
            if (caller != null) {
                builder.append("\n");
                builder.append("F -> ");
                builder.append(caller.getFileName());
                builder.append("\t");
                builder.append("L -> ");
                builder.append(caller.getLineNumber());
                builder.append("\t");
                builder.append("M -> ");
                builder.append(caller.getMethodName());
            }
        } catch (Exception e) {
            // A stack shorter than the indexes read throws into this catch, and an empty string is
            // returned.
            e.printStackTrace();
        }
        return builder.toString();
    }


    public static void info(String label, String message) {
        if (message == null) {
            return;
        }
        if (isEnabled(label)) {
            Log.i(label, message + getCallerLocation());
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled(String label) {
        return Logger.enabled;
    }

}
