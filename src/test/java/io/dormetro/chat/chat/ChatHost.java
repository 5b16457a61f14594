package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ChatCache;
import app.chat2.ChatRecordStore;
import app.feedback.FeedbackPrefs;
import io.dormetro.chat.R;
import io.dormetro.chat.TestHost;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;

/** The host's part for the chat tests: start the app, open a chat from a tab, bind the service. */
final class ChatHost {
    static ChatService service;

    /** Starts the app from its splash screen to the main screen. */
    static MainActivity startApp() throws Exception {
        TestHost.server();
        // These singletons outlive the Application of one test: start from nothing stored.
        FeedbackPrefs.sInstance = null;
        ChatCache.getInstance().setFeedBacks(null);
        return TestHost.openMain();
    }

    /**
     * Taps the card of the named character on the characters tab and launches the screen it starts,
     * after giving bindService the real ChatService's binder (Robolectric gives none by itself).
     */
    static <T extends Activity> T openCard(MainActivity main, String toolName) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_tool_list);
        View[] card = new View[1];
        assertTrue(idleUntil(() -> (card[0] = rowWithText(list, toolName)) != null, 10000));
        card[0].performClick();
        return launchChat();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launchChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent(app, ChatService.class)));
        return (T) TestHost.launchStarted();
    }

    /** Lays the list out and returns the row (a direct child) that shows the text. */
    static View rowWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The last row of a chat list, laid out. */
    static View lastRow(RecyclerView list) {
        layout(list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** The stored records of a character, oldest first. */
    static List<ChatRecordEntity> stored(String toolId) {
        List<ChatRecordEntity> out = new ArrayList<>();
        boolean[] done = {false};
        ChatRecordStore.Companion.getRecordsByTool(RuntimeEnvironment.getApplication(), toolId, l -> {
            for (ChatRecordEntity e : l) {
                e.jsonToAnswerModel();
                e.jsonToAudioModel();
            }
            out.addAll(l);
            done[0] = true;
            return null;
        });
        try {
            assertTrue(idleUntil(() -> done[0], 5000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    static ChatRecordEntity lastStored(String toolId) {
        List<ChatRecordEntity> l = stored(toolId);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }
}
