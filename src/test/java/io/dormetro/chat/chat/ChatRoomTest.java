package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import app.chat2.ChatRecordStore;
import io.dormetro.chat.R;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import stub.server.StubServer;

/** The chat room opened from the tabs: what it shows, asking, streaming, storing and failing. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    @Test
    public void cardOpensRoomWithGreetingRecommendationsFavouriteAndHeat() throws Exception {
        StubServer server = server();
        JsonObject luna = server.getTools().get("tl_luna");
        ChatRoomActivity room = openCard(startApp(), "Luna");
        assertTrue(idleUntil(() -> room.historyLoaded, 5000));

        assertEquals("Luna", text(room, R.id.title_view));
        assertEquals(luna.get("tool_greeting").getAsString(), text(room, R.id.recommend));
        assertEquals(View.VISIBLE, room.findViewById(R.id.heat_layout).getVisibility());
        assertEquals("12.8K", text(room, R.id.heat_text));
        assertEquals(View.VISIBLE, room.findViewById(R.id.collect_layout).getVisibility());
        assertEquals(R.drawable.icon_fav_no, shadowOf(((ImageView) room.findViewById(R.id.favorite_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, room.findViewById(R.id.list_recommend).getVisibility());
        String first = luna.getAsJsonArray("recommended_question").get(0).getAsJsonObject()
                .getAsJsonArray("recommended").get(0).getAsString();
        View suggestion = rowWithText(room.findViewById(R.id.recycler_recommend), first);
        assertNotNull(suggestion);
        suggestion.performClick();
        assertEquals(first, ((EditText) room.findViewById(R.id.edit_view)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.list_recommend).getVisibility());
    }

    @Test
    public void historyRowOpensRoomWithHistoryAndClearsUnreadMark() throws Exception {
        MainActivity main = startApp();
        main.selectTab(3);
        RecyclerView chats = main.findViewById(R.id.chat_list);
        String name = server().assistant.get("tool_name").getAsString();
        View[] row = new View[1];
        assertTrue(idleUntil(() -> (row[0] = rowWithText(chats, name)) != null
                && row[0].findViewById(R.id.badge_text).getVisibility() == View.VISIBLE, 10000));
        row[0].findViewById(R.id.container).performClick();
        ChatRoomActivity room = launchChat();
        assertTrue(idleUntil(() -> room.historyLoaded, 5000));

        ChatRecordEntity accost = lastStored(room.toolId);
        View shown = lastRow(room.findViewById(R.id.list_records));
        assertEquals(accost.getAnswers().get(0).getAnswer(), ((TextView) shown.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_question).getVisibility());
        assertEquals(name, text(room, R.id.title_view));

        room.onBackPressed();
        assertTrue(room.isFinishing());
        main.selectTab(0);
        main.selectTab(3);
        assertTrue(idleUntil(() -> rowWithText(chats, name).findViewById(R.id.badge_text).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void askStoresQuestionStreamsAnswerAndStoresItDone() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Chef Marco");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));

        send(room, "What is 6 * 7?");
        ChatRecordEntity asked = lastStored("tl_marco");
        assertEquals("What is 6 * 7?", asked.getQuestion());
        assertTrue(idleUntil(() -> answered(room), 15000));

        JsonObject call = server.getChatQuestions().get(server.getChatQuestions().size() - 1);
        assertEquals("tl_marco", call.get("tool_id").getAsString());
        assertEquals(0, call.get("need_tts").getAsInt());
        ChatRecordEntity stored = lastStored("tl_marco");
        assertEquals(0, (int) stored.getAnswerStatus());
        assertEquals(call.get("question_id").getAsString(), stored.getQuestionId());
        assertEquals(call.get("answer").getAsString(), stored.getAnswers().get(0).getAnswer());
        assertTrue(stored.getAnswers().get(0).getAnswer().contains("= 42"));
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(stored.getAnswers().get(0).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void answerStillShowsWhenMainThreadCatchesUpAfterStreamWasSaved() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Chef Marco");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        int calls = server.getChatQuestions().size();
        send(room, "What is 9 - 4?");
        // The main thread is busy (not idled) while the whole answer streams in and is saved.
        long end = System.currentTimeMillis() + 15000;
        while (server.getChatQuestions().size() == calls || savedStatus("tl_marco") != 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        Thread.sleep(500);
        assertTrue(idleUntil(() -> answered(room), 10000));
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(lastStored("tl_marco").getAnswers().get(0).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void failedRequestMarksRowFailed() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Coach Kim");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        server.getDeletedTools().add("tl_kim");
        try {
            send(room, "Are you there?");
            assertTrue(idleUntil(() -> !room.sending && room.records.get(room.records.size() - 1).getAnswerStatus() == 1, 10000));
        } finally {
            server.getDeletedTools().remove("tl_kim");
        }
        assertEquals(1, (int) lastStored("tl_kim").getAnswerStatus());
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(View.VISIBLE, row.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.answer_container).getVisibility());
    }

    @Test
    public void finishedOrForbiddenStatusStopsInput() throws Exception {
        StubServer server = server();
        MainActivity main = startApp();
        server.setToolStatus("tl_sage", 1);
        try {
            ChatRoomActivity finished = openCard(main, "Professor Sage");
            assertTrue(idleUntil(() -> finished.fromCharacterCreate, 5000));
            assertStopped(finished, R.string.create_task_hint_forbidden);
            server.setToolStatus("tl_sage", 3);
            ChatRoomActivity forbidden = openCard(main, "Professor Sage");
            assertTrue(idleUntil(() -> forbidden.fromCharacterCreate, 5000));
            assertStopped(forbidden, R.string.tool_forbidden);
        } finally {
            server.getToolStatus().remove("tl_sage");
        }
    }

    /** The stored status of the latest record, read off the main thread so the main looper stays still. */
    static int savedStatus(String toolId) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                ChatRecordStore.Companion.findLatestRecord(RuntimeEnvironment.getApplication(), toolId).getAnswerStatus()).get();
    }

    static void assertStopped(ChatRoomActivity room, int hint) {
        EditText edit = room.findViewById(R.id.edit_view);
        assertFalse(edit.isEnabled());
        assertEquals(room.getString(hint), edit.getHint().toString());
        assertEquals(View.GONE, room.findViewById(R.id.send_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.collect_layout).getVisibility());
    }

    static void send(ChatRoomActivity room, String question) {
        ((EditText) room.findViewById(R.id.edit_view)).setText(question);
        room.findViewById(R.id.send_layout).performClick();
    }

    static boolean answered(ChatRoomActivity room) {
        return !room.sending && room.records.get(room.records.size() - 1).getAnswerStatus() == 0;
    }

    static String text(ChatRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
