/*
 * Shows tools in a two-column staggered grid under a horizontal row of category tabs. loadTools
 * waits for both the tool list and the category list. On the main thread, processToolsResult
 * builds the tabs: All, Favorites, then the server categories that some tool uses or that match
 * the custom category id. It also stores each tool's TTS flag before showTools fills both
 * adapters. A normal load marks every tool visible under All; a refresh load keeps the selected
 * tab and works out visibility again. Refreshes start at once on a ToolSummaryModel event, or wait
 * on pendingRefresh after a ToolBaseModel event until the tab is visible while resumed. Favorite
 * and delete actions go through the view model, and its results come back through
 * onFavoriteUpdated and onToolDeleted.
 */
package app.chat.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.chat.tool.ToolListAdapter;
import app.chat.tool.ToolTabAdapter;
import app.chat.viewmodel.tool.ToolListView;
import app.chat.viewmodel.tool.ToolListViewModel;
import app.chat.viewmodel.tool.ToolListViewModelImpl;
import app.chat2.ChatRecordStore;
import app.dialog.MessageDialog;
import app.log.Logger;
import app.network.RetrofitManager;
import app.network.api.ToolApi;
import app.storage.KvStore;
import app.tool.model.ToolBaseModel;
import app.tool.model.ToolRank;
import app.tool.model.ToolSummaryModel;
import base.BaseObject;
import fragment.ViewModelFragment;

