/*
 * Runs one chat conversation with a tool. It reads the launch bundle, starts and binds a chat
 * service, loads the stored records for the tool, and sends questions whose answers come back
 * through listener callbacks. onServiceConnected and loadHistoryCallback can finish in either
 * order, and whichever runs second calls applyFollowUpInput, so a pending service record or a
 * launch question is applied only once both the binder and the records exist. Answer callbacks
 * edit only the last record: onAnswerStarted prepends an answer, onSseText rewrites it, and
 * onSseComplete reloads the stored record and clears the sending and streaming flags that the send
 * button and row taps check. The presenter loads tool status, favourites, answer feedback and the
 * exit feedback list, and the header layout depends on both toolType and the returned status.
 */
package io.dormetro.chat.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.chat.ChatMessageQueue;
import app.chat.adapter.ChatRecordAdapter;
import d.a.a.n.presenter.FeedbackPresenter;
import d.a.a.n.presenter.FeedbackPresenterImpl;
import d.a.a.n.presenter.FeedbackView;
import app.chat.session.ChatBinder;
import app.chat.session.ChatConnectionListener;
import app.chat.session.ChatConnectionManager;
import app.chat.session.ChatMessageListener;
import app.chat.tts.TtsManager;
import app.chat2.ChatRecordStore;
import app.dialog.MessageDialog;
import app.dialog2.FeedbackDialog;
import app.dialog2.SimpleFeedbackDialog;
import app.tool.model.ToolBaseModel;
import app.tool.model.ToolExtraModel;
import app.tool.model.ToolProfile;
import app.tool.model.ToolRank;
import app.tool.model.ToolTypeModel;
import app.feedback.FeedbackPrefs;
import app.chat.tool.SuggestionAdapter;
import base.BaseObject;
import base.ThreadUtils;
import app.util.CollectionUtils;
import app.util.DateUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.device.ScreenUtils;
import app.image.ImageHelper;
import app.input.KeyboardHeightWatcher;
import app.input.KeyboardUtils;
import app.log.Logger;
import app.storage.KvStore;

