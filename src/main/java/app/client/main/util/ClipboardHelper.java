/*
 * Keeps one process-wide helper that holds the system ClipboardManager. The first getInstance call
 * creates it from its context's application context, and later calls return that instance and
 * ignore their own context.
 */
package app.client.main.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardHelper {
    private static ClipboardHelper instance;
    private final ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to the
        // caller's activity.
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardHelper(context);
        }
        return instance;
    }

    public void copy(String text) {
        // Each copy replaces the current primary clip. "text" is only the clip's label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
