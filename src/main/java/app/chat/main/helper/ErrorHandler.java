package app.chat.main.helper;

import io.zenvivo.network.retrofit.ErrorMsg;

/**
 * Error display for the chat screens' dialogs; the same as app.error.ErrorHandler.
 */
public final class ErrorHandler {

    public static void showError(ErrorMsg msg) {
        app.error.ErrorHandler.handleError(msg);
    }
}
