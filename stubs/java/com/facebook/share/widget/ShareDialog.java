/*
 * Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. The dialog is the
 * Facebook app's: it can show only when that app is installed, and showing hands the photo or
 * video to it (here as a plain ACTION_SEND to its package, granted read access).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;

public class ShareDialog {
    private static final String FACEBOOK_APP = "com.facebook.katana";
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        Context context = FacebookSdk.getApplicationContext();
        return context != null && new Intent().setPackage(FACEBOOK_APP).resolveActivity(context.getPackageManager()) != null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_APP);
        if (content instanceof ShareVideoContent) {
            intent.setType("video/*").putExtra(Intent.EXTRA_STREAM, ((ShareVideoContent) content).video.localUrl);
        } else {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, ((SharePhotoContent) content).photos.get(0).imageUrl);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
