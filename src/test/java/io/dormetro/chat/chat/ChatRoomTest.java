/*
 * Robolectric tests of the chat room and ChatService against the test server. They cover what a
 * character card opens, opening history from the chats tab, and sending a question whose streamed
 * answer is stored. They also cover failures that mark the record with status 1, and a stored
 * record that has no answer. Further tests call the service directly for characters with nothing
 * stored, check EventBus registration and the SSETextView end notice, and check that input is
 * locked by tool status. Throughout, answer status 0 counts as done and 1 as failed; the helpers
 * at the end send questions, poll for an answer and read stored status off the main thread.
 */
package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static io.dormetro.chat.tabs.ChatsTabTest.clear;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.chat.ChatMessageQueue;
import app.chat.session.ChatMessageListener;
import app.chat2.ChatRecordStore;
import app.thread.TaskExecutor;
import io.dormetro.chat.R;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.customview.SSETextView;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.model.ChatResponse;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

/** The chat room opened from the tabs: what it shows, asking, streaming, storing and failing. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    @Test
    public void cardOpensRoomWithGreetingRecommendationsFavouriteAndHeat() throws Exception {
        StubServer server = server();
        // The server's definition of Luna supplies the expected greeting and the first recommended
        // question.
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
        // First question of the first recommended group; tapping it copies the text into the input
        // and hides the suggestion list.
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
        // The assistant's name finds its history row, which shows an unread badge until the chat
        // is opened.
        String name = server().assistant.get("tool_name").getAsString();
        View[] row = new View[1];
        assertTrue(idleUntil(() -> (row[0] = rowWithText(chats, name)) != null
                && row[0].findViewById(R.id.badge_text).getVisibility() == View.VISIBLE, 10000));
        // The tap goes to the row's container; launchChat gives bindService the ChatService binder
        // before starting the room.
        row[0].findViewById(R.id.container).performClick();
        ChatRoomActivity room = launchChat();
        assertTrue(idleUntil(() -> room.historyLoaded, 5000));

        // The newest stored record is the accost: it has an answer but no question, so the
        // question view is gone.
        ChatRecordEntity accost = lastStored(room.toolId);
        View shown = lastRow(room.findViewById(R.id.list_records));
        assertEquals(accost.getAnswers().get(0).getAnswer(), ((TextView) shown.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_question).getVisibility());
        assertEquals(name, text(room, R.id.title_view));

        room.onBackPressed();
        assertTrue(room.isFinishing());
        // Switching to another tab and back redraws the chats list, where the badge must now be
        // gone.
        main.selectTab(0);
        main.selectTab(3);
        assertTrue(idleUntil(() -> rowWithText(chats, name).findViewById(R.id.badge_text).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void askStoresQuestionStreamsAnswerAndStoresItDone() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Chef Marco");
        // Opening the room must also have started ChatService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));

        send(room, "What is 6 * 7?");
        // The question is stored at send time, before any answer arrives.
        ChatRecordEntity asked = lastStored("tl_marco");
        assertEquals("What is 6 * 7?", asked.getQuestion());
        assertTrue(idleUntil(() -> answered(room), 15000));

        // The server's newest chat call carries the tool id, need_tts 0 and the full streamed
        // answer, which the stored record must match.
        JsonObject call = server.getChatQuestions().get(server.getChatQuestions().size() - 1);
        assertEquals("tl_marco", call.get("tool_id").getAsString());
        assertEquals(0, call.get("need_tts").getAsInt());
        ChatRecordEntity stored = lastStored("tl_marco");
        assertEquals(0, (int) stored.getAnswerStatus());
        assertEquals(call.get("question_id").getAsString(), stored.getQuestionId());
        assertEquals(call.get("answer").getAsString(), stored.getAnswers().get(0).getAnswer());
        // The answer to 6 * 7 contains "= 42".
        assertTrue(stored.getAnswers().get(0).getAnswer().contains("= 42"));
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(stored.getAnswers().get(0).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void answerStillShowsWhenMainThreadCatchesUpAfterStreamWasSaved() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Chef Marco");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        // Baseline count, so the loop below can tell when the new chat call has arrived.
        int calls = server.getChatQuestions().size();
        send(room, "What is 9 - 4?");
        // The main thread is busy (not idled) while the whole answer streams in and is saved.
        long end = System.currentTimeMillis() + 15000;
        // Polls without running the main looper, so streaming and saving finish while main-thread
        // updates stay queued; the loop ends once the call is recorded and the latest stored
        // status is 0.
        while (server.getChatQuestions().size() == calls || savedStatus("tl_marco") != 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // Half a second more for background work before the queued main-thread work is run.
        Thread.sleep(500);
        // Only now does the main looper run, delivering the updates after the record was already
        // saved.
        assertTrue(idleUntil(() -> answered(room), 10000));
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(lastStored("tl_marco").getAnswers().get(0).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void failedRequestMarksRowFailed() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Coach Kim");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        // With tl_kim listed as deleted, the server fails the chat request; finally removes it for
        // later tests.
        server.getDeletedTools().add("tl_kim");
        try {
            send(room, "Are you there?");
            // Sending is over and the last record has status 1, the failed state.
            assertTrue(idleUntil(() -> !room.sending && room.records.get(room.records.size() - 1).getAnswerStatus() == 1, 10000));
        } finally {
            server.getDeletedTools().remove("tl_kim");
        }
        assertEquals(1, (int) lastStored("tl_kim").getAnswerStatus());
        View row = lastRow(room.findViewById(R.id.list_records));
        // A failed row keeps its loading layout visible and hides the answer container.
        assertEquals(View.VISIBLE, row.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.answer_container).getVisibility());
    }

    @Test
    public void errorStatusFromServerMarksRowFailed() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = openCard(startApp(), "Coach Kim");
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        // Without its route the server answers the chat call with 404.
        Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
        Object chat = routes.remove("/aichat/api/v1/dialog/chatSSE");
        try {
            send(room, "Are you there?");
            assertTrue(idleUntil(() -> !room.sending && room.records.get(room.records.size() - 1).getAnswerStatus() == 1, 10000));
        } finally {
            routes.put("/aichat/api/v1/dialog/chatSSE", chat);
        }
        assertEquals(1, (int) lastStored("tl_kim").getAnswerStatus());
    }

    @Test
    public void storedDoneRecordWithoutAnswerShowsItsQuestion() throws Exception {
        MainActivity main = startApp();
        // Removes tl_sage's stored records so the record saved below is the latest; it runs again
        // in finally.
        clear("tl_sage");
        ChatRecordEntity record = new ChatRecordEntity();
        record.setToolsId("tl_sage");
        record.setIid(UserManager.getInstance().getIId());
        record.setQuestion("Anyone there?");
        record.setCreateTime(System.currentTimeMillis());
        // Status 0 with no answer: a record marked done although nothing was answered.
        record.setAnswerStatus(0);
        AtomicBoolean saved = new AtomicBoolean();
        // The room is opened only after the save callback has set the flag.
        ChatRecordStore.Companion.saveRecord(RuntimeEnvironment.getApplication(), record, () -> { saved.set(true); return null; });
        assertTrue(idleUntil(saved::get, 5000));
        try {
            ChatRoomActivity room = openCard(main, "Professor Sage");
            assertTrue(idleUntil(() -> room.historyLoaded, 5000));
            View row = lastRow(room.findViewById(R.id.list_records));
            assertEquals("Anyone there?", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
            // With no answer there is no review row.
            assertEquals(View.GONE, row.findViewById(R.id.review_layout).getVisibility());
        } finally {
            clear("tl_sage");
        }
    }

    @Test
    public void answerForCharacterWithNothingStoredKeepsStreaming() throws Exception {
        StubServer server = server();
        startApp();
        StringBuilder heard = new StringBuilder();
        // Collects the start and every fragment; the test is done when the collected text equals
        // the server's answer for its last call.
        List<Throwable> crashes = askWithNothingStored("tl_sage", new Listener() {
            @Override
            public void onAnswerFragment(String id, ChatResponse response) {
                heard.append(response.getAnswer());
            }

            @Override
            public void onAnswerStarted(String id, ChatResponse response) {
                heard.append(response.getAnswer());
            }
        }, () -> !server.getChatQuestions().isEmpty() && heard.toString().equals(
                server.getChatQuestions().get(server.getChatQuestions().size() - 1).get("answer").getAsString()));
        // An empty list means no thread threw while the answer streamed.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void failedAnswerForCharacterWithNothingStoredEndsQuietly() throws Exception {
        startApp();
        boolean[] failed = new boolean[1];
        // The app's task pool, used below to tell when every submitted task has finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.INSTANCE.getExecutor();
        // The server knows no such character and answers with a failure.
        List<Throwable> crashes = askWithNothingStored("tl_gone", new Listener() {
            @Override
            public void onAnswerFailed(String id, boolean reresponse) {
                failed[0] = true;
            }
        }, () -> failed[0] && pool.getCompletedTaskCount() == pool.getTaskCount());
        assertEquals(List.of(), crashes);
    }

    /** Asks the chat service directly for a character with no stored record; returns what crashed off the main thread. */
    static List<Throwable> askWithNothingStored(String toolId, ChatMessageListener listener, BooleanSupplier done) throws Exception {
        // Clears stored records so the service finds none for this tool.
        clear(toolId);
        // Built directly rather than bound, so the test calls the service instance itself.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        service.addListener(listener);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions uncaught on any thread are collected in crashes; the previous handler is
        // restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            service.requestAnswer(null, toolId, "Hello", "", false, 0);
            // The wait ends on the done condition or on the first crash, whichever comes first.
            assertTrue(idleUntil(() -> done.getAsBoolean() || !crashes.isEmpty(), 10000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        return crashes;
    }

    /** A chat listener that ignores what it is not told otherwise. */
    static class Listener implements ChatMessageListener {
        @Override
        public void onAnswerFragment(String toolId, ChatResponse response) { }

        @Override
        public void onBreakText(String text) { }

        @Override
        public void onAnswerStarted(String toolId, ChatResponse response) { }

        @Override
        public void onAnswerFinished(String toolId) { }

        @Override
        public void onAnswerFailed(String toolId, boolean reresponse) { }
    }

    @Test
    public void destroyedServiceLeavesEventBus() {
        ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        // create registers the service with the default EventBus, and destroy must unregister it.
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void streamedTextEndNoticeStillArrivesAfterReset() throws Exception {
        SSETextView view = new SSETextView(RuntimeEnvironment.getApplication());
        boolean[] completed = new boolean[1];
        AtomicBoolean taken = new AtomicBoolean();
        // Overridden to signal when the polling thread has taken from the queue.
        ChatMessageQueue queue = new ChatMessageQueue() {
            @Override
            public ChatResponse takeAnswer() throws InterruptedException {
                ChatResponse answer = super.takeAnswer();
                taken.set(true);
                return answer;
            }
        };
        view.setSources(queue, new SSETextView.TextUpdateListener() {
            @Override
            public void onTextComplete() {
                completed[0] = true;
            }

            @Override
            public void onTextUpdated(String content) { }
        });
        // Polling runs on another thread; the loop below waits for its first take.
        view.startPolling();
        // The queue is empty and not paused, so the first pass posts the end notice; reset() waits for that pass.
        long end = System.currentTimeMillis() + 10000;
        while (!taken.get()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // After reset, running the main looper must still deliver onTextComplete.
        view.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed[0]);
    }

    @Test
    public void finishedOrForbiddenStatusStopsInput() throws Exception {
        StubServer server = server();
        MainActivity main = startApp();
        // Status 1 must show the create_task_hint_forbidden hint and status 3 the tool_forbidden
        // hint; finally removes the override.
        server.setToolStatus("tl_sage", 1);
        try {
            ChatRoomActivity finished = openCard(main, "Professor Sage");
            // The room is checked only once fromCharacterCreate is set.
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
        // Runs the store lookup on a new single thread and blocks for its result, so the main
        // looper is never run; a latest record must exist.
        return Executors.newSingleThreadExecutor().submit(() ->
                ChatRecordStore.Companion.findLatestRecord(RuntimeEnvironment.getApplication(), toolId).getAnswerStatus()).get();
    }

    /**
     * A stopped room disables the input with the given hint and hides both the send and collect
     * controls.
     */
    static void assertStopped(ChatRoomActivity room, int hint) {
        EditText edit = room.findViewById(R.id.edit_view);
        assertFalse(edit.isEnabled());
        assertEquals(room.getString(hint), edit.getHint().toString());
        assertEquals(View.GONE, room.findViewById(R.id.send_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.collect_layout).getVisibility());
    }

    static void send(ChatRoomActivity room, String question) {
        ((EditText) room.findViewById(R.id.edit_view)).setText(question);
        // The click sends whatever text the input holds.
        room.findViewById(R.id.send_layout).performClick();
    }

    static boolean answered(ChatRoomActivity room) {
        // Expects at least one record; sending over and status 0 on the last record counts as
        // answered.
        return !room.sending && room.records.get(room.records.size() - 1).getAnswerStatus() == 0;
    }

    static String text(ChatRoomActivity room, int id) {
        // The text of the TextView with this id.
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
