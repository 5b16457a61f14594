/*
 * Shares an image or video file to the Facebook app through FacebookShareHelper. The constructor
 * casts the context to Activity and initializes the helper, so any other kind of context throws
 * ClassCastException. share throws IllegalAccessException when no activity resolves for the
 * Facebook package. Otherwise it passes the file's absolute path to the helper, or null when there
 * is no file. Other MIME types do nothing.
 */
package app.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dormetro.chat.share.channel.ShareMimeType;

import java.io.File;

public final class FacebookShareChannel extends ShareChannel {
    public FacebookShareHelper helper;

    public FacebookShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
        this.helper = new FacebookShareHelper((Activity) context);
        this.helper.init();
    }

    public void share() throws IllegalAccessException {
        Intent intent = new Intent();
        intent.setPackage("com.facebook.katana");
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            throw new IllegalAccessException("app not install");
        }
        String path = null;
        if (getParams().getMimeType() == ShareMimeType.IMAGE) {
            File shareFile = getParams().getShareFile();
            if (shareFile != null) {
                path = shareFile.getAbsolutePath();
            }
            this.helper.sharePhoto(path);
        } else if (getParams().getMimeType() == ShareMimeType.VIDEO) {
            File shareFile = getParams().getShareFile();
            if (shareFile != null) {
                path = shareFile.getAbsolutePath();
            }
            this.helper.shareVideo(path);
        }
    }
}
