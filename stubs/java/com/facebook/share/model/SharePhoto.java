/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Public field here; the SDK reads it through getImageUrl().
 */
public final class SharePhoto {
    public Uri imageUrl;

    public static class Builder {
        private Uri imageUrl;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            SharePhoto photo = new SharePhoto();
            photo.imageUrl = imageUrl;
            return photo;
        }
    }
}
