/*
 * Tests the chats tab (ChatRecordFragment) against chat records written straight into
 * ChatRecordStore. save and clear write to or delete from the store and wait for its callback.
 * chats waits for the character list, because records saved without a name get it from there, and
 * then switches to the chats tab. The tests cover which record each row shows and where it sits,
 * unread badges, opening and deleting chats, ids where one is the start of another, and scrolling
 * after a cancelled swipe. Records keep their times above FUTURE, so they sort above anything the
 * app itself stored. Each test clears the ids it counts on first, since the database survives
 * between tests.
 */
package io.dormetro.chat.tabs;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.tabs.Tabs.fragment;
import static io.dormetro.chat.tabs.Tabs.item;
import static io.dormetro.chat.TestHost.openMain;
import static io.dormetro.chat.tabs.Tabs.startedActivity;
import static io.dormetro.chat.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.list.ChatRecordFragment;
import app.chat.list.ToolListFragment;
import app.chat2.ChatRecordStore;
import io.dormetro.chat.R;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.settings.SettingsActivity;
import io.zenvivo.base.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {
    // later than anything the app itself stores during the tests
    private static final long FUTURE = System.currentTimeMillis() + 86_400_000L;

    /** Stores a chat record as the chat room does (a character's name comes from the character list). */
    private static void save(String toolId, String name, int toolType, long time, String answer, int unread) throws InterruptedException {
        ChatRecordEntity record = new ChatRecordEntity();
        record.setToolsId(toolId);
        record.setToolsName(name);
        record.setToolsType(toolType);
        record.setIid(UserManager.getInstance().getIId());
        record.setQuestion("Hello");
        // A single answer whose id is "a" plus the record's time. answerModelToJson follows
        // setAnswers, as in the chat room.
        record.setAnswers(Collections.singletonList(new RecordAnswer("a" + time, answer, 0)));
        record.answerModelToJson();
        record.setCreateTime(time);
        // unread becomes the record's new status. The tab's badge counts records saved with 1.
        record.setNewStatus(unread);
        record.setFavorite(0);
        boolean[] saved = new boolean[1];
        ChatRecordStore.Companion.saveRecord(RuntimeEnvironment.getApplication(), record, () -> {
            saved[0] = true;
            return null;
        });
        // saveRecord finishes asynchronously. Waiting on the callback ensures the record is stored
        // before the tab loads its list.
        assertTrue(idleUntil(() -> saved[0], 5000));
    }

    /** Drops what other tests stored for the character (the database lives on across tests). */
    public static void clear(String toolId) throws InterruptedException {
        boolean[] done = new boolean[1];
        ChatRecordStore.Companion.deleteRecordsByTool(RuntimeEnvironment.getApplication(), toolId, () -> {
            done[0] = true;
            return null;
        });
        assertTrue(idleUntil(() -> done[0], 5000));
    }

    /** Opens the chats tab once the character list (which names the records) has loaded. */
    private static View chats(MainActivity main) throws InterruptedException {
        View characters = fragment(main, ToolListFragment.class).getView();
        // Without this wait, rows for records saved with a null name could not show names such as
        // "Chef Marco".
        assertTrue(idleUntil(() -> text(characters, "Luna") != null, 10000));
        main.findViewById(R.id.main_tab_chats).performClick();
        return fragment(main, ChatRecordFragment.class).getView();
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsNewestRecordPerCharacterAssistantFirstWithUnreadBadge() throws Exception {
        MainActivity main = openMain();
        save("assistant", "Aide", 1, FUTURE - 5000, "Assistant answer", 0);
        // Clearing tl_marco first leaves exactly the two records below, so the badge can only
        // count those.
        clear("tl_marco");
        save("tl_marco", null, 2, FUTURE, "Older pasta tip", 1);
        // Two unread records for tl_marco: the row must show the newer text, and the badge must
        // show 2, one per unread record.
        save("tl_marco", null, 2, FUTURE + 1000, "Newest pasta tip", 1);
        save("tl_kim", null, 2, FUTURE + 2000, "Stretch first", 0);
        View page = chats(main);
        RecyclerView list = page.findViewById(R.id.chat_list);
        assertTrue(idleUntil(() -> item(list, "Newest pasta tip") != null && item(list, "Chef Marco") != null, 10000));

        // The assistant's record is older (FUTURE - 5000) than the others, yet it must sit at
        // adapter position 0.
        list.scrollToPosition(0);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        assertEquals("Assistant answer", label(list.findViewHolderForAdapterPosition(0).itemView, R.id.message_text));
        View marco = item(list, "Chef Marco");
        assertEquals("Newest pasta tip", label(marco, R.id.message_text));
        assertEquals("2", label(marco, R.id.badge_text));
        assertTrue(marco.findViewById(R.id.badge_text).isShown());
        View kim = item(list, "Coach Kim");
        assertTrue(!kim.findViewById(R.id.badge_text).isShown());
        // Kim's record (FUTURE + 2000) is newer than Marco's newest (FUTURE + 1000), so below the
        // assistant Kim's row comes first.
        assertTrue(list.getChildAdapterPosition(kim) < list.getChildAdapterPosition(marco));
    }

    @Test
    public void tappingARowOpensTheChatItsDeleteRemovesTheRecordsAndLanguageOpensSettings() throws Exception {
        MainActivity main = openMain();
        save("tl_sage", null, 4, FUTURE, "In 1969 people walked on the Moon", 0);
        save("tl_sage", null, 4, FUTURE + 1000, "The pyramids took decades", 0);
        View page = chats(main);
        RecyclerView list = page.findViewById(R.id.chat_list);
        assertTrue(idleUntil(() -> item(list, "Professor Sage") != null, 10000));

        item(list, "Professor Sage").findViewById(R.id.container).performClick();
        assertEquals("tl_sage", startedActivity(ChatRoomActivity.class).getString("key_tool_id"));

        // Clicking content_view removes the row at once, without a wait. The store is then polled
        // until no tl_sage record is left, so both records went, not just the one shown.
        item(list, "Professor Sage").findViewById(R.id.content_view).performClick();
        assertTrue(item(list, "Professor Sage") == null);
        AtomicReference<List<ChatRecordEntity>> stored = new AtomicReference<>();
        assertTrue(idleUntil(() -> {
            ChatRecordStore.Companion.getRecordsByTool(RuntimeEnvironment.getApplication(), "tl_sage", r -> {
                stored.set(r);
                return null;
            });
            return stored.get() != null && stored.get().isEmpty();
        }, 5000));

        page.findViewById(R.id.change_language_layout).performClick();
        startedActivity(SettingsActivity.class);
    }

    @Test
    public void aChatWhoseIdIsPartOfAnotherChatsIdCountsShowsAndDeletesOnlyItsOwnRecords() throws Exception {
        MainActivity main = openMain();
        // ids the server gives created characters
        clear("ct_1");
        clear("ct_12");
        save("ct_1", "Robo", 3, FUTURE + 3000, "Beep", 0);
        save("ct_12", "Mira", 3, FUTURE + 4000, "Hi there", 1);
        View page = chats(main);
        RecyclerView list = page.findViewById(R.id.chat_list);
        // Only Mira's record is unread. A hidden badge on Robo's row shows that ct_12's unread
        // record is not counted for ct_1.
        assertTrue(idleUntil(() -> item(list, "Mira") != null && item(list, "Mira").findViewById(R.id.badge_text).isShown(), 10000));
        assertTrue(!item(list, "Robo").findViewById(R.id.badge_text).isShown());
        assertEquals(1, records("ct_1").size());

        // Deleting Robo's chat must empty ct_1 while ct_12 keeps its single record.
        item(list, "Robo").findViewById(R.id.content_view).performClick();
        assertTrue(idleUntil(() -> records("ct_1").isEmpty(), 5000));
        assertEquals(1, records("ct_12").size());
    }

    /** The stored records of a character, as its chat room loads them. */
    private static List<ChatRecordEntity> records(String toolId) {
        AtomicReference<List<ChatRecordEntity>> stored = new AtomicReference<>();
        ChatRecordStore.Companion.getRecordsByTool(RuntimeEnvironment.getApplication(), toolId, r -> {
            stored.set(r);
            return null;
        });
        try {
            assertTrue(idleUntil(() -> stored.get() != null, 5000));
        } catch (InterruptedException e) {
            // Turns an interrupted wait into an assertion failure, so records needs no throws
            // clause and can be called inside the idleUntil conditions above.
            throw new AssertionError(e);
        }
        return stored.get();
    }

    private static void touch(View list, long down, int n, int action, float x, float y) {
        // All events of one gesture share the down time, and event n is stamped down + 10 * n ms.
        // For example, the fifth move comes 50 ms after its ACTION_DOWN. Each event is recycled
        // once dispatched.
        MotionEvent e = MotionEvent.obtain(down, down + 10L * n, action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aSwipeCancelledByTheParentLeavesTheListScrollable() throws Exception {
        MainActivity main = openMain();
        // Fifteen rows give the list content to scroll. Their times start at FUTURE + 10000, above
        // the other tests' records.
        for (int i = 0; i < 15; i++) save("swipe_" + i, "Swipe " + i, 2, FUTURE + 10000 + i, "Row " + i, 0);
        View page = chats(main);
        RecyclerView list = page.findViewById(R.id.chat_list);
        assertTrue(idleUntil(() -> item(list, "Swipe 14") != null, 10000));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Half the first row's height puts the touch on the first row.
        float y = list.getChildAt(0).getHeight() / 2f;
        // a swipe to the left that the parent takes over
        touch(list, 1000, 0, MotionEvent.ACTION_DOWN, 200, y);
        // x goes 200, 175, 150, 125, 100: a 100-pixel swipe to the left over four moves.
        // ACTION_CANCEL then ends it, as when a parent intercepts.
        for (int i = 1; i <= 4; i++) touch(list, 1000, i, MotionEvent.ACTION_MOVE, 200 - 25 * i, y);
        touch(list, 1000, 5, MotionEvent.ACTION_CANCEL, 100, y);
        shadowOf(Looper.getMainLooper()).idle();
        // then a drag upwards
        float step = list.getHeight() / 10f;
        touch(list, 2000, 0, MotionEvent.ACTION_DOWN, 200, 9 * step);
        for (int i = 1; i <= 8; i++) touch(list, 2000, i, MotionEvent.ACTION_MOVE, 200, (9 - i) * step);
        touch(list, 2000, 9, MotionEvent.ACTION_UP, 200, step);
        shadowOf(Looper.getMainLooper()).idle();
        // A positive offset shows the drag scrolled the list, so the cancelled swipe left nothing
        // that blocks scrolling.
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }
}
