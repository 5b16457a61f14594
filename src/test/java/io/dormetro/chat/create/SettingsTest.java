/*
 * Runs the settings screen and the screens it opens against the stub server, reaching settings
 * through the chats tab's language link in `openSettings`. The tests cover account nickname and
 * avatar changes, including an upload for a device the server no longer knows, and language choice
 * and its effect on later screens. They also cover the manual and privacy links, the support mail
 * intent, clearing all chat records, and the hidden debug screen. Picking and server setup come
 * from `App` and `TestHost`.
 */
package io.dormetro.chat.create;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.TestHost.*;
import static io.dormetro.chat.create.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.chat2.ChatRecordStore;
import app.dialog3.ChoiceDialog;
import app.dialog3.LanguageSelectDialog;
import app.locale2.LocaleUtils;
import app.network.EnvironmentConfig;
import app.storage.KvStore;
import io.dormetro.chat.R;
import io.dormetro.chat.debug.DebugActivity;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.settings.AccountActivity;
import io.dormetro.chat.settings.SettingsActivity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the app and opens the settings screen by the chats tab's language link. */
    static SettingsActivity openSettings() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_chats).performClick();
        main.findViewById(R.id.change_language_layout).performClick();
        return started(SettingsActivity.class);
    }

    @Test
    public void accountChangesNicknameAndAvatar() throws Exception {
        StubServer server = server();
        openSettings().findViewById(R.id.as_account_layout).performClick();
        AccountActivity account = started(AccountActivity.class);
        account.findViewById(R.id.aa_nickname_layout).performClick();
        // The nickname dialog is reached through the activity's field, because it is not a dialog
        // that `ShadowDialog` tracks.
        account.nicknameDialog.inputText.setText("Alice");
        account.nicknameDialog.rootView.findViewById(R.id.tv_submit).performClick();
        TextView nickname = account.findViewById(R.id.aa_nickname);
        assertTrue(idleUntil(() -> "Alice".contentEquals(nickname.getText()), 5000));
        // The new nickname must reach both the server and the local account kept by `UserManager`.
        assertEquals("Alice", server.getUser(iid()).nickname);
        assertEquals("Alice", UserManager.getInstance().getAccountInfo().getNickname());

        account.findViewById(R.id.aa_empty_avatar_layout).performClick();
        allowAndPick(account, bigPng());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the app waits 500 ms before compressing
        // The avatar view shows only after compression and upload, and its URL must then match on
        // the server and in the local account.
        assertTrue(idleUntil(() -> account.findViewById(R.id.aa_avatar).isShown(), 8000));
        String url = server.getUser(iid()).avatarUrl;
        assertTrue(url, url.contains("/static/avatar/"));
        assertEquals(url, UserManager.getInstance().getAccountInfo().getUserAvatarUrl());
    }

    @Test
    public void unknownAccountShowsNotFoundWhoseConfirmPicksAgain() throws Exception {
        StubServer server = server();
        openSettings().findViewById(R.id.as_account_layout).performClick();
        AccountActivity account = started(AccountActivity.class);
        // With this device's user removed, the avatar upload fails; `finally` puts the user back
        // under its device id even if an assertion fails.
        StubServer.User user = server.users.remove(iid());
        try {
            account.findViewById(R.id.aa_empty_avatar_layout).performClick();
            allowAndPick(account, bigPng());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String title = account.getString(R.string.comful_dialog_ok);
            // The dialog is found by a text it contains, since its type is not fixed here; its
            // confirm button must reopen the gallery picker, which `pick` then checks and answers.
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null, 8000));
            View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm);
            assertTrue(confirm.isShown());
            confirm.performClick();
            pick(bigPng());
        } finally {
            server.users.put(user.deviceId, user);
        }
    }

    @Test
    public void languageChoiceIsStoredUsedByLaterScreensAndRestartOffered() throws Exception {
        SettingsActivity settings = openSettings();
        try {
            settings.findViewById(R.id.as_feedback_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The language sheet is a fragment registered under the tag "Haha", and its view holds
            // the rows of display names.
            View sheet = ((LanguageSelectDialog) settings.getSupportFragmentManager().findFragmentByTag("Haha")).getView();
            String chinese = Locale.SIMPLIFIED_CHINESE.getDisplayName();
            assertTrue(idleUntil(() -> text(sheet, chinese) != null, 5000));
            row(text(sheet, chinese)).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The chosen language is stored as the tag "zh-CN", and the settings row shows its
            // display name.
            assertEquals("zh-CN", LocaleUtils.getLanguageTag());
            assertEquals(chinese, ((TextView) settings.findViewById(R.id.as_version_tv)).getText().toString());
            ChoiceDialog restart = (ChoiceDialog) ShadowDialog.getLatestDialog();
            assertTrue(restart.isShowing());

            settings.findViewById(R.id.as_account_layout).performClick();
            AccountActivity later = started(AccountActivity.class);
            // A screen started after the choice uses the new locale without a restart, while the
            // restart offer stays open.
            assertEquals(Locale.SIMPLIFIED_CHINESE, later.getResources().getConfiguration().getLocales().get(0));
            assertNotNull(text(later.getWindow().getDecorView(), "账号")); // its title, "Account" in English

            restart.findViewById(R.id.fl_restart).performClick();
            // The restart button finishes the settings screen.
            assertTrue(settings.isFinishing());
        } finally {
            // The choice changes the JVM's default locale, so it is set back to US English for the
            // tests that follow.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void userManualAndPrivacyPolicyOpenTheServersPages() throws Exception {
        SettingsActivity settings = openSettings();
        // The two URLs come from the server after the screen opens; clicking before they arrive
        // would start nothing.
        assertTrue(idleUntil(() -> settings.urlUserManual != null && settings.urlPrivacyPolicy != null, 5000));
        settings.findViewById(R.id.as_privacy_policy_layout).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("/static/privacy.html"));
        settings.findViewById(R.id.as_user_manual_layout).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("/static/manual.html"));
    }

    @Test
    public void supportOpensAMailToTheSupportAddress() throws Exception {
        SettingsActivity settings = openSettings();
        // a mail app on the device
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registering an activity for ACTION_SENDTO with the mailto scheme gives the app a mail
        // handler to resolve, so it starts the mail intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mail, filter);

        settings.findViewById(R.id.as_support_layout).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        // The mail carries exactly one recipient in EXTRA_EMAIL, and its data is a bare "mailto:".
        assertArrayEquals(new String[]{"help@support.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void clearDataDeletesEveryChatRecord() throws Exception {
        SettingsActivity settings = openSettings();
        // -1 marks "no answer yet", so the wait can tell a count not yet returned from a real
        // count.
        int[] count = {-1};
        ChatRecordStore.Companion.countAllRecords(settings, n -> { count[0] = n; return null; });
        // The count must be above zero first, so the later zero can only come from clearing.
        assertTrue(idleUntil(() -> count[0] > 0, 5000)); // the assistant's greeting at start
        settings.findViewById(R.id.as_clear_data_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_confirm).performClick();
        assertTrue(idleUntil(() -> {
            // The count is asked for again on every poll, because a single query could run before
            // the deletion finishes.
            ChatRecordStore.Companion.countAllRecords(settings, n -> { count[0] = n; return null; });
            return count[0] == 0;
        }, 5000));
    }

    @Test
    public void fiveQuickTapsOnTheTitleOpenTheDebugScreenWhichSwitchesEnvironment() throws Exception {
        SettingsActivity settings = openSettings();
        // Five taps in a row on the title bar's text open the debug screen.
        for (int i = 0; i < 5; i++) settings.tabBar.getTitle().performClick();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the selected row's view is handed on, as on a device
        try {
            DebugActivity debug = started(DebugActivity.class);
            assertEquals(iid(), ((TextView) debug.findViewById(R.id.userId_tv)).getText().toString());
            ((Spinner) debug.findViewById(R.id.spinner_env)).setSelection(1);
            // Spinner position 1 is stored as the environment string "Test".
            assertTrue(idleUntil(() -> "Test".equals(KvStore.getDefault().getString("environment_string", "")), 5000));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        EnvironmentConfig.getInstance().load(settings); // as the app does at its next start
        // After a reload from storage, host 0 is the first entry of the test environment's string
        // array.
        assertEquals(settings.getResources().getStringArray(R.array.test_environment)[0], EnvironmentConfig.getInstance().getHost(0));
    }
}
