/*
 * Drives the assistant tab (RecommendFragment) of the main screen against the test server: picking
 * a suggestion, sending it, the spacing decorations of suggestions and groups, and a failed load
 * followed by a reload. Each test opens MainActivity, clicks the assistant tab button and waits
 * for the server's questions to appear before acting. Tests that change the server's assistant
 * answers put them back in a finally block, so later tests see the ordinary questions.
 * groupIconsIn ends the layout tests by waiting for the group icons.
 */
package io.dormetro.chat.tabs;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.tabs.Tabs.fragment;
import static io.dormetro.chat.TestHost.openMain;
import static io.dormetro.chat.TestHost.row;
import static io.dormetro.chat.tabs.Tabs.startedActivity;
import static io.dormetro.chat.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.list.RecommendFragment;
import io.dormetro.chat.R;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.DigitalChatActivity;
import io.dormetro.chat.main.MainActivity;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AssistantTabTest {

    @Test
    public void suggestionFillsInputAndSendOpensChatRoom() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_assistant).performClick();
        View page = fragment(main, RecommendFragment.class).getView();
        // Both a suggestion and the group title "Everyday" must be on screen before rows are
        // clicked.
        assertTrue(idleUntil(() -> text(page, "What is 12 * 7?") != null && text(page, "Everyday") != null, 10000));

        // row climbs from the matching text view to its clickable row. Clicking it copies the
        // question into et_input, as the next assertion checks.
        row(text(page, "What is 12 * 7?")).performClick();
        assertEquals("What is 12 * 7?", ((EditText) page.findViewById(R.id.et_input)).getText().toString());
        page.findViewById(R.id.ll_send_img).performClick();

        // startedActivity asserts that the next started intent targets ChatRoomActivity and
        // returns its "parameter" bundle. The question travels as key_input_content and the tool
        // id as "assistant".
        Bundle extras = startedActivity(ChatRoomActivity.class);
        assertEquals("What is 12 * 7?", extras.getString("key_input_content"));
        assertEquals("assistant", extras.getString("key_tool_id"));
        // Sending also empties the input box.
        assertEquals(0, ((EditText) page.findViewById(R.id.et_input)).getText().length());
    }

    @Test
    public void theFirstSuggestionOfAGroupHasTheNarrowerTopGap() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_assistant).performClick();
        View page = fragment(main, RecommendFragment.class).getView();
        assertTrue(idleUntil(() -> text(page, "What time is it?") != null, 10000));
        View first = row(text(page, "What time is it?"));
        RecyclerView suggestions = (RecyclerView) first.getParent();
        // "What time is it?" opens its group and gets the dp_6 top gap. "What is 12 * 7?" is a
        // later suggestion and gets the wider dp_13.
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.dp_6), suggestions.getLayoutManager().getTopDecorationHeight(first));
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.dp_13), suggestions.getLayoutManager().getTopDecorationHeight(row(text(page, "What is 12 * 7?"))));
        groupIconsIn(page);
    }

    @Test
    public void groupsAreSpacedByTheGapAndTheLastByTheEndSpace() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_assistant).performClick();
        View page = fragment(main, RecommendFragment.class).getView();
        RecyclerView groups = page.findViewById(R.id.rv_recommend);
        assertTrue(idleUntil(() -> text(page, "Everyday") != null, 10000));
        // Only adapter positions 0 and 1 are measured. Position 0 must end with gen_RecItemGap,
        // and position 1, as the last group, with gen_Rec2.
        int[] bottoms = new int[2];
        for (int i = 0; i < 2; i++) {
            // Scrolling and idling the main looper lays the row out first.
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
            // reading its itemView would then throw.
            groups.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            bottoms[i] = groups.getLayoutManager().getBottomDecorationHeight(groups.findViewHolderForAdapterPosition(i).itemView);
        }
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.gen_RecItemGap), bottoms[0]);
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.gen_Rec2), bottoms[1]);
        groupIconsIn(page);
    }

    /** Waits for the shown groups' icons, so that no load is still running when the test ends. */
    private static void groupIconsIn(View page) throws InterruptedException {
        RecyclerView groups = page.findViewById(R.id.rv_recommend);
        // The condition passes only when every attached group row's icon has a drawable. If any
        // icon is still empty, the condition returns false and the wait goes on.
        assertTrue(idleUntil(() -> {
            for (int i = 0; i < groups.getChildCount(); i++) {
                if (((ImageView) groups.getChildAt(i).findViewById(R.id.icon)).getDrawable() == null) return false;
            }
            return true;
        }, 5000));
    }

    @Test
    public void failedLoadShowsReloadAndADigitalAssistantSendsToDigitalChat() throws Exception {
        StubServer server = server();
        // Keeps the readable question list so it can be restored both for the reload and in
        // finally.
        JsonElement questions = server.assistant.get("recommended_question");
        // an answer the app cannot read fails the load
        server.assistant.addProperty("recommended_question", "unreadable");
        try {
            MainActivity main = openMain();
            main.findViewById(R.id.main_tab_assistant).performClick();
            View page = fragment(main, RecommendFragment.class).getView();
            // ll_empty becoming visible is the failed-load state, and its tv_reload is the retry.
            assertTrue(idleUntil(() -> page.findViewById(R.id.ll_empty).isShown(), 10000));

            // The questions are restored and a digital_model with model_type "H5-SDK" is added
            // before the retry. With that model, the reload succeeds and sending goes to
            // DigitalChatActivity instead of ChatRoomActivity.
            server.assistant.add("recommended_question", questions);
            server.assistant.add("digital_model", JsonParser.parseString("{\"model_type\":\"H5-SDK\",\"model_id\":\"aide-01\"}"));
            page.findViewById(R.id.tv_reload).performClick();
            assertTrue(idleUntil(() -> text(page, "Who are you?") != null, 10000));
            assertTrue(!page.findViewById(R.id.ll_empty).isShown());

            row(text(page, "Who are you?")).performClick();
            page.findViewById(R.id.ll_send_img).performClick();
            startedActivity(DigitalChatActivity.class);
        } finally {
            // Runs even when an assertion fails. Setting digital_model to JSON null means later
            // tests load without a digital model.
            server.assistant.add("recommended_question", questions);
            server.assistant.add("digital_model", JsonNull.INSTANCE);
        }
    }
}
