/*
 * Request parameter with only a request id; getType returns 1.
 */
package app.renratia.model;

import app.request.RequestParam;

/**
 * Fetches the track config (TrackConfigRequest).
 */
public final class ProcessModel extends RequestParam {
    public ProcessModel(int requestId) {
        super(requestId);
    }

    @Override
    public int getType() {
        return 1;
    }
}
