/*
 * Request parameter with no data besides its request id; getType returns 0.
 */
package app.renratia.model;

import app.request.RequestParam;

/**
 * Fetches the access token (AccessTokenRequest).
 */
public final class InitModel extends RequestParam {
    public InitModel(int requestId) {
        super(requestId);
    }

    @Override
    public int getType() {
        return 0;
    }
}
