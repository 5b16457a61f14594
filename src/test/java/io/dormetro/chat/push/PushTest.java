/*
 * Checks the push path on Robolectric. push builds an FCM data bundle, deliver hands it to
 * MessageService and returns the posted notification, and the notification's tap intent (or push
 * extras on the launcher) starts the app. follow then launches each activity the app starts until
 * the expected one appears. assertChatShowsPush checks both the answer shown in the chat list and
 * the record stored for the tool. Further tests cover a push for another device id, a loading
 * toast shown from a background thread, and token binding through onNewToken, all against the
 * StubServer from TestHost.server.
 */
package io.dormetro.chat.push;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.launch;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat2.ChatRecordStore;
import app.storage.KvStore;
import io.dormetro.chat.R;
import io.dormetro.chat.SplashActivity;
import io.dormetro.chat.TestHost;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;
import toast.ToastDialog;
import toast.ToastUtils;

/** A push opens its character's chat room; the push token is bound. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The push's data as FCM hands it over: the notification part and deviceId, toolId, pushId. */
    private static Bundle push(String deviceId, String toolId, String pushId, String image) {
        // The gcm.* keys form the notification part, and the last three keys carry what the app
        // uses to pick the device, tool and push; an image is added only when one is given.
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.body", "Chef Marco has a recipe for you");
        if (image != null) b.putString("gcm.notification.image", image);
        b.putString("deviceId", deviceId);
        b.putString("toolId", toolId);
        b.putString("pushId", pushId);
        return b;
    }

    /** Android's part: the message service gets the message, and it posts a notification. */
    private static Notification deliver(Bundle data) throws InterruptedException {
        // A service built and created by Robolectric stands in for the one FCM would start, and
        // onMessageReceived is called on it directly.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may appear only after work the service hands to other threads, so the
        // loop idles for up to 10 s; the first notification in the manager is returned.
        assertTrue(idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000));
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** Starts each activity the app starts until one of the given class is started; returns it. */
    private static <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Android hands the chat room the chat service's binder when it binds.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        // Registering the binder before any activity runs lets the chat room's bindService reach
        // this ChatService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(null));
        // The one-element array lets the lambda keep the latest launched activity between polls,
        // because a lambda can only capture effectively final locals.
        Activity[] last = new Activity[1];
        // On each poll TestHost.launchStarted launches the next activity the app started, and a
        // non-null one becomes the latest. The wait ends once the latest is of the wanted class,
        // so screens started in between are launched along the way.
        assertTrue(idleUntil(() -> {
            Activity started = TestHost.launchStarted();
            if (started != null) last[0] = started;
            return cls.isInstance(last[0]);
        }, 15000));
        return cls.cast(last[0]);
    }

    /** The chat room shows the push's answer, and the store keeps it as a greeting record. */
    private static void assertChatShowsPush(StubServer server, String pushId, ChatRoomActivity room) throws InterruptedException {
        // The expected text is the answer the stub server keeps for this push id.
        String answer = server.getPushes().get(pushId).get("answer").getAsString();
        RecyclerView list = room.findViewById(R.id.list_records);
        // Only a shown tv_answer with exactly that text counts; rows are bound and rebound as the
        // list settles, so every poll scans the children again.
        assertTrue(idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_answer);
                if (text.isShown() && answer.contentEquals(text.getText())) return true;
            }
            return false;
        }, 10000));
        List<ChatRecordEntity> records = new ArrayList<>();
        // The store reports records through a callback that may come later, so they are gathered
        // into a list and the test waits until it is non-empty.
        ChatRecordStore.Companion.getRecordsByTool(room, "tl_marco", stored -> {
            records.addAll(stored);
            return null;
        });
        assertTrue(idleUntil(() -> !records.isEmpty(), 5000));
        assertEquals(1, (int) records.get(0).getAccostStatus());
    }

    private static long pushInfoRequests(StubServer server) {
        // Requests are matched by path suffix, so a test can compare counts before and after an
        // action to show that nothing new was asked.
        return server.getRequestLog().stream().filter(r -> r.endsWith("dialog/push/info")).count();
    }

    @Test
    public void notificationTapOpensTheChatRoomWithTheStoredRecord() throws Exception {
        StubServer server = server();
        String pushId = server.registerPush("tl_marco");
        // The push carries this install's own id and the tool's avatar URL as image, which is why
        // a large icon is expected.
        Notification notification = deliver(push(UserManager.getInstance().getIId(), "tl_marco", pushId,
                server.getTools().get("tl_marco").get("tool_avatar_url").getAsString()));
        assertEquals("Chef Marco has a recipe for you", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());

        // The user taps it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The intent saved in the notification's PendingIntent is launched by hand, as Android
        // would on a tap.
        PushLoadingActivity loading = launch(PushLoadingActivity.class, tap);
        ChatRoomActivity room = follow(ChatRoomActivity.class);
        // By the time the chat room is up, the loading screen must already have finished itself.
        assertTrue(loading.isFinishing());
        assertEquals("tl_marco", room.getIntent().getBundleExtra("parameter").getString("key_tool_id"));
        assertChatShowsPush(server, pushId, room);
    }

    @Test
    public void tapOnTheSecondPushOpensItsOwnChat() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        // A push for another tool is delivered first, so the test shows that the tap follows its
        // own notification's tool and not the earlier push.
        deliver(push(iid, "tl_marco", server.registerPush("tl_marco"), null));
        String pushId = server.registerPush("tl_luna");
        Notification notification = deliver(push(iid, "tl_luna", pushId, null));
        launch(PushLoadingActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        ChatRoomActivity room = follow(ChatRoomActivity.class);
        assertEquals("tl_luna", room.getIntent().getBundleExtra("parameter").getString("key_tool_id"));
    }

    @Test
    public void pushForAnotherDeviceOpensNothing() throws Exception {
        StubServer server = server();
        String pushId = server.registerPush("tl_marco");
        Notification notification = deliver(push("another-device", "tl_marco", pushId, null));
        // The count is taken after delivery, so only requests caused by opening the tap are
        // compared.
        long asked = pushInfoRequests(server);
        launch(PushLoadingActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        // The condition is never true, so this just idles for a full second to let any work the
        // loading screen starts run.
        idleUntil(() -> false, 1000);
        // With a foreign device id, nothing is started and the push details are never fetched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(asked, pushInfoRequests(server));
    }

    @Test
    public void appStartedFromAPushOpensThatChat() throws Exception {
        StubServer server = server();
        String pushId = server.registerPush("tl_marco");
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the launcher with the push's data when its notification is tapped while
        // the app is in the background.
        launch(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtras(push(UserManager.getInstance().getIId(), "tl_marco", pushId, null)));
        // MainActivity must receive the push id in its parameter bundle, and the chat room for the
        // push follows it.
        MainActivity main = follow(MainActivity.class);
        assertEquals(pushId, main.getIntent().getBundleExtra("parameter").getString("key_push_id"));
        assertChatShowsPush(server, pushId, follow(ChatRoomActivity.class));
    }

    @Test
    public void loadingToastShownOffTheMainThreadLetsThatThreadEndOnceDismissed() throws Exception {
        // A bare Activity is enough here, since the toast dialog only needs a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastDialog[] dialog = new ToastDialog[1];
        // The dialog is created and shown off the main thread. If show() kept that thread alive
        // after dismiss, join would give up after 5 s and the isAlive check would fail.
        Thread thread = new Thread(() -> {
            dialog[0] = ToastUtils.createLoadingToast(activity, "", null);
            dialog[0].show();
        });
        // Daemon, so a thread that never ends can't keep the JVM alive after the run.
        thread.setDaemon(true);
        thread.start();
        assertTrue(idleUntil(() -> dialog[0] != null && dialog[0].isShowing(), 5000));
        dialog[0].dismiss();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void newTokenIsBoundAndKept() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        // The token includes the install id, so the checks below match only a token bound by this
        // call.
        Robolectric.buildService(MessageService.class).create().get().onNewToken("token-" + iid);
        // The wait ends only when both the server's token map under this id and the local
        // key-value store hold the token, or after 10 s.
        assertTrue(idleUntil(() -> ("token-" + iid).equals(server.getPushTokens().get(iid))
                && ("token-" + iid).equals(KvStore.Companion.getDefault().getString("push_token", "")), 10000));
    }
}
