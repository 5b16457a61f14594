/*
 * Robolectric tests of what can be done with an answered chat: regenerating and paging answers,
 * like, dislike and clear reviews, favouriting, copying, sharing, and opening the edit screen of a
 * custom character. answeredRoom builds the common starting point by starting the app, opening a
 * character card, sending one question and waiting until it is answered. openOperations and
 * popupFor then reach the operation bar and the long-press popup of the newest row. Each test
 * compares what the screen shows with what the test server received and what ChatRecordStore keeps
 * for the tool id.
 */
package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static io.dormetro.chat.chat.ChatRoomTest.answered;
import static io.dormetro.chat.chat.ChatRoomTest.send;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.share.ChatShareActivity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

/** What can be done with an answer and the character in the chat room. */
@RunWith(RobolectricTestRunner.class)
public class ChatAnswerTest {

    /** Opens the named character's card and has one question answered. */
    static ChatRoomActivity answeredRoom(String name, String question) throws Exception {
        // openCard needs the main screen that startApp returns; the room takes questions only once
        // its stream manager exists and its history has loaded.
        ChatRoomActivity room = openCard(startApp(), name);
        assertTrue(idleUntil(() -> room.streamManager != null && room.historyLoaded, 5000));
        send(room, question);
        // answered means sending is over and the last record has status 0.
        assertTrue(idleUntil(() -> answered(room), 15000));
        return room;
    }

