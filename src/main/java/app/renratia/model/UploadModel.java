package app.renratia.model;

import app.request.RequestParam;

/**
 * Uploads a batch of stored records (TrackInfoRequest).
 */
public final class UploadModel extends RequestParam {
    public UploadModel(int requestId) {
        super(requestId);
    }

    @Override
    public int getType() {
        return 2;
    }
}
