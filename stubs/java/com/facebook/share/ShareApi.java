/*
 * Stand-in for the Facebook SDK's old com.facebook.share.ShareApi (removed from the SDK in 7.0).
 * Posting needs the Facebook app or a login, neither of which is here, so it reports an error.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("The Facebook app is not installed"));
    }
}