    /** The last row with its operation bar open (a tap on the answer opens it). */
    static View openOperations(ChatRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.list_records);
        // The last row is the newest record; lastRow lays the list out first so its children
        // exist.
        View row = lastRow(list);
        // The answer is tapped only when the bar is hidden, so an open bar is left as it is.
        if (row.findViewById(R.id.operation_layout).getVisibility() != View.VISIBLE) {
            row.findViewById(R.id.tv_answer).performClick();
            // Fetched again after the tap, because the list may bind a different child view for
            // the row.
            row = lastRow(list);
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.operation_layout).getVisibility());
        return row;
    }

    static View popupFor(ChatRoomActivity room) {
        lastRow(room.findViewById(R.id.list_records)).findViewById(R.id.tv_answer).performLongClick();
        // The long click must have shown a popup; Robolectric keeps the latest one on the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void regenerateAddsAnswerAndPagesBetweenAnswers() throws Exception {
        ChatRoomActivity room = answeredRoom("Luna", "How far is the Moon?");
        openOperations(room).findViewById(R.id.regenerate_btn).performClick();
        // Regenerating adds a second answer to the record at index 0 instead of adding a new
        // record.
        assertTrue(idleUntil(() -> answered(room) && room.records.get(0).getAnswers().size() == 2, 15000));

        // The stored record keeps both answers for the same question, and its first answer id
        // equals the one shown in the room.
        ChatRecordEntity stored = lastStored("tl_luna");
        assertEquals(2, stored.getAnswers().size());
        assertEquals("How far is the Moon?", stored.getQuestion());
        assertEquals(room.records.get(0).getAnswers().get(0).getAnswerId(), stored.getAnswers().get(0).getAnswerId());
        View row = openOperations(room);
        // Page text reads current/total: 1/2 at first, 2/2 after next (showing the second stored
        // answer), and 1/2 again after prev.
        assertEquals("1/2", ((TextView) row.findViewById(R.id.tv_page)).getText().toString());
        row.findViewById(R.id.next_btn).performClick();
        assertEquals("2/2", ((TextView) row.findViewById(R.id.tv_page)).getText().toString());
        assertEquals(stored.getAnswers().get(1).getAnswer(), ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
        row.findViewById(R.id.prev_btn).performClick();
        assertEquals("1/2", ((TextView) row.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void likeDislikeAndClearAreSentAndKeptOnRecord() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = answeredRoom("Luna", "What is 12 + 30?");
        String answerId = room.records.get(0).getAnswers().get(0).getAnswerId();
        // Review values: 1 like, -1 dislike, 0 cleared; each pass checks the server, the room's
        // record, the store and the review row.
        int[] steps = {1, -1, 0};
        for (int review : steps) {
            // Clearing taps the visible review row directly; like and dislike need the operation
            // bar opened first.
            View row = review == 0 ? lastRow(room.findViewById(R.id.list_records)) : openOperations(room);
            row.findViewById(review == 1 ? R.id.like_btn : review == -1 ? R.id.dislike_btn : R.id.review_layout).performClick();
            // The server's up_or_down for this answer and the room's in-memory review must both
            // equal the step's value.
            assertTrue(idleUntil(() -> server.getReviews().containsKey(answerId)
                    && server.getReviews().get(answerId).get("up_or_down").getAsInt() == review
                    && room.records.get(0).getAnswers().get(0).getReview() == review, 5000));
            assertEquals("tl_luna", server.getReviews().get(answerId).get("tool_id").getAsString());
            assertTrue(idleUntil(() -> lastStored("tl_luna").getAnswers().get(0).getReview() == review, 5000));
            View shown = lastRow(room.findViewById(R.id.list_records)).findViewById(R.id.review_layout);
            // The review row is hidden only when the review is cleared.
            assertEquals(review == 0 ? View.GONE : View.VISIBLE, shown.getVisibility());
        }
    }

    @Test
    public void favouriteIsSentAndKeptOnRecords() throws Exception {
        StubServer server = server();
        ChatRoomActivity room = answeredRoom("Chef Marco", "What is 2 + 2?");
        room.findViewById(R.id.collect_layout).performClick();
        // favoriteState becomes 1, the server lists tl_marco for this device, and the icon
        // switches to icon_fav_yes.
        assertTrue(idleUntil(() -> room.favoriteState == 1, 5000));
        assertTrue(server.getFavourites(UserManager.getInstance().getIId()).contains("tl_marco"));
        assertEquals(R.drawable.icon_fav_yes, shadowOf(((ImageView) room.findViewById(R.id.favorite_icon)).getDrawable()).getCreatedFromResId());
        // At least one record must be stored, and every stored record of the character must carry
        // favorite 1, not just the newest.
        assertTrue(idleUntil(() -> {
            List<ChatRecordEntity> stored = stored("tl_marco");
            return !stored.isEmpty() && stored.stream().allMatch(r -> r.getFavorite() == 1);
        }, 5000));
    }

    @Test
    public void copyPutsAnswerOnClipboard() throws Exception {
        ChatRoomActivity room = answeredRoom("Luna", "Who are you?");
        popupFor(room).findViewById(R.id.copy_row).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(room.records.get(0).getAnswers().get(0).getAnswer(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOpensShareScreenForAnswer() throws Exception {
        ChatRoomActivity room = answeredRoom("Luna", "Tell me about Mars");
        // update_row is the popup entry that starts ChatShareActivity for the answered record.
        popupFor(room).findViewById(R.id.update_row).performClick();
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatShareActivity.class.getName(), share.getComponent().getClassName());
        // The record travels as a Serializable under key_chat_record inside the "parameter"
        // bundle.
        ChatRecordEntity sent = (ChatRecordEntity) share.getBundleExtra("parameter").getSerializable("key_chat_record");
        assertEquals(room.records.get(0).getAnswers().get(0).getAnswer(), sent.getAnswers().get(0).getAnswer());
    }

    @Test
    public void editButtonOfCustomCharacterOpensCreateScreen() throws Exception {
        ChatRoomActivity room = openCard(startApp(), "Pixel");
        // For the custom character the collect button shows icon_edit, and tapping it opens the
        // create screen with key_tool_id tl_pixel.
        assertTrue(idleUntil(() -> room.findViewById(R.id.collect_layout).getVisibility() == View.VISIBLE, 5000));
        assertEquals(R.drawable.icon_edit, shadowOf(((ImageView) room.findViewById(R.id.favorite_icon)).getDrawable()).getCreatedFromResId());
        room.findViewById(R.id.collect_layout).performClick();
        Intent edit = shadowOf(room).getNextStartedActivity();
        assertEquals(CreateCharacterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("tl_pixel", edit.getBundleExtra("parameter").getString("key_tool_id"));
    }
}
