/*
 * Request parameter holding one error message and the request id given to the parent; its type 4
 * differs from the 0 to 3 of the sibling models.
 */
package app.renratia.model;

import app.request.RequestParam;

/**
 * Reports an error message (ErrorReportRequest).
 */
public final class ErrorRequestParam extends RequestParam {
    public final String message;

    public ErrorRequestParam(String message, int requestId) {
        super(requestId);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getType() {
        return 4;
    }
}
