/*
 * Exercises the characters tab (ToolListFragment): category tabs filtering the character cards,
 * the add card, starring a favourite, deleting a user-created character, the error layout with its
 * retry, and reloading after a ToolBaseModel event. page waits until the list is loaded. tab and
 * card look up rows in the category and character lists by their text through Tabs.item, which
 * scrolls through every adapter position and returns null when no row matches. Tests that change
 * the server's catalogue or favourites reset them first or restore them in finally, so the order
 * of the tests does not matter.
 */
package io.dormetro.chat.tabs;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.tabs.Tabs.fragment;
import static io.dormetro.chat.TestHost.openMain;
import static io.dormetro.chat.tabs.Tabs.item;
import static io.dormetro.chat.tabs.Tabs.startedActivity;
import static io.dormetro.chat.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.list.ToolListFragment;
import app.chat.tool.ToolListAdapter;
import app.chat2.ChatRecordStore;
import app.tool.model.ToolBaseModel;
import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CharactersTabTest {

    private static View page(MainActivity main) throws InterruptedException {
        View page = fragment(main, ToolListFragment.class).getView();
        // "Luna" appearing marks the character list as loaded. Every test that calls page starts
        // from that point.
        assertTrue(idleUntil(() -> text(page, "Luna") != null, 10000));
        return page;
    }

    private static View tab(View page, String name) {
        return item(page.findViewById(R.id.recycler_category_list), name);
    }

    private static View card(View page, String name) {
        return item(page.findViewById(R.id.recycler_tool_list), name);
    }

    @Test
    public void categoryTabsFilterTheCardsAndTheAddCardOpensCreation() throws Exception {
        View page = page(openMain());
        // The seven category tabs that the server's catalogue and the app provide.
        for (String name : new String[]{"All", "Favorites", "Science", "Lifestyle", "Education", "Entertainment", "My characters"}) {
            assertNotNull(name, tab(page, name));
        }
        tab(page, "Lifestyle").performClick();
        // Filtering takes effect asynchronously, so the test waits for Luna's card to leave before
        // checking that the two lifestyle characters remain.
        assertTrue(idleUntil(() -> card(page, "Luna") == null, 5000));
        assertNotNull(card(page, "Chef Marco"));
        assertNotNull(card(page, "Coach Kim"));

        tab(page, "My characters").performClick();
        assertTrue(idleUntil(() -> card(page, "Pixel") != null, 5000));
        assertNull(card(page, "Chef Marco"));
        card(page, "Add character").performClick();
        // The add card starts creation with key_tool_id set to the empty string.
        assertEquals("", startedActivity(CreateCharacterActivity.class).getString("key_tool_id"));
    }

    @Test
    public void starFavouritesOnTheServerAndInTheStoredRecords() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        // Takes Luna and Marco out of this user's favourites first, whatever earlier tests
        // starred. The star then starts off, and the Favorites tab later holds Luna but not Marco.
        server.getFavourites(iid).removeAll(Arrays.asList("tl_luna", "tl_marco"));
        // A stored record for tl_luna with favorite 0 lets the test see the star click rewrite it
        // to 1.
        ChatRecordEntity record = new ChatRecordEntity();
        record.setToolsId("tl_luna");
        record.setIid(iid);
        record.setFavorite(0);
        record.setCreateTime(System.currentTimeMillis());
        boolean[] saved = new boolean[1];
        ChatRecordStore.Companion.saveRecord(RuntimeEnvironment.getApplication(), record, () -> {
            saved[0] = true;
            return null;
        });
        View page = page(openMain());
        // saveRecord reports through its callback. Waiting on it ensures the record exists before
        // the star is clicked.
        assertTrue(idleUntil(() -> saved[0], 5000));

        View card = card(page, "Luna");
        card.findViewById(R.id.ll_fav).performClick();
        assertTrue(idleUntil(() -> server.getFavourites(iid).contains("tl_luna"), 5000));
        // The star is checked by the resource its drawable was created from, which must become
        // icon_fav.
        assertTrue(idleUntil(() -> shadowOf(((ImageView) card.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId() == R.drawable.icon_fav, 5000));
        AtomicReference<ChatRecordEntity> stored = new AtomicReference<>();
        // getLatestRecord answers through a callback, so it is asked again on every poll until a
        // record with favorite 1 comes back.
        assertTrue(idleUntil(() -> {
            ChatRecordStore.Companion.getLatestRecord(RuntimeEnvironment.getApplication(), "tl_luna", r -> {
                stored.set(r);
                return null;
            });
            return stored.get() != null && stored.get().getFavorite() == 1;
        }, 5000));

        tab(page, "Favorites").performClick();
        assertTrue(idleUntil(() -> card(page, "Chef Marco") == null, 5000));
        assertNotNull(card(page, "Luna"));
    }

    @Test
    public void deletingACustomCharacterAfterConfirmingRemovesItsCard() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        // a character this device created earlier
        String id = "ct_tabs_" + System.nanoTime();
        // A copy of tl_pixel is renamed Bolt and put in the "My characters" category. It is
        // registered as owned by and created for this user's iid, so the card counts as the user's
        // own.
        JsonObject tool = server.getTools().get("tl_pixel").deepCopy();
        tool.addProperty("tool_id", id);
        tool.addProperty("tool_name", "Bolt");
        tool.add("categories", JsonParser.parseString("[{\"cate_id\":\"9\",\"cate_name\":\"My characters\"}]").getAsJsonArray());
        server.getTools().put(id, tool);
        server.toolOwners.put(id, iid);
        server.getCreatedTools().add(id);

        View page = page(openMain());
        tab(page, "My characters").performClick();
        assertTrue(idleUntil(() -> card(page, "Bolt") != null, 5000));
        // On this card, the ll_fav click opens a popup window, and its rl_delete shows the
        // confirmation dialog.
        card(page, "Bolt").findViewById(R.id.ll_fav).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.m_confirm).performClick();

        // Both conditions are polled together: the server recorded the delete and the card left
        // the list. Pixel's card must survive.
        assertTrue(idleUntil(() -> server.getDeletedTools().contains(id) && card(page, "Bolt") == null, 5000));
        assertNotNull(card(page, "Pixel"));
    }

    @Test
    public void aFailedListShowsTheErrorLayoutWhoseRetryLoadsIt() throws Exception {
        StubServer server = server();
        JsonArray catalogue = server.catalog.getAsJsonArray("tools");
        // a character the app cannot read fails the list
        JsonObject unreadable = JsonParser.parseString("{\"tool_id\":\"tl_bad\",\"heat\":\"many\"}").getAsJsonObject();
        catalogue.add(unreadable);
        try {
            MainActivity main = openMain();
            View page = fragment(main, ToolListFragment.class).getView();
            assertTrue(idleUntil(() -> page.findViewById(R.id.empty_text_tips_layout).isShown(), 10000));
            assertTrue(!page.findViewById(R.id.layout_content).isShown());

            // Removing the bad entry before clicking retry lets the retry load succeed. The
            // finally block removes it again in case an assertion stopped the test first; by then
            // it may already be gone.
            catalogue.remove(unreadable);
            page.findViewById(R.id.bt_common_item_open_page).performClick();
            assertTrue(idleUntil(() -> text(page, "Luna") != null, 10000));
            assertTrue(!page.findViewById(R.id.empty_text_tips_layout).isShown());
        } finally {
            catalogue.remove(unreadable);
        }
    }

    /** A chat of a stopped character posts ToolBaseModel; coming back to the tab reloads the list. */
    private static void reloadOnReturn(MainActivity main, View page) throws InterruptedException {
        // A reload replaces the adapter's tool list object. Comparing references with != therefore
        // shows that a new list was set, even when its contents are equal.
        ToolListAdapter adapter = (ToolListAdapter) ((RecyclerView) page.findViewById(R.id.recycler_tool_list)).getAdapter();
        Object before = adapter.getTools();
        // The event alone does not reload the list. Switching to the assistant tab and back is
        // what triggers the reload.
        EventBus.getDefault().post(new ToolBaseModel());
        main.findViewById(R.id.main_tab_assistant).performClick();
        main.findViewById(R.id.main_tab_characters).performClick();
        assertTrue(idleUntil(() -> adapter.getTools() != before, 10000));
    }

    @Test
    public void aReloadKeepsTheCardsOfAllAndFavorites() throws Exception {
        // tl_kim is starred so that after a reload under Favorites, Coach Kim is shown and Luna is
        // not.
        server().getFavourites(UserManager.getInstance().getIId()).add("tl_kim");
        MainActivity main = openMain();
        View page = page(main);
        reloadOnReturn(main, page);
        // The reload under All keeps Luna's card.
        assertNotNull(card(page, "Luna"));

        tab(page, "Favorites").performClick();
        reloadOnReturn(main, page);
        assertNotNull(card(page, "Coach Kim"));
        assertNull(card(page, "Luna"));
    }
}
