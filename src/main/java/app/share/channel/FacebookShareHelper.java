/*
 * Wraps the Facebook SDK to share one local photo or video. It tries, in order, the native share
 * dialog, a direct ShareApi post with publish permission, and a login request for that permission.
 * init must run before any share, because it initializes the SDK, creates the CallbackManager and
 * ShareDialog, and registers a login callback. sharePhoto and shareVideo store the path so that a
 * successful login can replay the share. Outcomes are only logged and never reported to the
 * caller.
 */
package app.share.channel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.util.StringUtils;
import app.file.FileUtils2;
import app.log.Logger;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;

public class FacebookShareHelper {
    public Activity activity;
    public CallbackManager callbackManager;
    public Context context;
    public String photoPath;
    /**
     * One instance serves both the ShareDialog registration in init and the ShareApi.share calls.
     */
    public FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onError(FacebookException facebookException) {
            Log.d("FaceBookShareHelper", String.format("Error: %s", facebookException.toString()));
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("FaceBookShareHelper", "Success!");
        }

        @Override
        public void onCancel() {
            Log.d("FaceBookShareHelper", "Canceled");
        }
    };
    public ShareDialog shareDialog;
    public String videoPath;

    public FacebookShareHelper(Activity activity) {
        // The base context is used for SDK setup and file URIs, while the activity itself hosts
        // the dialog and the login screen.
        this.context = activity.getBaseContext();
        this.activity = activity;
    }

    public final boolean hasPublishPermission() {
        return AccessToken.isCurrentAccessTokenActive() && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions");
    }

    public void init() {
        FacebookSdk.sdkInitialize(this.context.getApplicationContext());
        // Dialog and login results reach these callbacks only when the host activity forwards
        // onActivityResult to this callbackManager.
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(this.activity);
        this.shareDialog.registerCallback(this.callbackManager, this.shareCallback);
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Logger.debug("FaceBookShareHelper", "onCancel");
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Retry the share that was pending when login was requested
                if (!StringUtils.isBlank(FacebookShareHelper.this.videoPath)) {
                    // videoPath is checked first, so it wins when both fields hold a path. Neither
                    // field is reset anywhere in this class.
                    FacebookShareHelper.this.doShareVideo(FacebookShareHelper.this.videoPath);
                } else if (!StringUtils.isBlank(FacebookShareHelper.this.photoPath)) {
                    FacebookShareHelper.this.doSharePhoto(FacebookShareHelper.this.photoPath);
                }
            }

            @Override
            public void onError(FacebookException facebookException) {
                Logger.debug("FaceBookShareHelper", facebookException.getMessage());
            }
        });
    }

    public void sharePhoto(String path) {
        // Stored before the checks so that the login callback can replay this share.
        this.photoPath = path;
        // Without AccessToken.isCurrentAccessTokenActive() or a dialog that can show, nothing is
        // shared and the outcome is only logged.
        if (AccessToken.isCurrentAccessTokenActive() || ShareDialog.canShow(SharePhotoContent.class)) {
            doSharePhoto(path);
        } else {
            Logger.debug("FaceBookShareHelper", "FaceBook App is not started");
        }
    }

    public void shareVideo(String path) {
        // Same flow as sharePhoto, with the path kept in videoPath for the replay after login.
        this.videoPath = path;
        if (AccessToken.isCurrentAccessTokenActive() || ShareDialog.canShow(ShareVideoContent.class)) {
            doShareVideo(path);
        } else {
            Logger.debug("FaceBookShareHelper", "FaceBook App is not started");
        }
    }

    public final void doSharePhoto(String path) {
        // A null or blank path is logged and the method returns without sharing.
        if (StringUtils.isBlank(path)) {
            Logger.debug("FaceBookShareHelper", "mVideoLocalPath is Empty");
            return;
        }
        Uri fileUri = FileUtils2.getFileUri(this.context, new File(path));
        // The hashtag builder is given no tag, so the hashtag carries no text.
        ShareHashtag hashtag = new ShareHashtag.Builder().build();
        SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
        photoBuilder.setImageUrl(fileUri);
        SharePhoto photo = photoBuilder.build();
        SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
        contentBuilder.setPhotos(Arrays.asList(photo));
        contentBuilder.setShareHashtag(hashtag);
        SharePhotoContent content = contentBuilder.build();
        // The fallback order is the native dialog when it can show, then a direct ShareApi post if
        // publish_actions is granted, then a request for that permission that the login callback
        // later retries.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            this.shareDialog.show(content);
        } else if (hasPublishPermission()) {
            ShareApi.share(content, this.shareCallback);
        } else {
            // Login is asynchronous: this returns at once, and the share resumes only in the
            // onSuccess callback registered in init.
            LoginManager.getInstance().logInWithPublishPermissions(this.activity, Arrays.asList("publish_actions"));
        }
    }

    public final void doShareVideo(String path) {
        if (StringUtils.isBlank(path)) {
            Logger.debug("FaceBookShareHelper", "mVideoLocalPath is Empty");
            return;
        }
        Uri fileUri = FileUtils2.getFileUri(this.context, new File(path));
        ShareHashtag hashtag = new ShareHashtag.Builder().build();
        ShareVideo.Builder videoBuilder = new ShareVideo.Builder();
        // Videos use setLocalUrl with the file Uri, whereas photos pass the same kind of Uri
        // through setImageUrl.
        videoBuilder.setLocalUrl(fileUri);
        ShareVideo video = videoBuilder.build();
        ShareVideoContent.Builder contentBuilder = new ShareVideoContent.Builder();
        contentBuilder.setVideo(video);
        contentBuilder.setShareHashtag(hashtag);
        ShareVideoContent content = contentBuilder.build();
        // Same three-way fallback as doSharePhoto.
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            this.shareDialog.show(content);
        } else if (hasPublishPermission()) {
            ShareApi.share(content, this.shareCallback);
        } else {
            LoginManager.getInstance().logInWithPublishPermissions(this.activity, Arrays.asList("publish_actions"));
        }
    }
}