import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.model.ToolCategory;
import io.zenvivo.network.retrofit.NetData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolListFragment extends ViewModelFragment<ToolListViewModel>
        implements ToolListView, ToolListAdapter.OnToolActionListener {

    private final static String TAG = ToolListFragment.class.getSimpleName();

    private ToolTabAdapter categoryAdapter;
    private ToolListAdapter toolAdapter;
    private LinearLayout errorLayout;
    private TextView retryButton;
    private LinearLayout contentLayout;
    private SpaceItemDecoration itemDecoration;
    /**
     * Set by a ToolBaseModel event; setUserVisibleHint consumes it with a refresh load only when
     * the fragment is resumed and visible, then clears it.
     */
    private boolean pendingRefresh = false;
    /**
     * True between onResume and onStop, and used only by setUserVisibleHint.
     */
    private boolean resumed;
    /** The tool-and-category requests under way, disposed when the fragment is destroyed. */
    private final CompositeDisposable loads = new CompositeDisposable();

    @Override
    public void initBeforeView() {
        super.initBeforeView();
    }

    /**
     * Starts the first, non-refresh load; its callbacks use contentLayout, errorLayout and both
     * adapters, so these must exist by the time a response arrives.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        loadTools(false);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        errorLayout = view.findViewById(R.id.empty_text_tips_layout);
        retryButton = view.findViewById(R.id.bt_common_item_open_page);
        retryButton.setOnClickListener(this::onRetryClick);
        contentLayout = view.findViewById(R.id.layout_content);


        RecyclerView categoryList = view.findViewById(R.id.recycler_category_list);
        RecyclerView toolList = view.findViewById(R.id.recycler_tool_list);

        toolList.setHasFixedSize(true);

        toolAdapter = new ToolListAdapter(
                getContext(),
                new ArrayList<>(),
                this
        );
        categoryAdapter = new ToolTabAdapter(toolAdapter, null);

        toolList.setAdapter(toolAdapter);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        toolList.setLayoutManager(gridLayoutManager);

        // itemDecoration is null on the first build; a later build removes the old one so spacing
        // is not added twice.
        if (itemDecoration != null) {
            toolList.removeItemDecoration(itemDecoration);
        }

        List<SpaceItemDecoration.DecorationType> decorationType = new ArrayList<>();
        decorationType.add(SpaceItemDecoration.DecorationType.BOTTOM);
        // Both spacing values use common_dp_8, and only the BOTTOM decoration type is passed in.
        itemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.common_dp_8), getResources().getDimensionPixelOffset(R.dimen.common_dp_8), decorationType, 2);
        toolList.addItemDecoration(itemDecoration);


        categoryList.setAdapter(categoryAdapter);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        categoryList.setLayoutManager(tabLayoutManager);
    }

    @Override
    protected ToolListViewModel createViewModel() {
        return new ToolListViewModelImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_tool_list;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showTools(boolean refresh, List<BodyTool> tools,
                           Map<String, String> tabs) {
        // An empty tool list shows the error layout, the same as a failed request.
        if (!tools.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            // The tabs are set before markVisibleTools runs, because it reads the selected tab id
            // from the category adapter.
            categoryAdapter.setTabs(tabs);

            if (refresh) {
                markVisibleTools(tools);
            } else {
                // A normal load makes every tool visible and hands the list over under ID_ALL,
                // whatever tab the category adapter has selected.
                for (BodyTool tool : tools) {
                    tool.setVisible(true);
                }
                toolAdapter.setTools("ID_ALL", tools);
            }
            categoryAdapter.notifyDataSetChanged();
            toolAdapter.notifyDataSetChanged();

        } else {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            Logger.error(TAG, "ERROR getting tools or categories. Throwable: ");
        }

    }

    /**
     * Under All every tool is visible, under Favorites every favourite; otherwise a tool is visible
     * only if one of its categories has the selected tab's id. Tools with no category list stay
     * hidden there.
     */
    private void markVisibleTools(List<BodyTool> tools) {
        for (BodyTool tool : tools) {
            // && binds before ||, so this reads ID_ALL || (ID_FAV && favorite == 1); for example,
            // under ID_FAV a tool with favorite 0 starts hidden and only shows if one of its
            // categories has the id ID_FAV.
            tool.setVisible("ID_ALL".equals(categoryAdapter.getSelectedTabId()) || "ID_FAV".equals(categoryAdapter.getSelectedTabId()) && tool.getFavorite() == 1);
            List<ToolCategory> categories = tool.getCategories();
            if (categories == null) {
                continue;
            }
            for (ToolCategory c : categories) {
                // The selected tab id must not be null here, or this call throws.
                if (categoryAdapter.getSelectedTabId().equals(c.getCategoryId())) {
                    tool.setVisible(true);
                    break;
                }
            }
        }
        toolAdapter.setTools(categoryAdapter.getSelectedTabId(), tools);
    }

    @Override
    public void showLoadingToast() {
        showLoading("", null);
    }

    @Override
    public void onToolDeleted(String toolId) {
        // Does nothing until initView has created the adapter; the tool is removed from the list
        // shown under the current tab.
        if (toolAdapter != null) {
            toolAdapter.removeTool(toolId, categoryAdapter.getSelectedTabId());
        }
    }

    private void onRetryClick(View view) {
        loadTools(false);
    }

    private void loadTools(boolean refresh) {
        // zip emits only once both requests have answered, and a failure in either goes to
        // onError. Each call adds its subscription to loads, so a retry or refresh can run
        // alongside an earlier load.
        Observable.zip(
                        RetrofitManager.getInstance().getService(ToolApi.class).getToolList(),
                        RetrofitManager.getInstance().getService(ToolApi.class).getToolCategories(),
                        Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<NetData<List<BodyTool>>,
                        NetData<List<ToolCategory>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loads.add(d);
                    }

                    @Override
                    public void onNext(Pair<NetData<List<BodyTool>>, NetData<List<ToolCategory>>> pair) {
                        if (pair == null) {
                            // A null pair is sent to the same error display as a failed request.
                            onError(new NullPointerException("Pair<> is null"));
                            return;
                        }

                        processToolsResult(refresh, pair);
                    }

                    @Override
                    public void onError(Throwable e) {
                        contentLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        Logger.error(TAG, "ERROR getting tools or categories. Throwable: " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void processToolsResult(boolean refresh,
                                    Pair<NetData<List<BodyTool>>, NetData<List<ToolCategory>>> pair) {

        // Null data counts as an empty list, but pair.second itself must be non-null.
        List<ToolCategory> serverCategories = (pair.second.data == null) ? new ArrayList<>() : pair.second.data;
        //Map with categories from APIService. Id->name
        Map<String, String> categories = new LinkedHashMap<>();
        for (ToolCategory c : serverCategories) {
            if (c.getCategoryId() != null) {
                categories.put(c.getCategoryId(), c.getCategoryName());
            }
        }

        List<BodyTool> tools = (pair.first.data == null) ? new ArrayList<>() : pair.first.data;
        //Get all category ids for all tools.
        Set<String> toolCategories = new HashSet<>();
        for (BodyTool tool : tools) {
            if (tool == null) {
                continue;
            }

            if (tool.getCategories() == null) {
                continue;
            }

            for (ToolCategory category : tool.getCategories()) {
                if (category.getCategoryId() == null) {
                    continue;
                }
                toolCategories.add(category.getCategoryId());
            }
        }

        // The custom category id is added so its tab survives the filter below even when no tool
        // is in it, provided the server lists that category.
        if (!toolCategories.contains(
                ChatCache.getInstance().getGlobalConfig().getCustomCategoryId())) {
            toolCategories.add(ChatCache.getInstance().getGlobalConfig().getCustomCategoryId());
        }
        // remove categories if they are not used by any tool.
        categories.keySet().removeIf(k -> !toolCategories.contains(k));
        // add All and Favorite tabs
        Map<String, String> tabs = new LinkedHashMap<>();
        tabs.put("ID_ALL", getString(R.string.chat_all));
        tabs.put("ID_FAV", getString(R.string.chat_favorites));

        // A server category whose id equals ID_ALL or ID_FAV would replace that built-in tab's
        // label while keeping its position.
        tabs.putAll(categories);

        saveTtsAvailability(tools);

        showTools(refresh, tools, tabs);
    }

    /**
     * Each tool id maps to true only when getTtsAvailable() is 1; entries for tools the server no
     * longer returns are left as they are.
     */
    private void saveTtsAvailability(List<BodyTool> tools) {
        final String nameSpace = "mmkv_name_space_tools_tts_availability";
        KvStore kvStore = KvStore.getNamespaced(nameSpace);
        for (BodyTool tool : tools) {
            if (tool == null || tool.getToolId() == null) {
                continue;
            }
            String templateId = tool.getToolId();

            kvStore.putBoolean(templateId, tool.getTtsAvailable() == 1);
        }
    }

    public void showDeleteDialog(String toolId) {
        MessageDialog messageDialog = MessageDialog.showSimple(getContext());
        messageDialog.setConfirmText(getContext().getString(R.string.chat_del_character));
        messageDialog.setCancelText(getContext().getString(R.string.chat_del_character_desc));
        messageDialog.setConfirmTextColor(getResources().getColor(R.color.colorRedFF3));
        messageDialog.setSubtitle(getContext().getString(R.string.chat_cancel));
        messageDialog.setTitle(getContext().getString(R.string.chat_del_title));
        messageDialog.setDismissibleOutside(true);
        // Every button press dismisses the dialog, and only the m_confirm button asks the view
        // model to delete.
        messageDialog.setButtonListeners((dialog, buttonId) -> {
            onDeleteConfirm(toolId, dialog, buttonId);
        });
    }

    @Override
    public void onDelete(BodyTool tool) {
        showDeleteDialog(tool.getToolId());
    }

    @Override
    public void onFavoriteUpdated(String toolId, int favorite) {
        if (toolAdapter != null) {
            toolAdapter.setFavorite(
                    toolId,
                    favorite,
                    categoryAdapter.getSelectedTabId()
            );

            // The chat record store gets the new favorite value only when the adapter exists; its
            // completion callback does nothing.
            ChatRecordStore.Companion.updateToolFlag(getContext(), toolId, favorite, () -> null);
        }
    }

    private void onDeleteConfirm(String toolId, Dialog dialog, int buttonId) {
        dialog.dismiss();
        if (buttonId == R.id.m_confirm) {
            viewModel.deleteTool(toolId);
        }

    }

    @Override
    public void onFavorite(BodyTool tool) {
        Map<String, Object> map = new HashMap<>();
        map.put("templateId", tool.getToolId());
        // Both the tracked state and the request carry the value after the toggle: a favorite of 1
        // sends 0, and anything else sends 1.
        map.put("state", String.valueOf(tool.getFavorite() == 1 ? 0 : 1));
        AnalyticsManager.getInstance().trackClick("bb_dream_charactersList_anyPpl_collect",
                map);

        viewModel.favoriteTool(
                tool.getToolId(),
                (tool.getFavorite() == 1) ? 0 : 1
        );
    }

    @Override
    public void onAdd() {
        AnalyticsManager.getInstance().trackClick("bb_dream_charactersList_myRole_add",
                null);
        CreateCharacterActivity.launch(getContext(), "");
    }

    @Override
    public void onEdit(BodyTool tool) {
        CreateCharacterActivity.launch(getContext(), tool.getToolId());
    }

    /**
     * Delivered on the main thread with the tool's new favorite value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChanged(ToolRank toolRank) {
        if (toolAdapter != null) {
            toolAdapter.setFavorite(
                    toolRank.getToolId(),
                    toolRank.getFavorite(),
                    categoryAdapter.getSelectedTabId()
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // clear disposes any load still running, so its callbacks no longer touch the views, and
        // leaves the container usable for later loads.
        loads.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the hint arrives while the fragment is not resumed, pendingRefresh stays set for a
        // later hint.
        if (resumed && isVisibleToUser && pendingRefresh) {
            loadTools(true);
            pendingRefresh = false;
        }
    }

    @Override
    public void getEventBus(BaseObject object) {
        super.getEventBus(object);
        if (object instanceof ToolSummaryModel) {
            // Unless the custom category tab is already selected, position 2 is selected, which is
            // the first tab after All and Favorites; the refresh load then recomputes visibility
            // for that tab.
            if (categoryAdapter != null && !categoryAdapter.getSelectedTabId()
                    .equals(ChatCache.getInstance().getGlobalConfig().getCustomCategoryId())) {
                categoryAdapter.setSelectedPosition(2);
            }
            loadTools(true);
        } else if (object instanceof ToolBaseModel) {
            // Only marks the refresh; it runs once the tab is next shown while resumed.
            pendingRefresh = true;
        }
    }
}
