/*
 * Robolectric tests of leaving the chat room. When chats with three characters have been recorded
 * for the same day, leaving fetches a questionnaire from the server and shows it in a popup.
 * Choosing an answer and a label and then submitting sends exactly one submission and swaps in a
 * thank-you view. The room finishes after a short delay. With too few chats, the back button
 * finishes the room at once, back on the chats tab, with no popup.
 */
package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static io.dormetro.chat.chat.ChatRoomTest.answered;
import static io.dormetro.chat.chat.ChatRoomTest.send;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.feedback.FeedbackPrefs;
import io.dormetro.chat.R;
import io.dormetro.chat.main.MainActivity;
import stub.server.StubServer;

/** Leaving the chat room: the exit questionnaire, when FeedbackPrefs lets it show. */
@RunWith(RobolectricTestRunner.class)
public class ChatExitTest {

    /**
     * The latest popup window the app showed, or null when none was shown.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void leavingAfterChatsWithThreeCharactersTodayShowsQuestionnaireThatSubmitsAndThanks() throws Exception {
        StubServer server = server();
        // startApp clears FeedbackPrefs and the cached feedback, so only the tools recorded here
        // count toward the three.
        MainActivity main = startApp();
        // Two other characters were chatted with earlier today; asking Luna makes three.
        FeedbackPrefs.getInstance().recordShownTool("tl_marco");
        FeedbackPrefs.getInstance().recordShownTool("tl_kim");
        ChatRoomActivity room = openCard(main, "Luna");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        send(room, "Good evening");
        assertTrue(idleUntil(() -> answered(room), 15000));

        // Leaving must fetch the questionnaire, as the request log shows, before the popup is
        // filled.
        room.onBackPressed();
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing(), 5000));
        assertTrue(server.getRequestLog().contains("GET /aichat/api/v1/feedback/qnr/info"));
        View dialog = popup().getContentView();
        assertEquals("How was your chat?", ((TextView) dialog.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("Great", ((TextView) dialog.findViewById(R.id.tv_answer_1)).getText().toString());
        dialog.findViewById(R.id.ll_answer_1).performClick();
        ViewGroup labels = dialog.findViewById(R.id.fl_labels);
        assertEquals(3, labels.getChildCount());
        labels.getChildAt(0).findViewById(R.id.ll_label).performClick();
        // Counted before submitting, so this test's submission is the one at index before.
        int before = server.getFeedbackSubmissions().size();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> server.getFeedbackSubmissions().size() == before + 1, 5000));

        JsonObject sent = server.getFeedbackSubmissions().get(before);
        assertEquals("1", sent.get("id").getAsString());
        JsonObject answer = sent.getAsJsonArray("answer").get(0).getAsJsonObject();
        assertEquals("1", answer.get("answer_id").getAsString());
        assertEquals("Helpful", answer.getAsJsonArray("labels").get(0).getAsString());
        // The popup's content changes from the questionnaire to the thank-you view, whose first
        // child shows feed_back_thank.
        assertTrue(idleUntil(() -> popup().getContentView() != dialog, 5000));
        assertEquals(room.getString(R.string.feed_back_thank), ((TextView) ((ViewGroup) popup().getContentView()).getChildAt(0)).getText().toString());
        // The room stays open while the thanks show; idleFor then advances the main looper's clock
        // by 600 ms, which is enough for it to finish.
        assertFalse(room.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(room.isFinishing());
    }

    @Test
    public void leavingWithoutEnoughChatsFinishesToChatsTabWithoutQuestionnaire() throws Exception {
        MainActivity main = startApp();
        ChatRoomActivity room = openCard(main, "Luna");
        assertTrue(idleUntil(() -> room.historyLoaded, 5000));
        // With no chats recorded today, leaving finishes the room and shows no popup.
        room.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertNull(popup());
        // Pager item 3 is the chats tab the main screen is left on.
        assertEquals(3, main.pager.getCurrentItem());
    }
}
