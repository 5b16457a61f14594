/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.ShareVideoContent.
 */
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    /**
     * Public field here; the SDK exposes getVideo() instead.
     */
    public ShareVideo video;

    public static class Builder {
        private ShareVideo video;
        private ShareHashtag shareHashtag;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareVideoContent build() {
            ShareVideoContent content = new ShareVideoContent();
            content.video = video;
            content.shareHashtag = shareHashtag;
            return content;
        }
    }
}
