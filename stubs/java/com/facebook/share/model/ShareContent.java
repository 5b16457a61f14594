/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent: what is shared, with its
 * hashtag.
 */
package com.facebook.share.model;

public abstract class ShareContent {
    public ShareHashtag shareHashtag;
}
