/*
 * Shows category tabs built from a map of tab id to tab name, and filters the tools held by a
 * ToolListAdapter when a tab is tapped. A tap runs selectTab, which reads all tools from the list
 * adapter and sets each tool's visible flag for the tapped tab. It then moves the highlight and
 * hands the tools back through setTools before redrawing the list. Tab order is the map's
 * iteration order, and each position is resolved through toArray. selectedPosition is the shared
 * state that updateTabStyle and getSelectedTabId both read.
 */
package app.chat.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.device.ScreenUtils;
import app.log.Logger;
import app.util.CollectionUtils;

import io.dormetro.chat.R;
import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.model.ToolCategory;

import java.util.List;
import java.util.Map;

/**
 * 人物列表的Tab适配器
 *
 */

public class ToolTabAdapter extends RecyclerView.Adapter<ToolTabAdapter.TabViewHolder> {
    /**
     * Tag passed to Logger when the list adapter is missing.
     */
    public static final String TAG = "i";

    /**
     * Tab order follows the order of this map's entrySet.
     */
    public Map<String, String> tabs;//把tabs的数据通过参数传过来
    /**
     * Starts at 0, so the first tab is highlighted until it changes. setSelectedPosition changes
     * it without calling notify.
     */
    public int selectedPosition = 0;//标志当前选中的是哪个Tab
    public ToolListAdapter toolsAdapter;// 持有人物列表适配器引用, 方便访问人物数据

    public ToolTabAdapter(ToolListAdapter toolsAdapter, Map<String, String> tabs) {
        this.toolsAdapter = toolsAdapter;
        this.tabs = tabs;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // A null map binds nothing; getItemCount also reports 0 in that case.
        if (tabs == null) {
            return;
        }

        bindTabData(holder, position);
        updateTabStyle(holder, position);

        Context context = holder.itemView.getContext();
        if (context != null) {
            // 最小宽度 49dp
            holder.label.setMinWidth(ScreenUtils.dpToPx(context, 49F));
        }

        // The listener is set again on each bind, and selectTab reads the holder's tabId and
        // position at click time.
        holder.itemView.setOnClickListener(v -> {
            // 点击tab选中效果
            selectTab(holder);
        });
    }

    /**
     * 选中效果：
     * 1. tab UI 改变
     * 2. 重新设置列表的数据
     */
    public final void selectTab(TabViewHolder holder) {
        // Without the list adapter there is nothing to filter, so the tap is logged and ignored
        // and the highlight stays where it was.
        if (toolsAdapter == null) {
            Logger.error(TAG, "toolsRvAdapter is null");
            return;
        }

        // Visibility flags are set on these same objects, and the same list is then handed back
        // through setTools.
        List<BodyTool> allTools = toolsAdapter.getTools();

        // The string literals come first in each equals call. tabId holds DEFAULT_ID until
        // bindTabData assigns a map key.
        if ("ID_ALL".equals(holder.tabId)) {
            // 点击全部
            showAllTools(allTools);
        } else if ("ID_FAV".equals(holder.tabId)) {
            // 点击收藏tab
            filterFavoriteTools(allTools);
        } else {
            // 点击自定义类型
            filterToolsByCategory(holder, allTools);
        }

        // 更新选中状态
        int preSelectedPosition = selectedPosition;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's position is
        // pending. getSelectedTabId treats a negative position as out of range and returns an
        // empty string.
        selectedPosition = holder.getAdapterPosition();
        // The old and new positions are both redrawn, so the previous tab loses its highlight and
        // the tapped tab gains it. When the two positions match, the same row is redrawn twice.
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);
        // Filtering only flips flags, so the list is redrawn whole afterwards to apply them.
        toolsAdapter.setTools(holder.tabId, allTools);
        toolsAdapter.notifyDataSetChanged();
    }

    /**
     * 显示全部分类对应人物
     */
    public final void showAllTools(List<BodyTool> allTools) {
        // Every tool becomes visible, and favorites and categories are ignored.
        for (BodyTool tool : allTools) {
            tool.setVisible(true);
        }
    }

    /**
     * 筛选出被收藏的人物
     */
    public final void filterFavoriteTools(List<BodyTool> allTools) {
        for (BodyTool tool : allTools) {
            // Only a favorite value of 1 counts; 0 or any other value hides the tool.
            tool.setVisible(tool.getFavorite() == 1);
        }
    }

    /**
     * 根据分类Tab的ID来过滤人物数据
     *
     * @param allTools 目前所有人物列表数据
     */
    public final void filterToolsByCategory(TabViewHolder holder, List<BodyTool> allTools) {
        // 自定义分类tab特殊化处理
        if (ChatCache.getInstance().getGlobalConfig() != null
                && holder.tabId.equals(ChatCache.getInstance().getGlobalConfig().getCustomCategoryId())) {
            // 点击我的角色->添加按钮
            AnalyticsManager.getInstance().trackShow("bb_dream_charactersList_myRole_add", null);
        }
        // When this is the custom category tab, the analytics event is sent before filtering.
        // Every tool is hidden first and then shown if any of its categories has a categoryId
        // equal to the tab id. Tools with null categories stay hidden. For example, tab "c2" and
        // categories c1 and c2 make the tool visible.
        List<ToolCategory> cats = null;
        for (BodyTool tool : allTools) {
            tool.setVisible(false);
            cats = tool.getCategories();
            if (cats == null) {
                continue;
            }
            // The loop breaks at the first matching category, since one match is enough.
            for (ToolCategory cat : cats) {
                if (holder.tabId.equals(cat.getCategoryId())) {
                    tool.setVisible(true);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    // 填充Tab数据
    public final void bindTabData(TabViewHolder holder, int position) {
        // The entry set is copied into an array on every bind to reach the entry by position, so
        // each lookup is linear in the number of tabs. For a map iterated as all, fav, x, position
        // 2 gives the entry x.
        Map.Entry<String, String> entry = (Map.Entry<String, String>) tabs.entrySet().toArray()[position];
        String tabId = entry.getKey();
        String tabName = entry.getValue();

        holder.tabId = tabId;
        holder.tabName = tabName;
        holder.label.setText(tabName);
    }

    // 更新Tab的样式效果, 突出选中效果
    public final void updateTabStyle(TabViewHolder holder, int position) {
        // The style depends only on position compared with selectedPosition. The selected tab gets
        // opaque white text, and the others get white text with alpha A6, about 65 percent.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.tab_bg_selected);
            holder.label.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.tab_bg_un_selected);
            holder.label.setTextColor(Color.parseColor("#A6FFFFFF"));
        }
    }

    /**
     * Replaces the map without calling notify, so rows refresh only when the caller notifies.
     */
    public void setTabs(Map<String, String> tabs) {
        this.tabs = tabs;
    }

    // 设置选中tab的index
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    // 获取当前选中tab的id标识
    public String getSelectedTabId() {
        // Returns an empty string when tabs is null or empty, or when the position is out of range.
        if (!CollectionUtils.isNotEmpty(tabs) || tabs.size() <= selectedPosition || selectedPosition < 0) {
            return "";
        }

        // Uses the same positional lookup as bindTabData; selectedPosition 1 returns the key of
        // the second entry in iteration order.
        return ((Map.Entry<String, String>) tabs.entrySet().toArray()[selectedPosition]).getKey();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        /**
         * Holds DEFAULT_ID until bindTabData assigns the map key, so tabId is non-null even before
         * the first bind.
         */
        public String tabId = "DEFAULT_ID";
        public String tabName;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tab_label);
        }
    }
}
