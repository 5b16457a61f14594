/*
 * Receives Firebase Cloud Messaging callbacks, turning incoming notification messages into system
 * notifications and handing refreshed tokens to PushTokenReporter. A message with a non-blank
 * image URL first has its image downloaded on a background task, and the notification is then
 * posted with that image as the large icon. Otherwise the notification is posted at once.
 * showNotification copies the message's extras into an Intent for PushLoadingActivity, which opens
 * when the notification is tapped. A message with no notification part, or with a null body,
 * produces no notification.
 */
package io.dormetro.chat.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import io.dormetro.chat.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.push.PushTokenReporter;
import logger.Logger;
import app.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.debug("MessageService" + "From: " + remoteMessage.getFrom());

        // Only messages with a notification payload are handled here; a data-only message is
        // logged and otherwise ignored.
        if (remoteMessage.getNotification() != null) {
            Logger.debug("MessageService" + "Message Notification Body: " + remoteMessage.getNotification().getBody());
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // A missing image URL becomes an empty string, so the isNotBlank check below sends the
            // message down the no-image path.
            String url = notification.getImageUrl() == null ? "" : notification.getImageUrl().toString();
            String body = notification.getBody();
            if (remoteMessage.getNotification().getBody() != null) {
                if (StringUtils.isNotBlank(url)) {
                    // toIntent carries the message data as Intent extras, and showNotification
                    // posts nothing unless those extras are present.
                    loadImageAndNotify(url, body, remoteMessage.toIntent());
                } else {
                    showNotification(body, remoteMessage.toIntent(), null);
                }
            }
        }

    }

    /**
     * 新令牌生成时被调用。
     */
    @Override
    public void onNewToken(String token) {
        saveToken(token);
    }

    /**
     * Fetches the image off the main thread with an AsyncTask, then shows the notification from
     * onPostExecute, which runs on the main thread. A failed download still leads to a
     * notification, only without the large icon.
     */
    public final void loadImageAndNotify(String imageUrl, String body, Intent resultIntent) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... params) {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is bounded, at 6000 ms; no read timeout is set here.
                    connection.setConnectTimeout(6000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    int code = connection.getResponseCode();
                    // Any status other than 200 skips decoding and leaves bitmap null.
                    // decodeStream also returns null when the body is not a decodable image.
                    if (code == 200) {
                        try (InputStream input = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(input);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // The connection is released in finally, whether the request succeeded,
                        // threw an IOException or returned a non-200 status.
                        connection.disconnect();
                    }
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                showNotification(body, resultIntent, bitmap);
            }
        }.execute(imageUrl);
    }

    public final void showNotification(String body, Intent resultIntent, Bitmap bitmap) {

        // Without the push's Intent, or without its extras, there is nothing to forward to
        // PushLoadingActivity, so no notification is posted.
        if (resultIntent == null) {
            return;
        }

        Bundle bundle = resultIntent.getExtras();
        if (bundle == null) {
            return;
        }

        Intent intent = new Intent(this, PushLoadingActivity.class);
        // Copying every extra lets PushLoadingActivity.parseIntent read deviceId, toolId and
        // pushId from the push data.
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_ONE_SHOT. FLAG_UPDATE_CURRENT gives the reused pending
        // intent this push's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The large icon is set only when the download produced a bitmap.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 a notification needs a registered channel. Creating a channel whose id
        // already exists does not reset the settings the user chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Every push uses id 0, so a new notification replaces the one still showing instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Called from onNewToken; passes each fresh token to PushTokenReporter for upload.
     */
    public final void saveToken(String token) {

        Logger.error("----> onNewToken");

        PushTokenReporter.instance.uploadToken(token);

    }

}
