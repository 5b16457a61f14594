/*
 * Robolectric tests of the digital-character chat screen for the "Aria" card. A WebView shadow
 * records every script evaluated on the page, so tests can read what the page was told; the list
 * is cleared before each test. The tests cover the page URL and a user agent carrying the model
 * settings, and a question whose streamed answer is stored and also spoken through actuateDigital
 * calls. They also cover releasing the previous reply player, bridge messages from the page, the
 * favourite star and finished-today notice for the daily type, and unbinding when the screen
 * closes before its service connects. Stub-server fixture changes are undone in finally blocks so
 * later tests see the original tool.
 */
package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import app.chat.tts.TtsPlayer;
import io.dormetro.chat.R;
import io.dormetro.chat.TestHost;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

/** The digital chat of an "H5-SDK" character: its page, its answers and the page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DigitalChatTest.ScriptLog.class)
public class DigitalChatTest {

    /** The page's side, which Robolectric's WebView lacks: every script evaluated, in order. */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static so tests can read it without reaching the shadow instance. It is a copy-on-write
         * list because scripts may be added while a test streams over it.
         */
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps the base shadow's own record, which getLastEvaluatedJavascript
            // in the bridge test reads.
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void clearScripts() {
        // Without this the static list would keep scripts from earlier tests, and the
        // scripts.get(0) check would see the wrong first script.
        ScriptLog.scripts.clear();
    }

    static DigitalChatActivity openAria() throws Exception {
        DigitalChatActivity chat = openCard(startApp(), "Aria");
        // The screen counts as ready once the stream manager is set and the time label shows
        // non-empty text.
        assertTrue(idleUntil(() -> chat.streamManager != null && chat.findViewById(R.id.timeText) != null
                && !((TextView) chat.findViewById(R.id.timeText)).getText().toString().isEmpty(), 5000));
        return chat;
    }

    @Test
    public void cardOpensPanelAndLoadsPageWithModelSettingsInUserAgent() throws Exception {
        StubServer server = server();
        JsonObject aria = server.getTools().get("tl_aria");
        DigitalChatActivity chat = openAria();

        assertEquals(View.GONE, chat.findViewById(R.id.maskView).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.characterPanel).getVisibility());
        assertEquals("Aria", ((TextView) chat.findViewById(R.id.nameText)).getText().toString());
        assertEquals(aria.get("tool_greeting").getAsString(), ((TextView) chat.findViewById(R.id.questionText)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recommendContainer).getVisibility());
        WebView web = chat.findViewById(R.id.webView);
        assertEquals(chat.getString(R.string.digital_human_url), shadowOf(web).getLastLoadedUrl());
        // The resource URL must point at the stub server's /digitalman path.
        assertEquals(server.getBaseUrl() + "/digitalman", shadowOf(web).getLastLoadedUrl());
        // The user agent begins with space-separated key/value settings drawn from the tool: model
        // id, background URL, speed, tone, volume and engine. The rest of the string follows after
        // the trailing space.
        assertTrue(web.getSettings().getUserAgentString().startsWith("modelId/aria-01 bgUrl/" + server.getBaseUrl()
                + "/static/aria_bg.png speed/50 tone/50 volume/80 engine/aria "));
    }

    @Test
    public void askStreamsAndStoresAnswerAndPageIsToldWhatToSay() throws Exception {
        StubServer server = server();
        DigitalChatActivity chat = openAria();
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("Sing me a song");
        chat.findViewById(R.id.sendButton).performClick();
        // An answerStatus of 0 on the last record marks a finished answer.
        assertTrue(idleUntil(() -> !chat.sending && chat.records.get(chat.records.size() - 1).getAnswerStatus() == 0, 15000));

        JsonObject call = server.getChatQuestions().get(server.getChatQuestions().size() - 1);
        // The digital chat asks with need_tts 2, where the voice room uses 1.
        assertEquals(2, call.get("need_tts").getAsInt());
        ChatRecordEntity stored = lastStored("tl_aria");
        assertEquals("Sing me a song", stored.getQuestion());
        assertEquals(0, (int) stored.getAnswerStatus());
        assertEquals(call.get("answer").getAsString(), stored.getAnswers().get(0).getAnswer());
        View row = lastRow(chat.findViewById(R.id.chatList));
        assertEquals(stored.getAnswers().get(0).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());

        // Before any speech, the first script tells the page that a new session starts.
        assertEquals("javascript:window.native.isNextSession('true')", ScriptLog.scripts.get(0));
        String prefix = "javascript:window.native.actuateDigital('";
        // Each piece drops the prefix and the trailing "')" (two characters), then undoes the
        // escaped quotes and backslashes. So actuateDigital('it\'s') yields "it's". Joined in
        // order, the pieces must equal the stored answer.
        String spoken = ScriptLog.scripts.stream().filter(s -> s.startsWith(prefix))
                .map(s -> s.substring(prefix.length(), s.length() - 2).replace("\\'", "'").replace("\\\\", "\\"))
                .collect(Collectors.joining());
        assertEquals(stored.getAnswers().get(0).getAnswer(), spoken);
    }

    @Test
    public void theNextQuestionReleasesTheReplyPlayerOfTheLastAnswer() throws Exception {
        DigitalChatActivity chat = openAria();
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("Sing me a song");
        chat.findViewById(R.id.sendButton).performClick();
        // The reply player is assigned once the answer has been handled.
        assertTrue(idleUntil(() -> !chat.sending && chat.replyTask != null, 15000));
        TtsPlayer reply = chat.replyTask;

        ((EditText) chat.findViewById(R.id.inputEditText)).setText("Tell me a joke");
        chat.findViewById(R.id.sendButton).performClick();
        // No idling follows the second send, so the release must happen on the send itself; a
        // shadow player reaches END only after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reply.player).getState());
    }

    @Test
    public void pageMessageReachesItsHandlerAndIsAnswered() throws Exception {
        DigitalChatActivity chat = openAria();
        WebView web = chat.findViewById(R.id.webView);
        // The page has loaded (Robolectric's WebView loads nothing itself).
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = chat.getAssets().open("WebViewJavascriptBridge.js")) {
            // The last script evaluated must be the whole bridge asset, unchanged.
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), shadowOf(web).getLastEvaluatedJavascript());
        }

        // What the injected script's callHandler sends through window.android.
        Object android = shadowOf(web).getJavascriptInterface("android");
        Method onActionEvent = android.getClass().getMethod("onActionEvent", String.class);
        // The page can call only methods that carry @JavascriptInterface; setAccessible lets
        // reflection invoke the method even if its class is not public.
        assertNotNull(onActionEvent.getAnnotation(JavascriptInterface.class));
        onActionEvent.setAccessible(true);
        // The bridge sends a JSON array of messages; this one asks for all handlers and supplies a
        // callbackId for the reply.
        onActionEvent.invoke(android, "[{\"handlerName\":\"jse_queryall\",\"callbackId\":\"cb_1_7\",\"data\":\"\"}]");
        assertTrue(idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleMessageFromNative("), 5000));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The reply echoes the callbackId as responseId and lists the registered handlers,
        // including both query handlers.
        assertTrue(answer.contains("\"responseId\":\"cb_1_7\""));
        assertTrue(answer.contains("\"handlers\":[") && answer.contains("\"jse_query\"") && answer.contains("\"jse_queryall\""));

        // This message has no callbackId and queries a handler name that is not registered, so the
        // answer reports supported false.
        onActionEvent.invoke(android, "[{\"handlerName\":\"jse_query\",\"data\":\"jse_unknown\"}]");
        assertTrue(idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("jse_unknown"), 5000));
        answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer.contains("\"handlerName\":\"jse_query\""));
        assertTrue(answer.contains("\"supported\":false"));
    }

    @Test
    public void starOnDailyCharacterTurnsItsIconOn() throws Exception {
        StubServer server = server();
        JsonObject aria = server.getTools().get("tl_aria");
        // Type 4 is the daily kind in these tests; the finally block restores type 2 for the
        // shared fixture.
        aria.addProperty("tool_type", 4);
        try {
            DigitalChatActivity chat = openAria();
            chat.findViewById(R.id.favoriteButton).performClick();
            assertTrue(idleUntil(() -> server.getFavourites(UserManager.getInstance().getIId()).contains("tl_aria"), 5000));
            // The star takes effect only after the server records the favourite, so the icon is
            // polled separately.
            assertTrue(idleUntil(() -> shadowOf(((ImageView) chat.findViewById(R.id.favoriteIcon)).getDrawable()).getCreatedFromResId() == R.drawable.dai_icon_star, 5000));
        } finally {
            aria.addProperty("tool_type", 2);
        }
    }

    @Test
    public void favouriteDailyCharacterFinishedTodayShowsOneNotice() throws Exception {
        StubServer server = server();
        JsonObject aria = server.getTools().get("tl_aria");
        aria.addProperty("tool_type", 4);
        server.getFavourites(UserManager.getInstance().getIId()).add("tl_aria");
        // Status 1 marks the daily character as finished today; together with the favourite it
        // should produce the notice.
        server.setToolStatus("tl_aria", 1);
        try {
            DigitalChatActivity chat = openCard(startApp(), "Aria");
            // Disabled input shows the screen has applied the finished state.
            assertTrue(idleUntil(() -> !chat.inputEditText.isEnabled(), 5000));
            String title = chat.getString(R.string.today_finished);
            long notices = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && TestHost.text(d.getWindow().getDecorView(), title) != null).count();
            // Only showing dialogs that contain the title are counted, and exactly one must be
            // found.
            assertEquals(1, notices);
        } finally {
            aria.addProperty("tool_type", 2);
            server.getToolStatus().remove("tl_aria");
            server.getFavourites(UserManager.getInstance().getIId()).remove("tl_aria");
        }
    }

    @Test
    public void leavingBeforeTheServiceConnectsStillUnbinds() throws Exception {
        MainActivity main = startApp();
        Application app = RuntimeEnvironment.getApplication();
        // An unbindable component makes the bind attempt fail, so the service never connects and
        // streamManager stays null.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ChatService.class));
        RecyclerView list = main.findViewById(R.id.recycler_tool_list);
        View[] card = new View[1];
        assertTrue(idleUntil(() -> (card[0] = rowWithText(list, "Aria")) != null, 10000));
        card[0].performClick();
        // Builds the chat screen from the intent the card click started, so the test controls its
        // lifecycle directly.
        ActivityController<DigitalChatActivity> chat = Robolectric.buildActivity(DigitalChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertNull(chat.get().streamManager);
        chat.pause().stop().destroy();
        // Even with no connection, destroying the screen must unbind exactly one service
        // connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
