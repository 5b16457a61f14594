package app.error;

import app.util.StringUtils;
import app.util.Toaster;

import io.zenvivo.network.retrofit.ErrorMsg;

/**
 * Shows a request error to the user: the server's status message, or the error's data (the
 * exception text for network failures) when there is none. A null error shows nothing.
 */
public final class ErrorHandler {

    public static void handleError(ErrorMsg msg) {
        if (msg == null) {
            return;
        }
        String text = StringUtils.isNotBlank(msg.getStatus_msg()) ? msg.getStatus_msg() : msg.getData();
        if (StringUtils.isNotBlank(text)) {
            Toaster.show(text);
        }
    }
}
