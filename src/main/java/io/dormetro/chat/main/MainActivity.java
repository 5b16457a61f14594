/*
 * initView builds the pager, wires each tab button and the page listener, then paints tab 0 as
 * selected. Clicks and ToolTypeModel events go through selectTab, which jumps without animation;
 * swipes reach showSelectedTab through the page listener. parseBundle passes the push ids on to
 * the push screen.
 */
package io.dormetro.chat.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.list.CharacterFragment;
import app.chat.list.ChatRecordFragment;
import app.chat.list.RecommendFragment;
import app.chat.list.ToolListFragment;
import app.tool.model.ToolTypeModel;
import base.BaseObject;
import io.dormetro.chat.R;
import io.dormetro.chat.push.PushLoadingActivity;
import io.zenvivo.base.mvvm.view.BaseActivity;

/**
 * The main screen: a pager of the four tabs (characters, assistant, create, chats) under a tab
 * bar. A ToolTypeModel event selects the tab at its type. The tabs react only through
 * setUserVisibleHint, so the adapter runs in that mode and all four pages stay alive.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab view ids in page order: an index here is the page position and the row of ICONS.
     */
    private static final int[] TABS = {R.id.main_tab_characters, R.id.main_tab_assistant, R.id.main_tab_create, R.id.main_tab_chats};
    /**
     * Per row, index 0 is the selected icon and index 1 the unselected one.
     */
    private static final int[][] ICONS = {
            {R.drawable.icon_main_tools, R.drawable.icon_main_tools_unselect},
            {R.drawable.icon_main_assistant, R.drawable.icon_main_assistant_unselect},
            {R.drawable.icon_main_create, R.drawable.icon_main_create_unselect},
            {R.drawable.icon_main_record, R.drawable.icon_main_record_unselect}};

    public ViewPager pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        pager = findViewById(R.id.main_pager);
        // A limit of TABS.length - 1, here 3, keeps all four pages attached however far the user
        // moves.
        pager.setOffscreenPageLimit(TABS.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Keep this order aligned with TABS, since a tab's index is its page position;
                // position 3 falls to default.
                switch (position) {
                    case 0:
                        return new ToolListFragment();
                    case 1:
                        return new RecommendFragment();
                    case 2:
                        return new CharacterFragment();
                    default:
                        return new ChatRecordFragment();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedTab(position);
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            // A final copy gives each listener its own index rather than the loop variable.
            findViewById(TABS[i]).setOnClickListener(v -> selectTab(position));
        }
        showSelectedTab(0);
    }

    public void selectTab(int position) {
        // The page listener fires only when the page changes, so the tabs are painted here too; on
        // a change they are painted twice, alike.
        pager.setCurrentItem(position, false);
        showSelectedTab(position);
    }

    private void showSelectedTab(int position) {
        for (int i = 0; i < TABS.length; i++) {
            // Each tab must be a ViewGroup with an ImageView at child 0 and a TextView at child 1.
            ViewGroup tab = findViewById(TABS[i]);
            ((ImageView) tab.getChildAt(0)).setImageResource(ICONS[i][i == position ? 0 : 1]);
            ((TextView) tab.getChildAt(1)).setTextColor(getResources().getColor(i == position ? R.color.main_tab_selected : R.color.main_tab_unselected));
            tab.setSelected(i == position);
        }
    }

    /**
     * A push opened through the splash screen carries the tool and push ids on to the push screen.
     */
    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        PushLoadingActivity.launch(this, bundle.getString("key_tool_id"), bundle.getString("key_push_id"));
    }

    @Override
    public void getEventBus(BaseObject event) {
        super.getEventBus(event);
        if (event instanceof ToolTypeModel) {
            // The event's type is used directly as the page position, e.g. type 2 selects the
            // create tab.
            selectTab(((ToolTypeModel) event).getType());
        }
    }
}
