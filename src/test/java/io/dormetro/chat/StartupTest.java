/*
 * Robolectric tests of the app's start from its splash screen. The first checks that the splash
 * opens the main screen and finishes itself, and that the device is registered on the server. It
 * also checks that an accost record with an answer is stored and that the account matches the
 * server's user. The second marks the device as refused and checks that the failure dialog's
 * confirm button closes the splash without starting another screen. Both poll with idleUntil,
 * which runs the main looper while background work completes.
 */
package io.dormetro.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.launch;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.chat2.ChatRecordStore;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startsToMainScreenWithAccostRecordAndUserDetails() throws Exception {
        StubServer server = server();
        // Read before launch, so the same id can be matched against the server's device map and
        // user afterwards.
        String iid = UserManager.getInstance().getIId();
        Activity splash = launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        // One-element array so the lambda can keep the activity; launchStarted stays null until
        // the splash has asked for a screen.
        Activity[] main = new Activity[1];
        assertTrue(idleUntil(() -> (main[0] = TestHost.launchStarted()) != null, 10000));
        assertTrue(main[0] instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertTrue(server.getDevices().containsKey(iid));

        List<ChatRecordEntity> records = new ArrayList<>();
        // The callback arrives later, so the list is polled below rather than read here; it
        // returns null because the callback must return a value.
        ChatRecordStore.Companion.getLatestRecordsPerTool(splash, list -> {
            records.addAll(list);
            return null;
        });
        assertTrue(idleUntil(() -> !records.isEmpty() && UserManager.getInstance().getAccountInfo() != null, 5000));
        // The first record is expected to be the accost, carrying accost status 1.
        ChatRecordEntity accost = records.get(0);
        assertEquals(1, (int) accost.getAccostStatus());
        assertEquals(server.getUser(iid).getUserId(), UserManager.getInstance().getAccountInfo().getUserId());
        // Run before getAnswers is read, as the other record helpers do.
        accost.jsonToAnswerModel();
        assertNotNull(accost.getAnswers().get(0).getAnswer());
    }

    @Test
    public void refusedInitShowsExitDialogWhoseOkCloses() throws Exception {
        StubServer server = server();
        // Putting this device's id in the refused set makes the server reject its start-up.
        server.getRefusedDevices().add(UserManager.getInstance().getIId());
        Activity splash = launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.login_failure), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.m_confirm).isShown());
        dialog.findViewById(R.id.m_confirm).performClick();
        assertTrue(splash.isFinishing());
        // Confirming starts no other activity, so the app exits rather than moving on.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
