/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.ShareVideo.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Public field here; the SDK reads it through getLocalUrl().
 */
public final class ShareVideo {
    public Uri localUrl;

    public static class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            ShareVideo video = new ShareVideo();
            video.localUrl = localUrl;
            return video;
        }
    }
}
