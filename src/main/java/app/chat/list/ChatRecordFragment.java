/*
 * Shows one row per tool with its latest chat record in a sliding list, and opens the matching
 * chat screen when a row is tapped. Records are loaded on each resume, and again when the tab
 * becomes visible while resumed. loadRecords hands the store's result to setRecords on the main
 * thread. setRecords fills the shared records list, moves the first type-1 record to the top and
 * fills tool details from ChatCache. It then asks the store for unread counts and refreshes the
 * adapter a second time. Deletion requests go to the view model, and removeRecord drops the row
 * and deletes the tool's stored records.
 */
package app.chat.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.chat.tool.ChatRecordAdapter;
import app.chat.viewmodel.record.ChatRecordView;
import app.chat.viewmodel.record.ChatRecordViewModel;
import app.chat.viewmodel.record.ChatRecordViewModelImpl;
import app.chat2.ChatRecordStore;
import app.tool.model.ToolExtraModel;
import app.tool.model.ToolIdModel;
import app.util.CollectionUtils;
import base.ThreadUtils;
import fragment.ViewModelFragment;

import io.dormetro.chat.R;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.DigitalChatActivity;
import io.dormetro.chat.customview.recycleview.SlideRecyclerView;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.settings.SettingsActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRecordFragment extends ViewModelFragment<ChatRecordViewModel>
        implements View.OnClickListener, ChatRecordAdapter.ChatRecordListener, ChatRecordView {

    private SlideRecyclerView chatList;
    private LinearLayout emptyView;
    private ChatRecordAdapter adapter;
    private SpaceItemDecoration itemDecoration;

    /**
     * The adapter is given this same instance, and setRecords and removeRecord change it in place
     * rather than reassigning it.
     */
    private List<ChatRecordEntity> records = new ArrayList<>();
    /**
     * True between onResume and onStop; setUserVisibleHint only reloads and tracks a show while
     * this is set.
     */
    private boolean resumed;

    @Override
    protected ChatRecordViewModel createViewModel() {
        return new ChatRecordViewModelImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_chat_record;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        View changeLanguage = view.findViewById(R.id.change_language_layout);
        changeLanguage.setOnClickListener(this);

        emptyView = view.findViewById(R.id.empty_text_tips_layout);

        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        chatList = view.findViewById(R.id.chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        chatList.setLayoutManager(layoutManager);

        adapter = new ChatRecordAdapter(getContext(), records, this);
        // itemDecoration is null on the first call; if the view is built again for this fragment
        // instance, the old decoration is removed first so the bottom spacing is not added twice.
        if (itemDecoration != null) {
            chatList.removeItemDecoration(itemDecoration);
        }

        List<SpaceItemDecoration.DecorationType> decorationType = new ArrayList<>();
        decorationType.add(SpaceItemDecoration.DecorationType.BOTTOM);
        itemDecoration = new SpaceItemDecoration(0,
                getResources().getDimensionPixelOffset(R.dimen.common_dp_8),
                decorationType, 1);
        chatList.addItemDecoration(itemDecoration);

        chatList.setAdapter(adapter);
    }

    @Override
    public void closeOpenItems() {
        chatList.resetSlide();
    }

    /**
     * When the list has no entries, only the views switch to the empty state; records keeps its
     * previous contents and the adapter is not notified.
     */
    private void setRecords(List<ChatRecordEntity> recordEntities) {
        if (CollectionUtils.isNotEmpty(recordEntities)) {
            records.clear();
            records.addAll(recordEntities);
            chatList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Move the first record with tools type 1 to the top
            int index = -1;
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getToolsType() == 1) {
                    index = i;
                    break;
                }
            }

            // Example: tool types [0, 0, 1, 1] give index 2, and the list becomes [1, 0, 0, 1]
            // with the rest in their old order; index 0 needs no move, and -1 means no type-1
            // record exists.
            if (index != -1 && index != 0) {
                ChatRecordEntity assistantRecord = records.remove(index);
                records.add(0, assistantRecord);
            }

            // Names, avatars and heat are filled in before the unread query, so the rows shown now
            // and the later adapter update show them.
            updateToolInfo();
            adapter.notifyDataSetChanged();

            // Ids follow the order of records after the reorder, so the unread query covers every
            // shown row.
            List<String> chatIds = new ArrayList<>();
            for (ChatRecordEntity e : records) {
                chatIds.add(e.getToolsId());
            }

            // The adapter is refreshed again from this callback when the unread map is non-empty.
            // Adapter work is posted to the main thread because the callback's thread is not
            // guaranteed.
            ChatRecordStore.Companion.countRecordsByTools(requireContext(), chatIds, map -> {
                // An empty result skips the second adapter refresh and leaves every unread count
                // as it was.
                if (CollectionUtils.isEmpty(map)) {
                    return null;
                }
                for (ChatRecordEntity e : records) {
                    // Only records whose tool id is a key in the map get a new count; the others
                    // keep their current value.
                    if (e != null && map.containsKey(e.getToolsId())) {
                        e.setUnReadCount(map.get(e.getToolsId()));
                        e.jsonToDigitalModel();
                    }
                }

                ThreadUtils.runOnMainThread(()
                        -> adapter.updateRecords(records));

                return null;
            });
        } else {
            chatList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each record is checked against each cached tool, so the work grows with records times tools;
     * nothing is filled when either list is empty.
     */
    private void updateToolInfo() {
        if (CollectionUtils.isEmpty(ChatCache.getInstance().getBodyTools())
                || CollectionUtils.isEmpty(records)) {
            return;
        }
        for (ChatRecordEntity e : records) {
            for (BodyTool tool : ChatCache.getInstance().getBodyTools()) {
                fillToolInfo(e, tool);
            }
        }
    }

    private void fillToolInfo(ChatRecordEntity e, BodyTool tool) {
        // Each cached tool needs a non-null id here; a record whose tools id is null matches no
        // tool.
        if (!tool.getToolId().equals(e.getToolsId())) {
            return;
        }
        e.setToolsName(tool.getToolName());
        // A non-zero heat already on the record is kept; for example, record heat 0 and tool heat
        // 12.7 give 12, because the cast drops the fraction.
        if (e.getHeat() == 0) {
            e.setHeat((int) tool.getHeat());
        }
        e.setToolsAvatarUrl(tool.getToolAvatarUrl());
    }

    private void loadRecords() {
        // setRecords changes views, so the store result is posted to the main thread.
        ChatRecordStore.Companion.getLatestRecordsPerTool(getContext(), chatRecordEntities -> {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setRecords(chatRecordEntities);
                }
            });
            return null;
        });
    }

    @Override
    public void removeRecord(ChatRecordEntity entity) {
        // contains and remove rely on ChatRecordEntity equality; the row and the empty state are
        // updated before the store deletes anything.
        if (records != null && records.contains(entity)) {
            records.remove(entity);
            chatList.resetSlide();
            adapter.notifyDataSetChanged();
            if (records.size() == 0) {
                chatList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // All records of the row's tool are deleted, and the two EventBus events are posted
            // from the store's completion callback.
            ChatRecordStore.Companion.deleteRecordsByTool(getContext(), entity.getToolsId(), () -> {
                EventBus.getDefault().post(new ToolExtraModel());
                EventBus.getDefault().post(new ToolIdModel(entity.getToolsId()));
                return null;
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_language_layout) {
            SettingsActivity.start(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
        resumed = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        // Closes any row left slid open when the fragment stops.
        chatList.resetSlide();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // chatList is null until initView runs, so a visibility hint that arrives earlier only
        // hits the null check.
        if (resumed && isVisibleToUser) {
            AnalyticsManager.getInstance().trackShow("bb_dream_chatRecords_conversationHistory_tabPpl",
                    null);
            loadRecords();
        } else {
            if (chatList != null) {
                chatList.resetSlide();
            }
        }
    }

    @Override
    public void onRecordDelete(ChatRecordEntity item) {
        // A null item is ignored; deletion goes through the view model rather than straight to the
        // store.
        if (item == null) {
            return;
        }
        viewModel.deleteRecord(item);
    }

    @Override
    public void onRecordClick(ChatRecordEntity item) {


        // Records whose play model type is H5-SDK open the digital chat screen and are not
        // click-tracked; all others are tracked before the chat room opens.
        if (item.getDigitalPlayModel() != null && "H5-SDK".equals(item.getDigitalPlayModel().getModelType())) {

            DigitalChatActivity.start(getContext(), item.getToolsId(),
                    item.getGreeting(), item.getToolsName(),
                    item.getToolsAvatarUrl(), item.getFavorite(),
                    item.getToolsType(),
                    item.getHeat(), "",
                    null,
                    item.getDigitalPlayModel()
            );
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("templateId", item.getToolsId());
            // Example: an unread count of 3 sends type 1, and a count of 0 sends type 0.
            map.put("type",
                    item.getUnReadCount() > 0 ? 1 : 0);
            AnalyticsManager.getInstance().trackClick("bb_dream_chatRecords_conversationHistory_tabPpl",
                    map);

            ChatRoomActivity.startChatRoom(getContext(),
                    "",
                    item.getGreeting(),
                    item.getToolsName(),
                    item.getToolsAvatarUrl(),
                    item.getFavorite(),
                    item.getToolsId(),
                    item.getToolsType(),
                    item.getHeat(),
                    null, item.getDigitalPlayModel());
        }
    }
}
