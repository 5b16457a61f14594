/*
 * Checks that posting a ToolTypeModel on the default EventBus moves MainActivity's pager to the
 * page given as its first argument and selects the matching tab button.
 */
package io.dormetro.chat.tabs;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.openMain;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tool.model.ToolTypeModel;
import io.dormetro.chat.R;
import io.dormetro.chat.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void toolTypeEventSwitchesTheTab() throws Exception {
        MainActivity main = openMain();
        // Page 3 is the chats tab. Switching back to page 1 must select the assistant tab and
        // deselect chats.
        EventBus.getDefault().post(new ToolTypeModel(3, 1));
        assertTrue(idleUntil(() -> main.pager.getCurrentItem() == 3, 5000));
        assertTrue(main.findViewById(R.id.main_tab_chats).isSelected());
        EventBus.getDefault().post(new ToolTypeModel(1, 1));
        assertTrue(idleUntil(() -> main.pager.getCurrentItem() == 1, 5000));
        assertTrue(main.findViewById(R.id.main_tab_assistant).isSelected());
        assertTrue(!main.findViewById(R.id.main_tab_chats).isSelected());
    }
}
