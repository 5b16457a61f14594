/*
 * Drives the character creation flow end to end on Robolectric against the stub server from
 * `TestHost`. A run goes from the main screen or a chat room, through step one (avatar, name,
 * gender, description, tone, setting), to step two (greeting, first question, visibility), and
 * ends at the server's created or updated tool. The helpers at the top of the class give a filled
 * step one, a step one opened from the create tab, and the character list under "My characters".
 * The tests also cover the checks on step one, the agreement and nickname prompts on submit, the
 * copying of an edit into stored chat records, and the back buttons.
 */
package io.dormetro.chat.create;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.TestHost.*;
import static io.dormetro.chat.create.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ChatCache;
import app.dialog.MessageDialog;
import app.file.FileUtils2;
import app.ui.dialog.TipDialog;
import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.character.activity.CreateCharacterStepTwoActivity;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.main.MainActivity;
import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateCharacterTest {

    /** Fills step one's fields (the avatar aside) with a character of this name. */
    static void fillStepOne(CreateCharacterActivity one, String name) throws Exception {
        // The tone chips arrive after loading, with "Others" always added as the last chip, so
        // more than one child means real tones are present; the first chip is then picked below.
        assertTrue(idleUntil(() -> one.toneContainer.getChildCount() > 1, 5000));
        ((EditText) one.findViewById(R.id.name_input)).setText(name);
        one.findViewById(R.id.gender_option_1_layout).performClick();
        ((EditText) one.findViewById(R.id.description_input)).setText("A sea captain");
        one.toneContainer.getChildAt(0).findViewById(R.id.tone_chip).performClick();
        ((EditText) one.findViewById(R.id.setting_input)).setText("Lives in a submarine.");
    }

    /** Step one, opened from the main screen's create tab. */
    static CreateCharacterActivity fromCreateTab() throws Exception {
        // `openMain` launches the app; the create tab then starts step one, which `started` checks
        // is the activity now running.
        openMain().findViewById(R.id.main_tab_create).performClick();
        return started(CreateCharacterActivity.class);
    }

    /** Selects the characters tab's "My characters" category and returns the character list. */
    static RecyclerView myCharacters(MainActivity main) throws Exception {
        View tabs = main.findViewById(R.id.recycler_category_list);
        // Category names come from the server after start, so the tab is polled for until its text
        // shows before it is clicked.
        assertTrue(idleUntil(() -> text(tabs, "My characters") != null, 8000));
        row(text(tabs, "My characters")).performClick();
        return main.findViewById(R.id.recycler_tool_list);
    }

    @Test
    public void createTabMakesCharacterWithPickedAvatarAndListsIt() throws Exception {
        // Marking the agreement as accepted and the nickname as submitted lets the submit go
        // straight through, without the prompts the add-card test walks through.
        StubServer server = server();
        MainActivity main = openMain();
        server.agreementAccepted.add(iid());
        server.getUser(iid()).nicknameSubmitted = true;

        main.findViewById(R.id.main_tab_create).performClick();
        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        one.findViewById(R.id.avatar_placeholder).performClick();
        // The picked PNG is over the size that triggers compression, so the avatar kept must be a
        // new file in the app's chat image directory, not the picked path.
        allowAndPick(one, bigPng());
        assertTrue(one.tool.getNewAvatarPath().startsWith(FileUtils2.getChatImageDir()));
        assertEquals(View.VISIBLE, one.findViewById(R.id.avatar_image).getVisibility());
        fillStepOne(one, "Captain Nemo");
        // Step one hands its filled tool on to step two, whose own fields finish the character.
        one.findViewById(R.id.tmimp_create_tool).performClick();

        CreateCharacterStepTwoActivity two = started(CreateCharacterStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.et_greeting_input)).setText("Ahoy!");
        ((EditText) two.findViewById(R.id.et_first_question)).setText("Where are we?");
        // Choosing public is expected to reach the server as an `is_open` of 1.
        two.findViewById(R.id.view_option_public).performClick();
        two.findViewById(R.id.tv_submit).performClick();

        // The tip dialog appears only once the create call has answered, so it serves as the
        // signal that the server now holds the new tool.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 8000));
        // `createdTools` lists ids in creation order, so its last entry is the tool this submit
        // made.
        JsonObject made = server.tools.get(server.createdTools.get(server.createdTools.size() - 1));
        assertEquals("Captain Nemo", made.get("tool_name").getAsString());
        assertEquals("Ahoy!", made.get("tool_greeting").getAsString());
        assertEquals(1, made.get("is_open").getAsInt());
        String avatar = made.get("tool_avatar_url").getAsString();
        // The stored avatar's key is the URL's last path segment with its last four characters
        // removed; for example ".../abc.jpg" gives "abc".
        byte[] uploaded = server.avatars.get(avatar.substring(avatar.lastIndexOf('/') + 1, avatar.length() - 4));
        assertEquals((byte) 0xFF, uploaded[0]); // the compressed JPEG, not the picked PNG

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(two.getString(R.string.vol_call_big_person_sub), ((TextView) tip.findViewById(R.id.tv_hint)).getText().toString());
        // Confirming the tip closes both steps and returns the main pager to its first page, where
        // the new character must appear in the list.
        tip.findViewById(R.id.tv_confirm).performClick();
        assertTrue(two.isFinishing() && one.isFinishing());
        assertEquals(0, main.pager.getCurrentItem());
        View list = main.findViewById(R.id.recycler_tool_list);
        assertTrue(idleUntil(() -> text(list, "Captain Nemo") != null, 8000));
    }

    @Test
    public void editMenuOpensCharacterAndAnEmptyNameShowsItsError() throws Exception {
        // The character is created through the server before the main screen opens, so the first
        // load of "My characters" already includes it.
        customCharacter("Sea Dog", "Hello");
        MainActivity main = openMain();
        RecyclerView list = myCharacters(main);
        assertTrue(idleUntil(() -> text(list, "Sea Dog") != null, 8000));
        // The row's favourite area opens a popup menu, and its edit entry opens step one filled
        // with the existing character.
        row(text(list, "Sea Dog")).findViewById(R.id.ll_fav).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_edit).performClick();

        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        EditText name = one.findViewById(R.id.name_input);
        // The form is filled asynchronously, so the test waits for the stored name before it
        // overwrites it.
        assertTrue(idleUntil(() -> "Sea Dog".contentEquals(name.getText()), 5000));
        // A name of only a space counts as empty: the error shows and step two is not started.
        name.setText(" ");
        one.findViewById(R.id.tmimp_create_tool).performClick();
        assertEquals(View.VISIBLE, one.findViewById(R.id.name_error).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Typing a valid name hides the error again at once, without another submit.
        name.setText("Sea Wolf");
        assertEquals(View.GONE, one.findViewById(R.id.name_error).getVisibility());
    }

    @Test
    public void addCardAsksForAgreementThenNicknameThenCreates() throws Exception {
        StubServer server = server();
        MainActivity main = openMain();
        // Clearing the agreement state and the nickname makes the submit meet both prompts, in
        // that order.
        server.agreementAccepted.remove(iid());
        server.agreementPrompted.remove(iid());
        server.getUser(iid()).nicknameSubmitted = false;
        int made = server.createdTools.size();

        RecyclerView list = myCharacters(main);
        // The first row of "My characters" is the add card, shown before any character, and
        // tapping it opens the same step one as the create tab.
        assertTrue(idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_add_card).isShown(), 5000));
        list.getChildAt(0).performClick();
        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        one.findViewById(R.id.avatar_placeholder).performClick();
        allowAndPick(one, bigPng());
        fillStepOne(one, "Ned's Parrot");
        one.findViewById(R.id.tmimp_create_tool).performClick();
        CreateCharacterStepTwoActivity two = started(CreateCharacterStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.et_greeting_input)).setText("Squawk!");
        two.findViewById(R.id.tv_submit).performClick();

        // -25: the agreement; its cancel button leaves the form open to submit again
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 5000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(two.getString(R.string.agreement_title_system), ((TextView) agreement.findViewById(R.id.dialog_title)).getText().toString());
        assertNotNull(text(agreement.getWindow().getDecorView(), two.getString(R.string.tool_agreement_warning)));
        agreement.findViewById(R.id.m_cancel).performClick();
        // Cancel only closes the dialog, so step two stays open and the second submit is possible.
        assertFalse(agreement.isShowing() || two.isFinishing());
        two.findViewById(R.id.tv_submit).performClick();

        // -27: a nickname first; once saved, the character is submitted again by itself
        assertTrue(idleUntil(() -> two.inputDialog != null && two.inputDialog.isShowing(), 5000));
        // The nickname dialog belongs to step two; saving it both sets the nickname on the server
        // and starts the create call again with no further tap.
        two.inputDialog.inputText.setText("Ned");
        two.inputDialog.rootView.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 8000));
        assertEquals("Ned", server.getUser(iid()).nickname);
        // Across two submits and the automatic retry, only one tool is created, and its author is
        // the nickname just saved.
        assertEquals(made + 1, server.createdTools.size());
        assertEquals("Ned", server.tools.get(server.createdTools.get(made)).get("author").getAsString());
    }

    @Test
    public void chatRoomEditButtonSavesChangesIntoTheCharactersRecords() throws Exception {
        // One stored chat record for the character lets the test check that an edit rewrites the
        // tool's name and greeting inside existing records.
        String id = customCharacter("Old Salt", "Hello");
        record(id, "Old Salt");
        MainActivity main = openMain();
        RecyclerView list = myCharacters(main);
        assertTrue(idleUntil(() -> text(list, "Old Salt") != null, 8000));
        row(text(list, "Old Salt")).performClick();
        Application app = RuntimeEnvironment.getApplication();
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        // Robolectric does not start services on its own, so the built service's binder is
        // registered here for the chat room's `bindService` to receive.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent(app, ChatService.class)));
        ChatRoomActivity room = started(ChatRoomActivity.class);
        // The edit button is shown only once the room has loaded the character, so it is polled
        // for before the click.
        assertTrue(idleUntil(() -> room.findViewById(R.id.collect_layout).isShown(), 5000));
        room.findViewById(R.id.collect_layout).performClick();

        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        EditText name = one.findViewById(R.id.name_input);
        assertTrue(idleUntil(() -> "Old Salt".contentEquals(name.getText()), 5000));
        name.setText("New Salt");
        one.findViewById(R.id.tmimp_create_tool).performClick();
        CreateCharacterStepTwoActivity two = started(CreateCharacterStepTwoActivity.class);
        EditText greeting = two.findViewById(R.id.et_greeting_input);
        // Step two is filled from the existing tool, so the old greeting shows before it is
        // replaced.
        assertEquals("Hello", greeting.getText().toString());
        greeting.setText("Ahoy there");
        two.findViewById(R.id.tv_submit).performClick();

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 8000));
        assertEquals("New Salt", server().tools.get(id).get("tool_name").getAsString());
        // The records are updated in the background after the server answers, so they are read
        // again on each poll; `get(0)` is the one record stored above. The checked
        // `InterruptedException` from `records` is wrapped because the condition cannot throw it.
        assertTrue(idleUntil(() -> {
            try {
                ChatRecordEntity r = records(id).get(0);
                return "New Salt".equals(r.getToolsName()) && "Ahoy there".equals(r.getGreeting());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }, 5000));
        // The open chat room's title follows the edit as well.
        assertEquals("New Salt", ((TextView) room.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void uncachedConfigLoadsTonesAndOthersSendsTheTypedToneWithTheSettingCutAtTheLimit() throws Exception {
        StubServer server = server();
        MainActivity main = openMain();
        // With no cached global config, step one must load the tones itself; the chip count is
        // then every server tone plus "Others".
        ChatCache.getInstance().setGlobalConfig(null); // as when the start could not get it
        main.findViewById(R.id.main_tab_create).performClick();
        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        assertTrue(idleUntil(() -> one.toneContainer.getChildCount() == server.tones.size() + 1, 5000));
        one.findViewById(R.id.avatar_placeholder).performClick();
        allowAndPick(one, bigPng());
        fillStepOne(one, "Grump");
        one.toneContainer.getChildAt(server.tones.size()).findViewById(R.id.tone_chip).performClick(); // "Others"
        one.findViewById(R.id.tmimp_create_tool).performClick();
        // "Others" with nothing typed is refused: the custom tone error shows, and the second
        // submit below is what reaches step two.
        assertEquals(View.VISIBLE, one.findViewById(R.id.custom_tone_error).getVisibility());

        ((EditText) one.findViewById(R.id.custom_tone_input)).setText("Grumpy");
        EditText setting = one.findViewById(R.id.setting_input);
        // A new char array is all `'\0'`, so the replace gives a string of 's' that is 20 over the
        // limit. If the limit were 100, 120 characters would be typed and the field would keep
        // 100.
        setting.setText(new String(new char[server.customToolSettingLimit + 20]).replace('\0', 's'));
        assertEquals(server.customToolSettingLimit, setting.length());
        one.findViewById(R.id.tmimp_create_tool).performClick();
        CustomBodyTool tool = started(CreateCharacterStepTwoActivity.class).customTool;
        assertEquals("Grumpy", tool.getToolTone());
        // A typed tone goes out as its text with an empty tone id, not as the id of any server
        // tone.
        assertEquals("", tool.getToolToneId());
    }

    @Test
    public void othersIsChosenAfterAnotherToneWasTappedOnAndOff() throws Exception {
        CreateCharacterActivity one = fromCreateTab();
        assertTrue(idleUntil(() -> one.toneContainer.getChildCount() > 1, 5000));
        // Tapping the same chip twice selects and then clears it. "Others" must still open its
        // input after that.
        one.toneContainer.getChildAt(0).findViewById(R.id.tone_chip).performClick();
        one.toneContainer.getChildAt(0).findViewById(R.id.tone_chip).performClick();
        one.toneContainer.getChildAt(one.toneContainer.getChildCount() - 1).findViewById(R.id.tone_chip).performClick(); // "Others"
        assertEquals(View.VISIBLE, one.findViewById(R.id.custom_tone_input).getVisibility());
    }

    @Test
    public void anEditedCustomToneIsSentWhenStepOneIsSubmittedAgain() throws Exception {
        CreateCharacterActivity one = fromCreateTab();
        one.findViewById(R.id.avatar_placeholder).performClick();
        allowAndPick(one, bigPng());
        fillStepOne(one, "Grump");
        one.toneContainer.getChildAt(one.toneContainer.getChildCount() - 1).findViewById(R.id.tone_chip).performClick(); // "Others"
        EditText custom = one.findViewById(R.id.custom_tone_input);
        custom.setText("Grumpy");
        one.findViewById(R.id.tmimp_create_tool).performClick();
        CreateCharacterStepTwoActivity two = started(CreateCharacterStepTwoActivity.class);
        assertEquals("Grumpy", two.customTool.getToolTone());

        // Step two's back button returns to step one, which is still alive, so its custom tone
        // field can be edited and submitted again.
        two.findViewById(R.id.common_tab_left_ll).performClick();
        custom.setText("Grouchy");
        one.findViewById(R.id.tmimp_create_tool).performClick();
        // The new step two must carry the edited tone, not the one sent by the first submit.
        assertEquals("Grouchy", started(CreateCharacterStepTwoActivity.class).customTool.getToolTone());
    }

    @Test
    public void backFromStepOneReturnsToTheCharactersTab() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_create).performClick();
        CreateCharacterActivity one = started(CreateCharacterActivity.class);
        // Step one's own back button finishes it without starting anything else and leaves the
        // main pager on its first page.
        one.findViewById(R.id.common_tab_left_ll).performClick();
        assertTrue(one.isFinishing());
        assertEquals(0, main.pager.getCurrentItem());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