import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.ChatResponse;
import io.dormetro.chat.model.DigitalPlayModel;
import io.dormetro.chat.model.FeedBackModel;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.share.ChatShareActivity;
import io.zenvivo.base.mvvm.view.BasePresenterActivity;
import io.zenvivo.base.user.UserManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChatRoomActivity extends BasePresenterActivity<FeedbackPresenter> implements FeedbackView, ChatRecordAdapter.ChatActionListener, View.OnClickListener, ChatConnectionListener, ChatMessageListener, FeedbackDialog.FeedbackListener {
    /**
     * Container of the input bar. Its background shows whether sending looks enabled, and its
     * bottom margin follows the keyboard height.
     */
    public LinearLayout inputBarLayout;
    /**
     * The list shown by recordAdapter; the adapter is built with this same instance. New questions
     * are appended at the end, and every streaming callback edits only the last element.
     */
    public List<ChatRecordEntity> records = new ArrayList<>();
    public ChatRecordAdapter recordAdapter;
    /**
     * True while a question or regeneration is in flight. onSendClick returns early while it is
     * set; onSseComplete and refreshRecordsWithPrompt clear it.
     */
    public boolean sending = false;
    /**
     * Set by loadHistoryCallback once stored records are merged, even when there are none.
     * onServiceConnected checks it so that applyFollowUpInput runs only after both inputs are
     * ready.
     */
    public boolean historyLoaded = false;
    // data
    public String toolId, inputContent;
    public String toolName, greeting;
    /**
     * Count shown in heat_text. sendQuestion and onRegenerate raise it by one only while
     * heatLayout is visible.
     */
    public long heatValue;
    public DigitalPlayModel digitalModel;
    /**
     * 1 means favourited and 0 means not. onFavoriteChanged flips only these two values, and every
     * toggle sends the inverse of it.
     */
    public int favoriteState;
    /**
     * Questions sent from this screen, raised once per sendQuestion. handleBackPress passes it to
     * FeedbackPrefs to decide whether to ask for feedback.
     */
    public int sentCount = 0;

    public String avatarUrl;
    public List<String> recommendQuestions;
    /**
     * Selects the header layout. Only types 2, 3 and 4 have dedicated branches; any other value
     * gets the plain heat hint.
     */
    public int toolType;
    /**
     * Set by showToolStatus to true for any nonzero status. While true, a type 3 tap on the
     * collect area does not open CreateCharacterActivity.
     */
    public boolean fromCharacterCreate = false;
    /**
     * Binder of the chat service, null until onServiceConnected. sendQuestion and onRegenerate
     * call it directly, so they need the service to be connected first.
     */
    public ChatBinder streamManager;
    public LinearLayout toggleLayout, collectLayout, recommendLayout, heatLayout, sendLayout;
    public RecyclerView recommendList;
    public EditText inputEdit;
    public ImageView sendIcon, ttsIcon;
    public ImageView avatarView, favoriteIcon;
    public TextView titleView, heatHintText, heatText, timeText, greetingText;

    public NestedScrollView scrollView;
    /**
     * Whether the TTS toggle is shown and clickable. refreshTtsState reads it per tool and forces
     * it to true for the tool id "assistant".
     */
    public boolean ttsAvailable = false;
    /**
     * Created lazily by onPlayAudio. stopAudioPlayback releases it and sets it to null only while
     * it is playing; onDestroy always does.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Icons of the row playing now and the row played before. The previous icon's animation is
     * stopped when another row starts.
     */
    public ImageView currentAudioIcon, prevAudioIcon;
    /**
     * Path of the file last started. Tapping the same path again clears it instead of replaying;
     * completion and IO errors also clear it.
     */
    public String currentAudioPath;
    /**
     * Keyed by toolId, default false. Only refreshTtsState reads it.
     */
    public KvStore ttsAvailabilityStore = KvStore.getNamespaced("mmkv_name_space_tools_tts_availability");
    /**
     * Per-tool TTS on or off. loadTtsSetting copies the value into the global key
     * key_chatroom_tts_status, which isTtsEnabled reads.
     */
    public KvStore ttsStatusStore = KvStore.getNamespaced("mmkv_name_space_tools_tts_status");

    /**
     * Both decorations are kept so that the setup methods can remove the old one before adding a
     * new one; otherwise repeated setup would stack spacing.
     */
    public SpaceItemDecoration recordDecoration;
    public SpaceItemDecoration recommendDecoration;
    /**
     * Shared with ChatRecordAdapter through setupRecordList. onAnswerFragment feeds it responses,
     * and the answer callbacks set its paused and streaming flags.
     */
    public ChatMessageQueue streamHandler;

    @Override
    public void initView() {
        super.initView();
        // setupRecordList hands this object to the adapter, so it must exist before initParams
        // builds the list.
        streamHandler = new ChatMessageQueue();
    }

    @Override
    public void initData() {
        super.initData();
        // Uses fields filled by parseBundle and views found in initParams.
        ImageHelper.loadCircle(avatarUrl, avatarView);
        titleView.setText(toolName);

        // Types 2, 3 and 4 fetch the tool status, and showToolStatus then adjusts the layout.
        // All other types just show the heat hint.
        if (toolType == 3) {
            presenter.loadToolStatus(toolId);
        } else if (toolType == 2 || toolType == 4) {
            collectLayout.setVisibility(View.VISIBLE);
            heatHintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(StringUtils.formatCount(heatValue));

            // The icon shows the favourite state from the launch bundle: 1 shows the filled icon,
            // anything else the empty one.
            int icon = favoriteState == 1 ? R.drawable.icon_fav_yes : R.drawable.icon_fav_no;
            favoriteIcon.setImageResource(icon);
            presenter.loadToolStatus(toolId);

        } else {
            collectLayout.setVisibility(View.INVISIBLE);
            heatHintText.setVisibility(View.VISIBLE);
            heatLayout.setVisibility(View.GONE);
        }
        // History loads asynchronously, while refreshTtsState runs right away without waiting for
        // it.
        loadHistory();
        refreshTtsState();
    }

    @Override
    public void initParams() {
        super.initParams();
        // Every view used later is looked up here. setupInputBar and setupRecordList must come
        // after scrollView is found, because their listeners post scrolls to it.
        LinearLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        toggleLayout = findViewById(R.id.toggle);
        ttsIcon = findViewById(R.id.voice_icon);

        collectLayout = findViewById(R.id.collect_layout);
        collectLayout.setOnClickListener(this);
        favoriteIcon = findViewById(R.id.favorite_icon);
        avatarView = findViewById(R.id.avatar_view);
        titleView = findViewById(R.id.title_view);
        heatHintText = findViewById(R.id.heat_hint_text);
        heatLayout = findViewById(R.id.heat_layout);
        heatText = findViewById(R.id.heat_text);
        timeText = findViewById(R.id.time_text);
        greetingText = findViewById(R.id.recommend);
        recommendLayout = findViewById(R.id.list_recommend);
        recommendList = findViewById(R.id.recycler_recommend);
        scrollView = findViewById(R.id.scroll_view);

        setupInputBar();
        setupRecordList();
    }

    @Override
    public void parseBundle(Bundle parameter) {
        super.parseBundle(parameter);
        // With no bundle every field keeps its default, toolId included, and the chat service is
        // never started.
        if (parameter == null) {
            return;
        }
        toolId = parameter.getString("key_tool_id");
        toolName = parameter.getString("key_tool_name");
        greeting = parameter.getString("key_tool_greeting");
        inputContent = parameter.getString("key_input_content");
        // Unchecked cast of the list that startChatRoom stored as Serializable.
        // updateRecommendVisibility later removes blank entries from this same list in place.
        recommendQuestions = (List<String>) parameter.getSerializable("key_tool_recommend");
        // getInt yields 0 for a missing key, so a missing favourite reads as not favourited and a
        // missing type falls into the plain branch of initData.
        favoriteState = parameter.getInt("key_is_favorite");
        avatarUrl = parameter.getString("key_tool_ava_url");
        toolType = parameter.getInt("key_tool_type");
        digitalModel = (DigitalPlayModel) parameter.getSerializable("key_digital_model");
        heatValue = parameter.getLong("key_heat_value");

        // The manager builds the service intent for this tool and takes this activity as its
        // connection listener; onServiceConnected arrives later.
        Intent serviceIntent = ChatConnectionManager.getInstance().startChatService(this, toolId, this);
        // From API 26 the service is started as a foreground service; older versions use a plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    @Override
    public void onServiceConnected(ChatBinder binder) {
        // The listener registered here is removed in onDestroy.
        streamManager = binder;
        binder.addListener(this);
        // When history is still loading, loadHistoryCallback makes this call instead, since it
        // finds streamManager already set.
        if (historyLoaded) {
            applyFollowUpInput();
        }
    }

    public final void applyFollowUpInput() {
        // A non-null service record with rows on screen is copied onto the last row, and the
        // launch question then only fills the input box instead of being sent.
        ChatRecordEntity record = streamManager.getChatRecord(toolId);
        if (record != null && CollectionUtils.isNotEmpty(records)) {
            applyLastRecordUpdate(record);
            if (!TextUtils.isEmpty(inputContent)) {
                inputEdit.setText(inputContent);
            }
        } else if (!TextUtils.isEmpty(inputContent)) {
            sending = true;
            updateInputBarStyle(false);
            sendQuestion(inputContent);
        }
    }

    /**
     * Precondition: records is not empty, since the last row is overwritten. This sets sending and
     * the streaming flag, so sends and row taps are ignored until onSseComplete clears them.
     */
    public final void applyLastRecordUpdate(ChatRecordEntity record) {
        sending = true;
        updateInputBarStyle(false);
        streamHandler.setPaused(true);
        streamHandler.setStreaming(true);
        ChatRecordEntity last = records.get(records.size() - 1);

        last.setQuestion(record.getQuestion());
        last.setAnswerStatus(record.getAnswerStatus());
        last.setAnswers(record.getAnswers());
        recordAdapter.updateRecord(last);
    }

    /**
     * Only visual: true shows the active send look and false the disabled one. The sending flag,
     * not this style, is what blocks sends.
     */
    public final void updateInputBarStyle(boolean hasText) {
        if (hasText) {
            inputBarLayout.setBackgroundResource(R.drawable.shape_chat_topbg);
            sendLayout.setBackgroundResource(R.drawable.shape_chat_send);
            sendIcon.setImageResource(R.drawable.icon_chat_send);
        } else {
            inputBarLayout.setBackgroundResource(R.drawable.shape_chat_topbg_unable);
            sendLayout.setBackgroundResource(R.drawable.shape_chat_send_unable);
            sendIcon.setImageResource(R.drawable.icon_chat_send_dis);
        }
    }

    @Override
    public boolean isViewActive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Runs after each history load. Empty history shows the current time and, for types 2 to 4,
     * the suggestion list; otherwise it shows the first record's time and hides suggestions.
     */
    public final void applyHeaderState() {
        if (StringUtils.isNotBlank(greeting)) {
            greetingText.setVisibility(View.VISIBLE);
            greetingText.setText(greeting);
        } else {
            greetingText.setVisibility(View.GONE);
        }
        if (CollectionUtils.isEmpty(records)) {
            String time = DateUtils.formatTimestamp(System.currentTimeMillis(), "HH:mm");
            timeText.setText(time);
            if (toolType == 2
                    || toolType == 3
                    || toolType == 4) {
                // When types 2 to 4 have no suggestions, recommendLayout keeps whatever visibility
                // it already has.
                if (CollectionUtils.isNotEmpty(recommendQuestions)) {
                    updateRecommendVisibility();
                }
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        } else {
            // The header time comes from records[0], formatted as hours and minutes.
            String time = DateUtils.formatTimestamp(records.get(0).getCreateTime(), "HH:mm");
            timeText.setText(time);
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by showToolStatus for status 0. Types 2 and 4 show heat and the favourite icon. Type
     * 3 turns that icon into an edit icon and enables left-aligned input. Other types are left
     * unchanged.
     */
    public final void applyLayoutForCollectType() {
        if (toolType == 2
                || toolType == 4) {
            collectLayout.setVisibility(View.VISIBLE);
            heatHintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(StringUtils.formatCount(heatValue));

            int icon = favoriteState == 1 ? R.drawable.icon_fav_yes : R.drawable.icon_fav_no;
            favoriteIcon.setImageResource(icon);
        } else if (toolType == 3) {
            favoriteIcon.setImageResource(R.drawable.icon_edit);
            sendLayout.setVisibility(View.VISIBLE);
            inputEdit.setEnabled(true);
            inputEdit.setHint(getString(R.string.create_task_hint));
            inputEdit.setGravity(Gravity.START);
        }
    }

    /**
     * Tracks which suggestion was tapped, tagged with the tool id.
     */
    public final void reportRecommendQuery(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("content", query);
        params.put("templateId", toolId);
        AnalyticsManager.getInstance().trackClick("bb_dream_characterFirstChat_recommd_recQuery", params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void onClick(View view) {
        // The toggle only has this listener while TTS is available, because refreshTtsState
        // removes it otherwise.
        int id = view.getId();
        if (id == R.id.btn_back) {
            handleBackPress();
        } else if (id == R.id.toggle) {
            toggleTts();
        } else if (id == R.id.collect_layout) {
            onCollectClick();
        }
    }

    /**
     * Called for status 1 or 2. Type 2 hides the header extras; type 3 greys the edit icon and
     * disables input; type 4 does both. Other types are left unchanged.
     */
    public final void applyLayoutForStoppedType() {
        if (toolType == 2) {
            collectLayout.setVisibility(View.GONE);
            heatHintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.GONE);
        } else if (toolType == 3) {
            favoriteIcon.setImageResource(R.drawable.icon_edit_gray);
            sendLayout.setVisibility(View.GONE);
            inputEdit.setEnabled(false);
            inputEdit.setHint(getString(R.string.create_task_hint_forbidden));
            inputEdit.setGravity(Gravity.CENTER);
        } else if (toolType == 4) {
            collectLayout.setVisibility(View.GONE);
            heatHintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            inputEdit.setEnabled(false);
            inputEdit.setHint(getString(R.string.create_task_hint_forbidden));
            inputEdit.setGravity(Gravity.CENTER);
            // Only favourited type 4 tools get this dialog. Confirming it removes the favourite
            // via onStoppedConfirm.
            if (favoriteState == 1) {
                MessageDialog dialog = MessageDialog.showDefault(getContext());
                dialog.setConfirmText(getString(R.string.chat_room_stop_dialog_hint));
                dialog.setConfirmTextColor(getResources().getColor(R.color.text_grey));
                dialog.setTitle(getString(R.string.create_task_hint_forbidden));
                dialog.setDismissibleOutside(false);
                // Confirming calls onStoppedConfirm, and the dialog cannot be dismissed by tapping
                // outside it.
                dialog.setConfirmListener((confirmDialog, which) -> onStoppedConfirm(confirmDialog, which));
            }
        }
    }

    /**
     * Reached only for status 3 with type 4. It hides the header extras and the send button and
     * disables input with the tool_forbidden hint, whatever the tool type.
     */
    public final void applyForbiddenState() {
        collectLayout.setVisibility(View.GONE);
        heatHintText.setVisibility(View.GONE);
        heatLayout.setVisibility(View.GONE);
        sendLayout.setVisibility(View.GONE);
        inputEdit.setEnabled(false);
        inputEdit.setHint(getString(R.string.tool_forbidden));
        inputEdit.setGravity(Gravity.CENTER);
        if (favoriteState == 1) {
            MessageDialog dialog = MessageDialog.showDefault(getContext());
            dialog.setConfirmText(getString(R.string.chat_room_stop_dialog_hint));
            dialog.setConfirmTextColor(getResources().getColor(R.color.text_grey));
            dialog.setTitle(getString(R.string.tool_forbidden));
            dialog.setDismissibleOutside(false);
            dialog.setConfirmListener((confirmDialog, which) -> onForbiddenConfirm(confirmDialog, which));
        }
    }

    /**
     * The forbidden dialog that leads here is shown only when favoriteState is 1, so the favourite
     * sent is 0.
     */
    private void onForbiddenConfirm(Dialog dialog, int which) {
        // The new favourite is sent to the presenter. A ToolBaseModel event is posted right away,
        // without waiting for onFavoriteChanged.
        dialog.dismiss();
        presenter.setToolFavorite(toolId, favoriteState == 1 ? 0 : 1);
        EventBus.getDefault().post(new ToolBaseModel());
    }

    /**
     * This is reached from the type 4 stopped dialog, which is also shown only when favoriteState
     * is 1, so the favourite sent is 0.
     */
    private void onStoppedConfirm(Dialog dialog, int which) {
        dialog.dismiss();
        presenter.setToolFavorite(toolId, favoriteState == 1 ? 0 : 1);
        EventBus.getDefault().post(new ToolBaseModel());
    }

    /**
     * Flips the global TTS flag and saves it per tool, so that loadTtsSetting restores it next
     * time. Turning it off also stops TTS. The local player is muted or unmuted rather than
     * stopped.
     */
    public final void toggleTts() {
        boolean enabled = !isTtsEnabled();
        // This global key is what isTtsEnabled reads, and so what the next startChat call
        // receives.
        KvStore.getDefault().putBoolean("key_chatroom_tts_status", enabled);
        if (enabled) {
            ttsIcon.setImageResource(R.drawable.icon_voice_yes);
        } else {
            ttsIcon.setImageResource(R.drawable.icon_voice_no);
            TtsManager.getInstance().stopAll();
        }
        ttsStatusStore.putBoolean(toolId, enabled);
        setAudioMuted(!enabled);
    }

    /**
     * For types 2 and 4 this only asks the presenter; favoriteState itself is flipped later in
     * onFavoriteChanged.
     */
    public final void onCollectClick() {
        if (toolType == 2 || toolType == 4) {
            Map<String, String> params = new HashMap<>();
            params.put("templateId", toolId);
            // The tracked state and the favourite sent are the inverse of the current state:
            // favourite 1 sends 0, anything else sends 1.
            params.put("state", favoriteState == 1 ? "0" : "1");
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_pageTop_collect", params);
            presenter.setToolFavorite(toolId, favoriteState == 1 ? 0 : 1);
        } else if (toolType == 3 && !fromCharacterCreate) {
            // Type 3 opens the character editor only while the last reported status was 0.
            CreateCharacterActivity.launch(this, toolId);
        }
    }

    /**
     * When feedback is due but no feedback list is cached, the list is loaded first;
     * showFeedbackList or onFeedbackLoadFailed then continues the exit. Otherwise it posts
     * ToolTypeModel(3, 1) and finishes.
     */
    public final void handleBackPress() {
        if (FeedbackPrefs.getInstance().shouldShowFeedback(sentCount)) {
            if (CollectionUtils.isEmpty(ChatCache.getInstance().getFeedBacks())) {
                presenter.loadFeedbackList();
            } else {
                showExitDialog();
            }
        } else {
            EventBus.getDefault().post(new ToolTypeModel(3, 1));
            finish();
        }
    }

    public final void showExitDialog() {
        // The show time and count are recorded before the dialog is shown, so they are counted
        // even if the user closes it.
        FeedbackPrefs.getInstance().recordShowTime();
        FeedbackPrefs.getInstance().incrementFeedbackCount();

        // This activity is the dialog's listener: onClose finishes, and onAnswerSubmitted goes
        // through finishWithFeedback.
        FeedbackDialog dialog = new FeedbackDialog(this, getWindow().getDecorView(), this);
        dialog.setModels(ChatCache.getInstance().getFeedBacks());
        dialog.show();
    }

    public final void finishWithFeedback() {
        new SimpleFeedbackDialog(this, getWindow().getDecorView()).show();
        // Finishing waits 500 ms so that the thank-you dialog is visible before the screen closes.
        ThreadUtils.postDelayed(() -> finish(), 500L);
    }

    @Override
    public void onFavoriteChanged() {
        // Any value other than 0 or 1 stays unchanged but is still posted and saved below.
        if (favoriteState == 1) {
            favoriteState = 0;
        } else if (favoriteState == 0) {
            favoriteState = 1;
        }
        EventBus.getDefault().post(new ToolRank(toolId, favoriteState));
        favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.icon_fav_yes : R.drawable.icon_fav_no);
        // The new favourite is stored on the tool's records; the completion callback does nothing.
        ChatRecordStore.Companion.updateToolFlag(this, toolId, favoriteState, () -> null);
    }

    @Override
    public void getEventBus(BaseObject object) {
        super.getEventBus(object);
        // Only ToolProfile events change state here: they replace the name, greeting and avatar
        // and redraw the header. greetingText keeps its current visibility.
        if (object instanceof ToolProfile) {
            ToolProfile profile = (ToolProfile) object;
            String name = profile.getToolName();
            String greet = profile.getGreeting();
            String avatar = profile.getAvatarUrl();
            this.toolName = name;
            this.greeting = greet;
            this.avatarUrl = avatar;
            titleView.setText(name);
            greetingText.setText(greeting);
            ImageHelper.loadCircle(avatarUrl, avatarView);
        }
    }

    @Override
    public void onBreakText(String text) {

    }

    @Override
    public void onSseComplete() {
        // Only with rows on screen is the stored latest record reloaded. It is applied to the last
        // row on the main thread by saveRecord, after the flags below are already cleared.
        if (CollectionUtils.isNotEmpty(records)) {
            ChatRecordStore.Companion.getLatestRecord(this, toolId, record -> {
                saveRecord(record);
                return null;
            });
        }
        // Clearing the streaming flag re-enables row taps. sending is reset here, but the input bar
        // style is left to the text watcher.
        streamHandler.clearAnswers();
        streamHandler.setStreaming(false);
        sending = false;
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onAnswerSubmitted() {
        finishWithFeedback();
    }

    @Override
    public void onAnswerFeedbackSubmitted(String toolsId, String answerId, String questionId, int review) {
        ChatRecordStore.Companion.setAnswerReview(this, toolsId, answerId, questionId, review);
        for (ChatRecordEntity item : records) {
            if (!TextUtils.isEmpty(item.getQuestionId()) && Objects.equals(item.getQuestionId(), questionId)) {
                updateAnswerReview(item, answerId, review);
            }
        }
    }

    @Override
    public void onAnswerFailed(String tid, boolean reresponse) {
        // The refresh moves to the main thread, while the pause is lifted at once on the calling
        // thread.
        ThreadUtils.runOnMainThread(() -> refreshRecordsWithPrompt(tid, reresponse));
        streamHandler.setPaused(false);
    }

    /**
     * Nothing is written to the store here. The given record is applied to the last row on the
     * main thread.
     */
    public final void saveRecord(ChatRecordEntity record) {
        ThreadUtils.runOnMainThread(() -> applyRetryResult(record));
    }

    /**
     * A null record is ignored. The method requires a non-empty records list, which onSseComplete
     * checks before loading. The stored JSON is parsed into models before status, answers and
     * audios are copied.
     */
    private void applyRetryResult(ChatRecordEntity record) {
        if (record == null) {
            return;
        }
        record.jsonToAnswerModel();
        record.jsonToAudioModel();
        ChatRecordEntity lastRecord = records.get(records.size() - 1);
        lastRecord.setAnswerStatus(record.getAnswerStatus());
        lastRecord.setAnswers(record.getAnswers());
        lastRecord.setAudios(record.getAudios());
        // The last row's operation view is flipped and every other row's is closed, the same
        // toggle that onItemClick applies.
        for (ChatRecordEntity item : records) {
            if (lastRecord.getUid() == item.getUid()) {
                item.setShowOperationView(!item.isShowOperationView());
            } else {
                item.setShowOperationView(false);
            }
        }
        recordAdapter.notifyDataSetChanged();
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Puts every value under the key that parseBundle reads. recommendQuestions must be a
     * Serializable list because it is cast for the bundle.
     */
    public static void startChatRoom(Context context, String inputContent, String greeting, String toolName, String avatarUrl, int favorite, String toolId, int toolType, long heatValue, List<String> recommendQuestions, DigitalPlayModel digitalModel) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_input_content", inputContent);
        bundle.putString("key_tool_greeting", greeting);
        bundle.putString("key_tool_id", toolId);
        bundle.putString("key_tool_name", toolName);
        bundle.putString("key_tool_ava_url", avatarUrl);
        bundle.putInt("key_is_favorite", favorite);
        bundle.putInt("key_tool_type", toolType);
        bundle.putLong("key_heat_value", heatValue);
        bundle.putSerializable("key_tool_recommend", (Serializable) recommendQuestions);
        bundle.putSerializable("key_digital_model", digitalModel);
        // The bundle is nested under the extra key "parameter", not spread as top-level extras.
        intent.putExtra("parameter", bundle);
        context.startActivity(intent);
    }

    private void loadHistoryCallback(List<ChatRecordEntity> result) {
        // Results may arrive off the main thread, so all list and view work moves to it.
        ThreadUtils.runOnMainThread(() -> {
            // Appends rather than replaces, so calling loadHistory twice would duplicate rows.
            records.addAll(result);
            if (CollectionUtils.isNotEmpty(records)) {
                formatRecordTimes();
                resetRecordStatuses();
                recordAdapter.setRecords(records);
                // Saves tool status 0 for this tool, then posts ToolExtraModel so that other
                // screens can refresh.
                ChatRecordStore.Companion.saveToolStatus(getContext(), toolId, 0, () -> {
                    EventBus.getDefault().post(new ToolExtraModel());
                    return null;
                });
                scrollView.post(() -> {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                });
            }
            // Set even when history is empty, so applyFollowUpInput can still send a launch
            // question.
            historyLoaded = true;
            applyHeaderState();
            if (null != streamManager) {
                applyFollowUpInput();
            }
        });
    }

    @Override
    public void onFeedbackLoadFailed() {
        // A failed feedback load exits the same way as a back press with no feedback due.
        EventBus.getDefault().post(new ToolTypeModel(3, 1));
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void showFeedbackList(List<? extends FeedBackModel> models) {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is unpaused and emptied, then the listener, receiver, service binding and
        // player are released.
        streamHandler.setPaused(false);
        streamHandler.clearAnswers();
        ChatConnectionManager.getInstance().unregisterReceiver(this);
        if (null != streamManager) {
            streamManager.removeListener(this);
        }
        ChatConnectionManager.getInstance().unbindChatService(this, toolId);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden after a delay on the main looper, and focus is cleared so that it
        // does not reopen.
        KeyboardUtils.hideKeyboardDelayed(inputEdit, this, new Handler(Looper.getMainLooper()));
        // This resets to the keyboard-closed margin, matching onKeyboardClosed.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) inputBarLayout.getLayoutParams();
        param.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.size_24);
        inputBarLayout.setLayoutParams(param);
        inputEdit.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideKeyboardDelayed(inputEdit, this, new Handler(Looper.getMainLooper()));
        // Leaving the foreground stops both TTS and local playback and resets the current row's
        // icon.
        TtsManager.getInstance().stopAll();
        stopAudioPlayback();
        stopIconAnimation(currentAudioIcon);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenterImpl(this);
    }

    @Override
    public void onAudioPlaying(ImageView iconView) {
        // Acts only while the player is really playing. The icon moves from current to previous,
        // and the new one is animated.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            prevAudioIcon = currentAudioIcon;
            currentAudioIcon = iconView;
            startIconAnimation(iconView);
        }
    }

    public boolean isAudioPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onEdit(ChatRecordEntity entity, int answerShowIndex) {
        // Opens the share screen for the given record and answer index, passing the heat already
        // formatted as text.
        ChatShareActivity.launch(this, entity, answerShowIndex, StringUtils.formatCount(heatValue));
    }

    @Override
    public void onReviewChanged(ChatRecordEntity entity, RecordAnswer answer, int value) {
        // Tracks 1 as a like and -1 as a dislike, then submits. The row changes only when
        // onAnswerFeedbackSubmitted runs.
        reportReaction(value);
        presenter.submitAnswerFeedback(toolId, entity.getQuestionId(), answer.getAnswerId(), value);
    }

    public final void sendQuestion(String question) {
        // Any playback is stopped so that the new answer's audio does not overlap it.
        stopAudioPlayback();
        stopIconAnimation(currentAudioIcon);
        // Heat is counted only while the heat layout is visible, which initData or
        // showToolStatus decides.
        if (heatLayout.getVisibility() == View.VISIBLE) {
            heatValue += 1;
            heatText.setText(StringUtils.formatCount(heatValue));
        }
        ChatRecordEntity record = new ChatRecordEntity();
        record.setToolsId(toolId);
        record.setIid(UserManager.getInstance().getIId());
        record.setToolsAvatarUrl(avatarUrl);
        record.setToolsName(toolName);
        record.setToolsType(toolType);
        record.setQuestion(question);
        record.setCreateTime(System.currentTimeMillis());
        record.setUpdateTime(System.currentTimeMillis());
        // Status 2 is the value that resetRecordStatuses turns into 1 on the next history load;
        // onRegenerate sets the same value.
        record.setAnswerStatus(2);
        record.setGreeting(greeting);
        record.setFavorite(favoriteState);
        record.setDigitalPlayModel(digitalModel);
        record.digitalModelToJson();
        record.setHeat((int) heatValue);
        // The record is saved before it is shown, and the completion callback does nothing.
        ChatRecordStore.Companion.saveRecord(this, record, () -> null);
        records.add(record);
        formatRecordTimes();
        recordAdapter.notifyDataSetChanged();
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        // A new question passes an empty question id and false. onRegenerate passes the row's
        // question id and true. The last argument is 1 when TTS is on, else 0.
        streamManager.startChat(this, toolId, question, "", false, isTtsEnabled() ? 1 : 0);
        // Clearing the box triggers the text watcher, which switches the bar to its disabled look.
        inputEdit.setText("");
        sentCount += 1;
        FeedbackPrefs.getInstance().recordShownTool(toolId);
    }

    /**
     * Resets records still marked with answer status 2 to status 1.
     */
    public final void resetRecordStatuses() {
        for (ChatRecordEntity entity : records) {
            entity.jsonToAnswerModel();
            entity.jsonToAudioModel();
            if (entity.getAnswerStatus() == 2) {
                entity.setAnswerStatus(1);
            }
        }
    }

    /**
     * Values other than 1 and -1 are not tracked.
     */
    public final void reportReaction(int value) {
        Map<String, String> params = new HashMap<>();
        params.put("templateId", toolId);
        if (value == 1) {
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_like", params);
        } else if (value == -1) {
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_dislike", params);
        }
    }

    public final void reportRefreshClick() {
        Map<String, String> params = new HashMap<>();
        params.put("templateId", toolId);
        AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_refresh", params);
    }

    @Override
    public void onPlayAudio(ChatRecordEntity entity, String path, ImageView iconView) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            prevAudioIcon = currentAudioIcon;
            currentAudioIcon = iconView;
            TtsManager.getInstance().stopAll();
            // stopAudioPlayback nulls a playing player, so a fresh one may be created just below.
            stopAudioPlayback();
            if (mediaPlayer == null) {
                createMediaPlayer();
            }
            stopIconAnimation(prevAudioIcon);
            // Example: tapping clip A plays it and stores its path. Tapping A again stops the
            // player, finds the same path, clears it and plays nothing. A third tap plays A again.
            if (TextUtils.equals(path, currentAudioPath)) {
                currentAudioPath = "";
            } else {
                currentAudioPath = path;
                entity.setAudioPlaying(true);
                playAudioFile(file);
            }
        } else {
            Toaster.show(getString(R.string.tool_voice_file_error));
        }
    }

    public final void loadTtsSetting() {
        // Defaults to false, so a tool never toggled starts with TTS off.
        boolean enabled = ttsStatusStore.getBoolean(toolId, false);
        KvStore.getDefault().putBoolean("key_chatroom_tts_status", enabled);
    }

    public final boolean isTtsEnabled() {
        return KvStore.getDefault().getBoolean("key_chatroom_tts_status", false);
    }

    /**
     * Stops every row's audio state in the adapter. A paused or finished player is kept for reuse;
     * only a playing one is stopped and released.
     */
    public final void stopAudioPlayback() {
        recordAdapter.stopAllAudio();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void refreshTtsState() {
        // With a null toolId the availability keeps its current value and the global flag is not
        // reloaded.
        if (toolId != null) {
            ttsAvailable = ttsAvailabilityStore.getBoolean(toolId, false);
            if ("assistant".equals(toolId)) {
                ttsAvailable = true;
            }
            loadTtsSetting();
        }
        if (!ttsAvailable) {
            toggleLayout.setVisibility(View.INVISIBLE);
            toggleLayout.setOnClickListener(null);
        } else {
            toggleLayout.setVisibility(View.VISIBLE);
            toggleLayout.setOnClickListener(this);
        }
        if (isTtsEnabled()) {
            ttsIcon.setImageResource(R.drawable.icon_voice_yes);
        } else {
            ttsIcon.setImageResource(R.drawable.icon_voice_no);
        }
    }

    public final void playAudioFile(File file) {
        try {
            // reset lets a player that already finished or failed be reused for a new file.
            // prepare runs synchronously on this thread before start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Logger.errorApp(e.getMessage());
            // On an IO failure the path is cleared and all rows stop, so the next tap on the same
            // clip tries again.
            currentAudioPath = "";
            recordAdapter.stopAllAudio();
            Toaster.show(getString(R.string.tool_voice_error));
        }
    }

    /**
     * After stopping, the background is replaced by the static audio_play_3 drawable, so an icon
     * that was stopped already has no animation to stop.
     */
    public final void stopIconAnimation(ImageView iconView) {
        if (iconView == null) {
            return;
        }
        if (iconView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) iconView.getBackground()).stop();
        }
        iconView.setBackgroundDrawable(null);
        iconView.setBackgroundResource(R.drawable.audio_play_3);
    }

    /**
     * The cast relies on audio_play_anim being an AnimationDrawable.
     */
    public final void startIconAnimation(ImageView iconView) {
        if (iconView == null) {
            return;
        }
        // A stopped icon shows the static frame, so the animation is put back first.
        iconView.setBackgroundResource(R.drawable.audio_play_anim);
        ((AnimationDrawable) iconView.getBackground()).start();
    }

    public final void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // A new player starts muted when TTS is off; toggleTts changes the volume later.
        setAudioMuted(!isTtsEnabled());
        mediaPlayer.setOnCompletionListener(player -> onAudioCompleted(player));
        mediaPlayer.setOnErrorListener((player, what, extra) -> onAudioError(player, what, extra));
        mediaPlayer.setOnPreparedListener(player -> onAudioPrepared(player));
    }

    /**
     * Muting sets the volume to zero, so playback keeps running silently instead of stopping.
     */
    public final void setAudioMuted(boolean muted) {
        if (mediaPlayer == null) {
            return;
        }
        if (muted) {
            mediaPlayer.setVolume(0.0F, 0.0F);
        } else {
            mediaPlayer.setVolume(1.0F, 1.0F);
        }
    }

    public final void updateRecommendVisibility() {
        // Removes blank entries in place, so the list must be mutable. The suggestion list is
        // shown only if any entry remains.
        recommendQuestions.removeIf(StringUtils::isBlank);
        if (CollectionUtils.isNotEmpty(recommendQuestions)) {
            recommendLayout.setVisibility(View.VISIBLE);
            setupRecommendList();
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    public final void loadHistory() {
        // The store answers through a callback; loadHistoryCallback moves the work to the main
        // thread.
        ChatRecordStore.Companion.getRecordsByTool(this, toolId, result -> {
            loadHistoryCallback(result);
            return null;
        });
    }

    /**
     * Gives the first record of each calendar day a label: the time if the day is today, else the
     * date. Other records keep their label. Example: yesterday 09:00, yesterday 10:00 and today
     * 08:15 label the first with the date and the third with 08:15; the first is then cleared
     * below.
     */
    public final void formatRecordTimes() {
        String today = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy/MM/dd");
        String lastDay = "";
        for (ChatRecordEntity record : records) {
            String day = DateUtils.formatTimestamp(record.getCreateTime(), "yyyy/MM/dd");
            if (day.equals(lastDay)) {
                continue;
            }
            if (today.equals(day)) {
                record.setShowTime(DateUtils.formatTimestamp(record.getCreateTime(), "HH:mm"));
            } else {
                record.setShowTime(day);
            }
            lastDay = day;
        }
        // Requires at least one record. The first label is cleared because timeText in the header
        // already shows that time.
        ChatRecordEntity first = records.get(0);
        first.setShowTime("");
    }

    @Override
    public void onRegenerate(ChatRecordEntity record) {
        reportRefreshClick();
        sending = true;
        updateInputBarStyle(false);
        record.setAnswerStatus(2);
        recordAdapter.notifyDataSetChanged();
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        streamManager.startChat(this, toolId, record.getQuestion(), record.getQuestionId(), true, isTtsEnabled() ? 1 : 0);
        if (heatLayout.getVisibility() == View.VISIBLE) {
            heatValue += 1L;
            heatText.setText(StringUtils.formatCount(heatValue));
        }
        // The heat is copied onto the row even when it was not raised.
        record.setHeat((int) heatValue);
        ChatRecordStore.Companion.updateToolCount(this, toolId, heatValue, () -> null);
        stopAudioPlayback();
        stopIconAnimation(currentAudioIcon);
    }

    private void onAudioPrepared(MediaPlayer player) {
        // Once prepared, the animation moves from the previous row's icon to the current one.
        stopIconAnimation(prevAudioIcon);
        startIconAnimation(currentAudioIcon);
    }

    private void onAudioCompleted(MediaPlayer player) {
        stopIconAnimation(currentAudioIcon);
        // Clearing the path lets the next tap on the same clip play it instead of acting as a
        // stop.
        currentAudioPath = "";
    }

    private boolean onAudioError(MediaPlayer player, int what, int extra) {
        stopIconAnimation(prevAudioIcon);
        Toaster.show(getString(R.string.tool_voice_error));
        stopIconAnimation(currentAudioIcon);
        // Returning false makes MediaPlayer also call the completion listener, which clears
        // currentAudioPath.
        return false;
    }

    private void onSendClick(View view) {
        // Trimming makes whitespace-only input count as empty, matching the text watcher's check.
        String text = inputEdit.getText().toString().trim();
        if (text.length() == 0 || sending) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("templateId", toolId);
        AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_respond_sendQues", params);
        sending = true;
        updateInputBarStyle(false);
        // The suggestion list is hidden as soon as anything is sent.
        if (recommendLayout.getVisibility() == View.VISIBLE) {
            recommendLayout.setVisibility(View.GONE);
        }
        sendQuestion(text);
    }

    private void onRecommendClick(String text) {
        reportRecommendQuery(text);
        // Only fills the box; the user still has to tap send.
        inputEdit.setText(text);
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnswerFragment(String tid, ChatResponse response) {
        // Fragments for other tools are dropped.
        if (!toolId.equals(tid)) {
            return;
        }
        try {
            streamHandler.putAnswer(response);
        } catch (InterruptedException e) {
            Logger.errorApp(e.getMessage());
        }
    }

    /**
     * Runs on the main thread through onAnswerFailed. With showHint a notice dialog is shown, then
     * the stored latest record is loaded for the last row. If showDefault returns null, the reload
     * is skipped as well.
     */
    public final void refreshRecordsWithPrompt(String tid, boolean showHint) {
        if (!toolId.equals(tid)) {
            return;
        }
        sending = false;
        if (showHint) {
            MessageDialog dialog = MessageDialog.showDefault(context);
            if (dialog == null) {
                return;
            }
            dialog.setConfirmText(getString(R.string.chat_room_stop_dialog_hint));
            dialog.setConfirmTextColor(getResources().getColor(R.color.text_grey));
            dialog.setTitle(getString(R.string.tip));
            dialog.setDismissibleOutside(false);
            dialog.setConfirmListener((confirmDialog, which) -> {
                confirmDialog.dismiss();
            });
        }
        ChatRecordStore.Companion.getLatestRecord(this, toolId, record -> {
            postFailedResult(record, showHint);
            return null;
        });
    }

    private void postFailedResult(ChatRecordEntity record, boolean reresponse) {
        ThreadUtils.runOnMainThread(() -> applyFailedResult(record, reresponse));
    }

    private void applyFailedResult(ChatRecordEntity record, boolean reresponse) {
        // A null record leaves the last row unchanged.
        if (record == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(records)) {
            record.jsonToAnswerModel();
            record.jsonToAudioModel();
            ChatRecordEntity last = records.get(records.size() - 1);
            // reresponse gives status 0, otherwise 1. The uid and answers are copied from the stored
            // record so that later taps match this row by uid.
            last.setAnswerStatus(!reresponse ? 1 : 0);
            last.setUid(record.getUid());
            last.setAnswers(record.getAnswers());
            recordAdapter.notifyDataSetChanged();
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    /**
     * Sets the review on the answer with a matching id and makes it the shown one; if several
     * match, the last match wins. Every answer id must be non-null.
     */
    public final void updateAnswerReview(ChatRecordEntity record, String answerId, int review) {
        List<RecordAnswer> answers = record.getAnswers();
        if (CollectionUtils.isEmpty(answers)) {
            return;
        }
        for (int index = 0; index < answers.size(); index++) {
            RecordAnswer answer = answers.get(index);
            if (answer.getAnswerId().equals(answerId)) {
                answer.setReview(review);
                record.setAnswerShowIndex(index);
            }
        }
        recordAdapter.updateRecord(record);
    }

    @Override
    public void onItemClick(ChatRecordEntity entity, int position) {
        // Taps are ignored while the streaming flag is set. onAnswerStarted and
        // applyLastRecordUpdate set it, and onSseComplete clears it, so operation views cannot be
        // toggled mid-stream.
        if (streamHandler.isStreaming()) {
            return;
        }
        for (ChatRecordEntity item : records) {
            if (entity.getUid() == item.getUid()) {
                item.setShowOperationView(!item.isShowOperationView());
            } else {
                item.setShowOperationView(false);
            }
        }
        recordAdapter.notifyDataSetChanged();
        // Only a tap on the last row scrolls to the bottom, so that its operation view is visible.
        if (position == records.size() - 1) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    @Override
    public void onAnswerStarted(String tid, ChatResponse response) {
        if (!toolId.equals(tid)) {
            return;
        }
        // Both flags are set before the null check, so they stay set even when the service has no
        // record.
        streamHandler.setPaused(true);
        streamHandler.setStreaming(true);
        ChatRecordEntity record = streamManager.getChatRecord(toolId);
        if (record == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(records)) {
            ChatRecordEntity last = records.get(records.size() - 1);
            List<RecordAnswer> answers = last.getAnswers();
            // A missing or empty answer list is replaced by a new list, so the insert below always
            // has a target.
            if (CollectionUtils.isEmpty(answers)) {
                answers = new ArrayList<>();
            }
            // The newest answer is inserted at index 0 and shown at index 0.
            // onSseText relies on this and writes streamed text into answers[0].
            // Older answers shift up by one: a regenerated question with two answers ends up with
            // three, and the new one comes first.
            answers.add(0, new RecordAnswer(response.getAnswerId(), response.getAnswer(), 0));
            last.setAnswers(answers);
            // The row takes status 3 and copies the question id and uid from the service record,
            // which the later review and toggle matching rely on.
            last.setAnswerStatus(3);
            last.setAnswerShowIndex(0);
            last.setQuestionId(record.getQuestionId());
            last.setUid(record.getUid());
            Logger.debug("ChatAnswerHandler startChat", last.getAnswers().get(0).getAnswer());

            // The last row's operation view is flipped and every other row's is closed.
            for (ChatRecordEntity item : records) {
                if (last.getUid() == item.getUid()) {
                    item.setShowOperationView(!item.isShowOperationView());
                } else {
                    item.setShowOperationView(false);
                }
            }
            recordAdapter.updateRecord(last);
        }
    }

    @Override
    public void onAnswerFinished(String tid) {
        if (!toolId.equals(tid)) {
            return;
        }
        // Only the pause is lifted; the streaming flag stays set until onSseComplete.
        streamHandler.setPaused(false);
    }

    @Override
    public void showToolStatus(int status) {
        heatHintText.setVisibility(View.GONE);
        heatLayout.setVisibility(View.VISIBLE);
        heatText.setText(StringUtils.formatCount(heatValue));
        collectLayout.setVisibility(View.VISIBLE);
        // Any nonzero status counts, so 1, 2 and 3 all block the type 3 editor.
        fromCharacterCreate = status != 0;
        if (status == 0) {
            applyLayoutForCollectType();
        } else if (status == 1 || status == 2) {
            applyLayoutForStoppedType();
        } else if (status == 3 && toolType == 4) {
            applyForbiddenState();
        }
    }

    public final void setupRecordList() {
        RecyclerView recordList = findViewById(R.id.list_records);
        recordList.setHasFixedSize(true);
        recordList.setNestedScrollingEnabled(false);
        // Vertical scrolling is off in the list, and nested scrolling is disabled above. Scrolling
        // is left to the outer NestedScrollView, which every scroll call in this class targets.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recordList.setLayoutManager(layoutManager);
        recordAdapter = new ChatRecordAdapter(getContext(), streamHandler, records, this);
        if (recordDecoration != null) {
            recordList.removeItemDecoration(recordDecoration);
        }
        List<SpaceItemDecoration.DecorationType> spaceItemTypes = new ArrayList<>();
        spaceItemTypes.add(SpaceItemDecoration.DecorationType.BOTTOM);
        recordDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.size_10),
                getResources().getDimensionPixelOffset(R.dimen.size_10), spaceItemTypes, 1);
        recordList.addItemDecoration(recordDecoration);
        recordList.setAdapter(recordAdapter);
        // Any touch on the page hides the keyboard. Returning false lets the scroll view still
        // handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboardDelayed(inputEdit, ChatRoomActivity.this, new Handler(Looper.getMainLooper()));
                return false;
            }
        });
    }

    public final void setupRecommendList() {
        recommendList.setVisibility(View.VISIBLE);
        recommendList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Tapping a suggestion calls onRecommendClick, which fills the input box and hides the
        // list.
        SuggestionAdapter adapter = new SuggestionAdapter(getContext(), recommendQuestions, text -> onRecommendClick(text));
        if (recommendDecoration != null) {
            recommendList.removeItemDecoration(recommendDecoration);
        }
        List<SpaceItemDecoration.DecorationType> spaceItemTypes = new ArrayList<>();
        spaceItemTypes.add(SpaceItemDecoration.DecorationType.TOP);
        recommendDecoration = new SpaceItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.size_24), spaceItemTypes, 1);
        recommendList.addItemDecoration(recommendDecoration);
        recommendList.setAdapter(adapter);
    }

    @Override
    public void onSseText(String data) {
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        if (CollectionUtils.isNotEmpty(records)) {
            ChatRecordEntity last = records.get(records.size() - 1);
            if (CollectionUtils.isNotEmpty(last.getAnswers())) {
                last.getAnswers().get(0).setAnswer(data);
            }
        }
    }

    public final void setupInputBar() {
        inputBarLayout = findViewById(R.id.layout_chat);
        sendLayout = findViewById(R.id.send_layout);
        sendIcon = findViewById(R.id.send_icon);
        inputEdit = findViewById(R.id.edit_view);
        updateInputBarStyle(false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputEdit.getLayoutParams();
        // The input box is as wide as the screen minus size_88: on a 1080 px screen with size_88
        // at 264 px it is 816 px wide.
        params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.size_88);
        inputEdit.setLayoutParams(params);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text keeps the disabled look, matching the trim in onSendClick.
                updateInputBarStyle(editable.toString().trim().length() != 0);
            }
        });

        // The watcher reports a grown visible area (the keyboard closing) as onKeyboardClosed and a
        // shrunk one (the keyboard opening) as onKeyboardOpened.
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardClosed(int height) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) inputBarLayout.getLayoutParams();
                param.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.size_24);
                inputBarLayout.setLayoutParams(param);
                inputEdit.clearFocus();
                // After the layout change, the page scrolls to the bottom so that the newest row
                // stays in view.
                scrollView.post(this::scrollToBottomOnHidden);
            }

            @Override
            public void onKeyboardOpened(int height) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) inputBarLayout.getLayoutParams();
                // The margin is the keyboard height plus size_24: for example, 800 px plus 72 px
                // gives 872 px. onKeyboardClosed and onResume restore size_24 alone.
                param.bottomMargin = height + getResources().getDimensionPixelOffset(R.dimen.size_24);
                inputBarLayout.setLayoutParams(param);
                scrollView.post(this::scrollToBottomOnShown);
            }

            private void scrollToBottomOnHidden() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }

            private void scrollToBottomOnShown() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Sends go through onSendClick, which enforces the empty and in-flight checks.
        sendLayout.setOnClickListener(view -> onSendClick(view));
    }

}
