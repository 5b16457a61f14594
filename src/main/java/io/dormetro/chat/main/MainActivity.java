package io.dormetro.chat.main;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tool.model.ToolTypeModel;
import base.BaseObject;
import io.dormetro.chat.R;
import io.zenvivo.base.mvvm.view.BaseActivity;

/**
 * The main screen: a pager of the four tabs (characters, assistant, create, chats) under a tab
 * bar. A ToolTypeModel event selects the tab at its type.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.main_tab_characters, R.id.main_tab_assistant, R.id.main_tab_create, R.id.main_tab_chats};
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
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedTab(position);
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            findViewById(TABS[i]).setOnClickListener(v -> selectTab(position));
        }
        showSelectedTab(0);
    }

    public void selectTab(int position) {
        pager.setCurrentItem(position, false);
        showSelectedTab(position);
    }

    private void showSelectedTab(int position) {
        for (int i = 0; i < TABS.length; i++) {
            ViewGroup tab = findViewById(TABS[i]);
            ((ImageView) tab.getChildAt(0)).setImageResource(ICONS[i][i == position ? 0 : 1]);
            ((TextView) tab.getChildAt(1)).setTextColor(getResources().getColor(i == position ? R.color.main_tab_selected : R.color.main_tab_unselected));
            tab.setSelected(i == position);
        }
    }

    @Override
    public void getEventBus(BaseObject eventBus) {
        super.getEventBus(eventBus);
        if (eventBus instanceof ToolTypeModel) {
            selectTab(((ToolTypeModel) eventBus).getType());
        }
    }
}
