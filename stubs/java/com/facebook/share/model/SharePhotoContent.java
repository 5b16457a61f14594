/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent.
 */
package com.facebook.share.model;

import java.util.List;

public final class SharePhotoContent extends ShareContent {
    public List<SharePhoto> photos;

    public static class Builder {
        private List<SharePhoto> photos;
        private ShareHashtag shareHashtag;

        public Builder setPhotos(List<SharePhoto> photos) {
            // Keeps the given list itself, where the SDK copies the photos.
            this.photos = photos;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public SharePhotoContent build() {
            SharePhotoContent content = new SharePhotoContent();
            content.photos = photos;
            content.shareHashtag = shareHashtag;
            return content;
        }
    }
}
