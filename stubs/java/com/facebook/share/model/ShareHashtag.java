/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.ShareHashtag.
 */
package com.facebook.share.model;

public final class ShareHashtag {

    public static class Builder {
        public ShareHashtag build() {
            return new ShareHashtag();
        }
    }
}
