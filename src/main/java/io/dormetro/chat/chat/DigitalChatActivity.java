/*
 * Runs a chat screen with one tool and a web page that shows an animated character. Questions
 * typed in the input bar become ChatRecordEntity rows: each is saved through ChatRecordStore,
 * added to the shared records list and sent through the bound ChatBinder. The binder then calls
 * back here with answer start, fragments, streamed text and completion, and each reply is passed
 * to the page through callJs. Favourite, ended and feedback states come back from the presenter,
 * and leaving the screen may first show a feedback dialog whose result finishes the activity.
 */
package io.dormetro.chat.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ThreadUtils;
import app.util.CollectionUtils;
import app.util.DateUtils;
import app.util.StringUtils;
import app.image.ImageHelper;
import app.input.KeyboardHeightWatcher;
import app.input.KeyboardUtils;
import app.log.Logger;
import app.device.ScreenUtils;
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
import app.chat.tts.TtsPlayer;
import app.dialog.MessageDialog;
import app.dialog2.FeedbackDialog;
import app.dialog2.SimpleFeedbackDialog;
import app.tool.model.ToolBaseModel;
import app.tool.model.ToolExtraModel;
import app.tool.model.ToolRank;
import app.tool.model.ToolTypeModel;
import app.feedback.FeedbackPrefs;
import app.chat2.ChatRecordStore;
import app.chat.tool.SuggestionAdapter;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.h5.Browser;
import io.dormetro.chat.model.ChatResponse;
import io.dormetro.chat.model.DigitalPlayModel;
import io.dormetro.chat.model.FeedBackModel;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.share.ChatShareActivity;
import io.zenvivo.base.mvvm.view.BasePresenterActivity;
import io.zenvivo.base.user.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for the presenter view, the chat service connection, streamed
 * answers, TTS playback, row actions, the feedback dialog and clicks, so all of these callbacks
 * share the fields below.
 */
public class DigitalChatActivity extends BasePresenterActivity<FeedbackPresenter> implements FeedbackView, ChatConnectionListener, ChatMessageListener, TtsPlayer.PlaybackListener, ChatRecordAdapter.ChatActionListener, FeedbackDialog.FeedbackListener, View.OnClickListener {
    private static final String KEY_PARAMETER = "parameter";
    /**
     * Answer queue created in initView and passed to ChatRecordAdapter, so the adapter and the
     * streaming callbacks here work on the same pause, streaming and answer state.
     */
    public ChatMessageQueue streamHandler;
    public SpaceItemDecoration bottomDecoration;
    public SpaceItemDecoration topDecoration;
    public LinearLayout inputBar;
    public LinearLayout leftButtonBar;
    public EditText inputEditText;
    public LinearLayout sendButton;
    public ImageView speakIcon;
    public ChatRecordAdapter chatAdapter;
    public String toolId;
    public DigitalPlayModel digitalModel;
    public String toolName;
    public String greeting;
    public int toolType;
    public int favoriteFlag;
    public String avatarUrl;
    /**
     * Null until onServiceConnected runs; every send or regenerate goes through it.
     */
    public ChatBinder streamManager;
    /**
     * Set when a question or regenerate starts and cleared on completion or failure; onSendClicked
     * ignores taps while it is true.
     */
    public boolean sending = false;
    /**
     * The same list instance is handed to chatAdapter, so changes here become visible after a
     * notify call or updateRecord.
     */
    public List<ChatRecordEntity> records = new ArrayList<>();
    public TextView timeText;
    public TextView questionText;
    public LinearLayout favoriteButton;
    public LinearLayout heatLayout;
    public TextView heatText;
    public LinearLayout recommendContainer;
    public RecyclerView recommendList;
    public NestedScrollView scrollView;
    public ImageView avatarImage;
    public TextView nameText;
    public ImageView favoriteIcon;
    public TextView hintText;
    /**
     * Count shown in heatText; each send or regenerate adds one while heatLayout is visible, and
     * the value is stored on the record as an int.
     */
    public long heatValue;
    /**
     * Recreated by resetReplyTask at each answer start and released by cancelReplyTask before a
     * new question, a regenerate and on destroy.
     */
    public TtsPlayer replyTask;
    public boolean replyMuted = false;
    /**
     * Set to true by playEnterAnimation; startChat then receives 2 instead of 0 as its last
     * argument.
     */
    public boolean voiceMode = false;
    public List<String> recommendQuestions;
    /**
     * True for any tool status other than 0; for tool type 3 it stops the favourite button from
     * opening CreateCharacterActivity again.
     */
    public boolean characterCreated= false;
    public View maskView;
    public RelativeLayout characterPanel;
    public Browser webView;
    /**
     * Number of questions sent on this screen, passed to FeedbackPrefs to decide whether leaving
     * shows the feedback dialog.
     */
    public int sentCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_digital_chat;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        streamHandler = new ChatMessageQueue();
    }

    /**
     * Reports the view as active until the activity is finishing or destroyed, so later presenter
     * results can be told apart from ones that arrive too late.
     */
    @Override
    public boolean isViewActive() {
        return !this.isFinishing() && !this.isDestroyed();
    }

    /**
     * Fills the header from the values read in parseBundle, then loads the web page, plays the
     * entry animation and starts loading the stored history.
     */
    @Override
    public void initData() {
        super.initData();
        ImageHelper.loadCircle(avatarUrl, avatarImage);
        nameText.setText(toolName);

        // Type 3 waits for the presenter's status before showing anything; types 2 and 4 show the
        // favourite star and heat count at once and still ask for the status; every other type
        // hides both and shows the hint text.
        if (toolType == 3) {
            presenter.loadToolStatus(toolId);
        } else if (toolType == 2 || toolType == 4) {
            favoriteButton.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(StringUtils.formatCount(heatValue));

            favoriteIcon.setImageResource(favoriteFlag == 1 ? R.drawable.dai_icon_star : R.drawable.dai_icon_star_nor);
            presenter.loadToolStatus(toolId);
        } else {
            favoriteButton.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            heatLayout.setVisibility(View.GONE);
        }

        loadWebPage();
        playEnterAnimation();

        // History arrives asynchronously and is appended on the main thread by appendHistory.
        fetchHistory();
    }

    /**
     * Binds the views that parseBundle and initData use later, so it has to run before both of
     * them.
     */
    @Override
    public void initParams() {
        super.initParams();
        webView = findViewById(R.id.webView);
        maskView = findViewById(R.id.maskView);
        // The mask stays visible until playEnterAnimation hides it.
        maskView.setVisibility(View.VISIBLE);
        characterPanel = findViewById(R.id.characterPanel);
        timeText = findViewById(R.id.timeText);
        questionText = findViewById(R.id.questionText);
        recommendContainer = findViewById(R.id.recommendContainer);
        recommendList = findViewById(R.id.recommendList);
        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.backButton).setOnClickListener(this);
        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(this);
        favoriteIcon = findViewById(R.id.favoriteIcon);
        avatarImage = findViewById(R.id.avatarImage);
        nameText = findViewById(R.id.nameText);
        hintText = findViewById(R.id.hintText);
        heatLayout = findViewById(R.id.heatLayout);
        heatText = findViewById(R.id.heatText);

        // initRecyclerView sets a touch listener on scrollView, so scrollView must already be
        // bound here.
        initViews();
        initRecyclerView();
    }

    /**
     * Binds the input bar, sizes the edit field and wires text, keyboard and send handling.
     */
    public final void initViews() {
        inputBar = findViewById(R.id.inputBar);
        leftButtonBar = findViewById(R.id.leftButtonBar);
        sendButton = findViewById(R.id.sendButton);
        speakIcon = findViewById(R.id.speakIcon);
        inputEditText = findViewById(R.id.inputEditText);

        // Starts with the idle look; the look only follows the text afterwards, through the
        // watcher below.
        setSendButtonState(false);

        // The edit field is as wide as the display minus a fixed dimension, leaving room for the
        // buttons beside it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputEditText.getLayoutParams();
        params.width = ScreenUtils.getDisplayWidth(this) - getResources().getDimensionPixelOffset(R.dimen.value_135);
        inputEditText.setLayoutParams(params);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text counts, so input of just spaces keeps the idle look.
                String content = s.toString().trim();
                setSendButtonState(content.length() != 0);
            }
        });

        // Moves the input bar above the soft keyboard while it is open and puts it back when the
        // keyboard closes.
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardClosed(int height) {
                // A closed keyboard resets the margin to zero and drops focus, so the cursor does
                // not stay in the hidden field.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
                lp.bottomMargin = 0;
                inputBar.setLayoutParams(lp);
                inputEditText.clearFocus();
            }

            @Override
            public void onKeyboardOpened(int bottomMargin) {
                // The margin reported by the watcher lifts the bar just above the keyboard.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                inputBar.setLayoutParams(lp);
            }
        });

        // Tapping the send button still calls onSendClicked in the idle look, because
        // setSendButtonState changes only the images; the empty and sending checks there block the
        // send.
        sendButton.setOnClickListener(v -> onSendClicked(v));
    }

    /**
     * The chat list is laid out at full height inside scrollView and never scrolls by itself; all
     * scrolling goes through scrollView.fullScroll.
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.chatList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // With vertical scrolling turned off in the layout manager, swipes reach the enclosing
        // NestedScrollView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter receives the live records list and the shared answer queue.
        chatAdapter = new ChatRecordAdapter(this, streamHandler, records, this);
        // Any earlier decoration is removed first, so calling this again does not add the bottom
        // spacing twice.
        if (bottomDecoration != null) recyclerView.removeItemDecoration(bottomDecoration);
        List<SpaceItemDecoration.DecorationType> types = new ArrayList<>();
        types.add(SpaceItemDecoration.DecorationType.BOTTOM);
        bottomDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.value_139), getResources().getDimensionPixelOffset(R.dimen.value_139), types, 1);
        recyclerView.addItemDecoration(bottomDecoration);
        recyclerView.setAdapter(chatAdapter);
        // Any touch on the scroll area asks for a delayed keyboard hide; returning false leaves
        // the touch to scroll the view as usual.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboardDelayed(inputEditText,DigitalChatActivity.this,new Handler(Looper.getMainLooper()));
                return false;
            }
        });
    }

    /**
     * Reads the values written by start(); a null bundle leaves every field at its default and the
     * chat service is not started.
     */
    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);

        if (bundle == null) return;

        toolId = bundle.getString("key_tool_id");
        digitalModel=(DigitalPlayModel) bundle.getSerializable("key_digital_model");
        toolName = bundle.getString("key_tool_name");
        greeting = bundle.getString("key_tool_greeting");
        toolType = bundle.getInt("key_tool_type");
        favoriteFlag = bundle.getInt("key_is_favorite");
        avatarUrl = bundle.getString("key_tool_ava_url");
        String inputContent = bundle.getString("key_input_content");
        heatValue = bundle.getLong("key_heat_value");

        // This is the same list that removeEmptyRecommends later edits in place.
        recommendQuestions = (List<String>) bundle.getSerializable("key_tool_recommend");
        // Text prefilled by the caller goes straight into the input, and the watcher then gives
        // the send button its active look.
        if (StringUtils.isNotBlank(inputContent)){
            inputEditText.setText(inputContent);
        }

        // The page receives the model settings through its user agent string, built by
        // buildUserAgent.
        webView.setUserAgentString(buildUserAgent());

        // Starts the chat service for this tool and registers this activity for the binder, which
        // arrives in onServiceConnected.
        startService(ChatConnectionManager.getInstance().startChatService(this,toolId, this));
    }

    /**
     * Subscribes to streamed answer events; onDestroy removes the listener again.
     */
    @Override
    public void onServiceConnected(ChatBinder binder) {
        streamManager = binder;
        streamManager.addListener(this);
    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onPlayAudio(ChatRecordEntity item, String voiceUrl, ImageView voiceIcon) {

    }

    @Override
    public void onAudioPlaying(ImageView voiceIcon) {

    }

    @Override
    public void onPlaybackFinished() {

    }

    @Override
    public void onEdit(ChatRecordEntity entity, int position) {
        ChatShareActivity.launch(this, entity, position,StringUtils.formatCount(heatValue));
    }

    /**
     * Asks again for an answer to an existing question: the row goes back to status 2, the view
     * scrolls, and startChat reuses the original question id with the true flag.
     */
    @Override
    public void onRegenerate(ChatRecordEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("templateId", toolId);
        AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_refresh",params);
        // From here on new sends are blocked and the button shows its idle look until the answer
        // completes or fails.
        sending = true;
        setSendButtonState(false);
        // Status 2 is the same value sendQuestion sets on a new row before its answer arrives.
        entity.setAnswerStatus(2);

        chatAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the list has laid out the changed row.
        scrollView.post(() -> scrollToBottomAfterReply());
        streamManager.startChat(this,toolId, entity.getQuestion(), entity.getQuestionId(), true, voiceMode ? 2 : 0);
        // Tells the page that a new round of replies is starting.
        callJs("isNextSession", "true");
        // Example: with heatLayout showing and heatValue at 41, the header shows the formatted
        // value of 42 and the row stores 42.
        if (heatLayout.getVisibility() == View.VISIBLE) {
            ++heatValue;
            heatText.setText(StringUtils.formatCount(heatValue));
        }
        entity.setHeat((int) heatValue);
        // Any reply audio still playing is released; onAnswerStarted creates a new player.
        cancelReplyTask();
    }

    /**
     * Saves the rating, then updates every loaded row whose question id matches; rows with no
     * question id are skipped.
     */
    @Override
    public void onAnswerFeedbackSubmitted(String toolsId, String answerId, String questionId, int review) {
        ChatRecordStore.Companion.setAnswerReview(this, toolsId, answerId, questionId, review);
        for (ChatRecordEntity entity : records) {
            if (TextUtils.isEmpty(entity.getQuestionId())) continue;
            if (entity.getQuestionId().equals(questionId)) {
                markAnswerReviewed(entity, answerId, review);
            }
        }
    }

    /**
     * Ignores fragments meant for another tool and queues the rest in streamHandler for the
     * adapter.
     */
    @Override
    public void onAnswerFragment(String tid, ChatResponse data) {
        if (!toolId.equals(tid)) return;
        // If the thread is interrupted while queueing, the stack trace is printed and that
        // fragment is dropped.
        try {
            streamHandler.putAnswer(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * First answer event for the current question: the queue is paused and marked as streaming,
     * and the last row gets the new answer in front of its list.
     */
    @Override
    public void onAnswerStarted(String tid, ChatResponse data) {

        if (!toolId.equals(tid)) return;

        // Stays paused until onAnswerFinished or onAnswerFailed; streaming stays set until
        // onSseComplete.
        streamHandler.setPaused(true);
        streamHandler.setStreaming(true);

        // The service's record supplies the question id and uid; without it the method stops
        // before the row is changed or a reply player is created.
        ChatRecordEntity entity = streamManager.getChatRecord(toolId);
        if (entity == null) return;

        // With no rows nothing is changed, but a new reply player is still created below.
        if (CollectionUtils.isNotEmpty(records)) {
            ChatRecordEntity lastEntity = records.get(records.size() - 1);
            List<RecordAnswer> answers = lastEntity.getAnswers();
            if (CollectionUtils.isEmpty(answers)) {
                answers = new ArrayList<>();
            }
            // New answers go to index 0 with review 0, and the show index points at them, so the
            // newest answer is the one displayed.
            answers.add(0, new RecordAnswer(data.getAnswerId(), data.getAnswer(), 0));
            lastEntity.setAnswers(answers);

            // Example: a row sent with status 2 moves to 3 here, and after completion
            // updateLastAnswer copies the stored status onto it.
            lastEntity.setAnswerStatus(3);
            lastEntity.setAnswerShowIndex(0);
            lastEntity.setQuestionId(entity.getQuestionId());
            lastEntity.setUid(entity.getUid());
            Logger.debug("ChatAnswerHandler startChat", lastEntity.getAnswers().get(0).getAnswer());

            // The row with the matching uid has its operation view toggled and all other rows are
            // closed, so at most one row shows its actions.
            for (ChatRecordEntity record : records) {
                if (lastEntity.getUid() == record.getUid()) {
                    record.setShowOperationView(!record.isShowOperationView());
                } else {
                    record.setShowOperationView(false);
                }
            }
            chatAdapter.updateRecord(lastEntity);
        }

        // Releases the previous player and starts a new one for this answer with the current mute
        // setting.
        resetReplyTask();

    }

    /**
     * Releases the pause so the adapter can drain the queued fragments; streaming is cleared
     * later, in onSseComplete.
     */
    @Override
    public void onAnswerFinished(String tid) {
        if (!toolId.equals(tid)) return;
        streamHandler.setPaused(false);
    }

    /**
     * Each text segment is sent to the page's actuateDigital with line breaks removed; blank
     * segments are skipped.
     */
    @Override
    public void onBreakText(String content) {
        if (StringUtils.isBlank(content)) return;
        callJs("actuateDigital", content.replace("\n", ""));
    }

    /**
     * Row taps are ignored while an answer streams; a tap on the last row scrolls down so its
     * opened actions stay in view.
     */
    @Override
    public void onItemClick(ChatRecordEntity entity, int position) {
        if (streamHandler.isStreaming()) return;
        toggleOperationView(entity);
        if (position == records.size() - 1) {
            scrollView.post(() -> scrollToBottomAfterHistory());
        }
    }

    public TtsPlayer getReplyTask() {
        return replyTask;
    }

    /**
     * Always releases the old player before making a new one, so at most one player exists.
     */
    public void resetReplyTask() {
        cancelReplyTask();
        replyTask = new TtsPlayer(this::onPlaybackFinished, replyMuted);
    }

    /**
     * The setting is kept for players created later and applied at once to the current one.
     */
    public void setReplyMuted(boolean muted) {
        replyMuted = muted;
        if (replyTask != null) {
            replyTask.setMuted(muted);
        }
    }


    /**
     * Replaces the text of the newest answer on the last row with the full text received so far;
     * the adapter is not notified here.
     */
    @Override
    public void onSseText(String answer) {
        // Scrolls even when there are no rows.
        scrollView.post(() -> scrollToBottomAfterSwitch());

        if (CollectionUtils.isEmpty(records)) {
            return;
        }

        ChatRecordEntity entity = records.get(records.size() - 1);
        if (CollectionUtils.isNotEmpty(entity.getAnswers())) {
            entity.getAnswers().get(0).setAnswer(answer);
        }
    }


    /**
     * After streaming ends the stored copy of the newest record is reloaded and copied onto the
     * last row; the queue is emptied and sending is allowed again.
     */
    @Override
    public void onSseComplete() {
        // With no rows nothing is reloaded, which also keeps updateLastAnswer from reading a
        // missing last row.
        if (CollectionUtils.isNotEmpty(records)) {
            ChatRecordStore.Companion.getLatestRecord(this, toolId,this::onRecordFetched);
        }
        streamHandler.clearAnswers();
        streamHandler.setStreaming(false);
        sending = false;
    }

    /**
     * The pause is lifted at once on the calling thread, while the tool check and row update run
     * later on the main thread.
     */
    @Override
    public void onAnswerFailed(String tid, boolean reresponse) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!toolId.equals(tid)) return;
                sending = false;
                // With the reresponse flag a dialog is shown, and the last row is then set to
                // status 0 rather than 1.
                if (reresponse) {
                    showGuestDialog();
                }
                // Reloads the stored record and copies its answers onto the last row, so whatever
                // the service stored is shown.
                fetchRecords(reresponse);
            }
        });
        streamHandler.setPaused(false);
    }

    /**
     * Tracks likes (1) and dislikes (-1) separately, then sends any review value to the presenter;
     * the result comes back in onAnswerFeedbackSubmitted.
     */
    @Override
    public void onReviewChanged(ChatRecordEntity entity, RecordAnswer answer, int review) {
        Map<String, String> params = new HashMap<>();
        params.put("templateId", toolId);
        if (review == 1) {
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_like",params);
        } else if (review == -1) {
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_dislike",params);
        }
        presenter.submitAnswerFeedback(toolId, entity.getQuestionId(), answer.getAnswerId(), review);
    }

    /**
     * Called after handleBackAction had to load the feedback list; the list itself is read from
     * ChatCache in showFinishDialog.
     */
    @Override
    public void showFeedbackList(List<? extends FeedBackModel> models) {
        showFinishDialog();
    }

    /**
     * If the feedback list cannot be loaded, the screen closes the same way as when no feedback is
     * due.
     */
    @Override
    public void onFeedbackLoadFailed() {
        EventBus.getDefault().post(new ToolTypeModel(3, 1));
        finish();
    }

    /**
     * Called by the feedback dialog after a submission: a thank-you dialog is shown and the
     * activity finishes shortly after.
     */
    @Override
    public void onAnswerSubmitted() {
        showExitDialog();
    }

    /**
     * Status 0 switches to the normal mode, 1 or 2 to the ended state, and 3 to the ended dialog
     * only for tool type 4; any other value just shows the header views.
     */
    @Override
    public void showToolStatus(int status) {
        hintText.setVisibility(View.GONE);
        heatLayout.setVisibility(View.VISIBLE);
        heatText.setText(StringUtils.formatCount(heatValue));
        favoriteButton.setVisibility(View.VISIBLE);
        // Any non-zero status counts as already created.
        characterCreated =status!=0;
        if (status == 0) {
            applyFavoriteMode();
        } else if (status == 1 || status == 2 ) {
            applyEndedState();
        }else if(status ==3 && toolType==4){
            showEndedDialog();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Toggles only between 0 and 1; any other value is left as it is. For types 2 and 4 the change
     * is broadcast, drawn and stored.
     */
    @Override
    public void onFavoriteChanged() {
        if (favoriteFlag == 1) {
            favoriteFlag = 0;
        } else if (favoriteFlag == 0) {
            favoriteFlag = 1;
        }
        if (toolType == 2 || toolType == 4) {
            EventBus.getDefault().post(new ToolRank(toolId,favoriteFlag));
            favoriteIcon.setImageResource(favoriteFlag == 1 ? R.drawable.dai_icon_star : R.drawable.dai_icon_star_nor);
            ChatRecordStore.Companion.updateToolFlag(this,toolId,favoriteFlag,()->null);

        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * The page's own history comes first; only when it cannot go back does the screen run its
     * leave logic.
     */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            Logger.debug("DigitalChatActivity","mWebView.canGoBack() = true");
            webView.goBack();
        } else {
            Logger.debug("DigitalChatActivity","mWebView.canGoBack() = false");
            handleBackAction();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            handleBackAction();
        } else if (id == R.id.favoriteButton) {
            onFavoriteClick();
        }
    }

    /**
     * Tears down in reverse of setup: the queue is emptied, the receiver and binder listener are
     * removed, the service is unbound and the reply player is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboardDelayed(inputEditText,this,new Handler(Looper.getMainLooper()));
        // Unpausing before clearing lets anything waiting on the paused queue continue rather than
        // stay blocked after the screen is gone.
        streamHandler.setPaused(false);
        streamHandler.clearAnswers();
        ChatConnectionManager.getInstance().unregisterReceiver(this);
        if (streamManager != null) {
            streamManager.removeListener(this);
        }
        ChatConnectionManager.getInstance().unbindChatService(this,toolId);


        cancelReplyTask();
    }

    /**
     * On return the keyboard is hidden and the input bar reset as if the keyboard had closed,
     * since no close event may arrive while the screen is away.
     */
    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboardDelayed(inputEditText,this,new Handler(Looper.getMainLooper()));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
        lp.bottomMargin = 0;
        inputBar.setLayoutParams(lp);
        inputEditText.clearFocus();
    }

    /**
     * Shared by the back button and the system back key. If FeedbackPrefs asks for feedback, the
     * dialog appears, loading its options first when none are cached; otherwise the tool list is
     * told and the screen finishes.
     */
    public final void handleBackAction() {
        if (FeedbackPrefs.getInstance().shouldShowFeedback(sentCount)) {
            // An empty cache leads to presenter.loadFeedbackList, which ends in showFeedbackList
            // or onFeedbackLoadFailed.
            if (CollectionUtils.isEmpty(ChatCache.getInstance().getFeedBacks())) {
                presenter.loadFeedbackList();
            } else {
                showFinishDialog();
            }
        } else {
            EventBus.getDefault().post(new ToolTypeModel(3, 1));
            finish();
        }
    }

    /**
     * A recommended question is only put into the input, not sent; the recommend panel is hidden.
     */
    private void onRecommendClicked(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("templateId", toolId);
        AnalyticsManager.getInstance().trackClick("bb_dream_characterFirstChat_recommd_recQuery",params);
        inputEditText.setText(content);
        recommendContainer.setVisibility(View.GONE);
    }

    /**
     * Types 2 and 4 toggle the favourite through the presenter, and the answer arrives in
     * onFavoriteChanged. Type 3 opens character creation only while no character exists.
     */
    public final void onFavoriteClick() {
        if (toolType == 2 || toolType == 4) {
            Map<String, String> params = new HashMap<>();
            params.put("templateId", toolId);
            params.put("state", favoriteFlag == 1 ? "0" : "1");
            AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_pageTop_collect",params);
            presenter.setToolFavorite(toolId, favoriteFlag == 1 ? 0 : 1);
        } else if (toolType == 3 && !characterCreated) {
                CreateCharacterActivity.launch(DigitalChatActivity.this, toolId);
        }
    }

    /**
     * Toggles the tapped row and closes every other row, then redraws the whole list.
     */
    public final void toggleOperationView(ChatRecordEntity entity) {
        for (ChatRecordEntity record : records) {
            if (entity.getUid() == record.getUid()) {
                record.setShowOperationView(!record.isShowOperationView());
            } else {
                record.setShowOperationView(false);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Trimmed empty text and taps during a pending answer are ignored; otherwise the recommend
     * panel is hidden and the question is sent.
     */
    private void onSendClicked(View view) {
        String content = inputEditText.getText().toString().trim();
        if (content.length() == 0 || sending) return;
        sending = true;
        setSendButtonState(false);
        if (recommendContainer.getVisibility() == View.VISIBLE) {
            recommendContainer.setVisibility(View.GONE);
        }
        sendQuestion(content);
    }

    /**
     * Appends the loaded history to any rows already present, prepares it for display, and shows
     * either the history or the empty-state header.
     */
    private void appendHistory(List<ChatRecordEntity> historyList) {
        records.addAll(historyList);
        // When there are no rows, only the header is refreshed, so the empty state with
        // recommendations can appear.
        if (CollectionUtils.isNotEmpty(records)) {
            updateShowTimes();
            markSentAsDelivered();
            chatAdapter.setRecords(records);
            // Saves tool status 0 and, once saved, posts an event so other screens can refresh.
            ChatRecordStore.Companion.saveToolStatus(this, toolId, 0, () -> {
                EventBus.getDefault().post(new ToolExtraModel());
                return null;
            });
            scrollView.post(() -> scrollToBottomAfterLoad());
        }
        // Runs in both cases, because refreshHeader decides between the empty and non-empty header
        // itself.
        refreshHeader();
    }

    /**
     * Turns each row's stored answer JSON into answer objects and moves rows left at status 2 to
     * status 1, so stored rows are not shown as still waiting.
     */
    public final void markSentAsDelivered() {
        for (ChatRecordEntity entity : records) {
            entity.jsonToAnswerModel();
            Integer status = entity.getAnswerStatus();
            if (status == 2) {
                entity.setAnswerStatus(1);
            }
        }
    }

    /**
     * Only the first row of each calendar day gets a time label: HH:mm for today, yyyy/MM/dd for
     * earlier days. Example: rows at yesterday 09:00, yesterday 10:00 and today 08:30 give the
     * date label, nothing, then "08:30".
     */
    public final void updateShowTimes() {
        String date = "";
        String today = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy/MM/dd");
        for (ChatRecordEntity item : records) {
            String newDate = DateUtils.formatTimestamp(item.getCreateTime(), "yyyy/MM/dd");
            if (!newDate.equals(date)) {
                date = newDate;
                if (today.equals(date)) {
                    item.setShowTime(DateUtils.formatTimestamp(item.getCreateTime(), "HH:mm"));
                } else {
                    item.setShowTime(date);
                }
            }
        }
        // The first row's label is cleared because refreshHeader shows that time in timeText;
        // callers run this only with at least one row, as get(0) needs one.
        records.get(0).setShowTime("");
    }

    /**
     * Shows the greeting, then either the empty state or the first record's time with
     * recommendations hidden.
     */
    public final void refreshHeader() {
        updateTitleWidth();
        if (CollectionUtils.isEmpty(records)) {
            updateEmptyState();
        } else {
            timeText.setText(DateUtils.formatTimestamp(records.get(0).getCreateTime(), "HH:mm"));
            recommendContainer.setVisibility(View.GONE);
        }
    }

    public final void updateTitleWidth() {
        questionText.setMaxWidth(ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelOffset(R.dimen.value_183));
        if (StringUtils.isNotBlank(greeting)) {
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(greeting);
        } else {
            questionText.setVisibility(View.GONE);
        }
    }

    /**
     * Recommendations appear only for types 2, 3 and 4, and only if any non-blank questions remain
     * after blanks are removed.
     */
    public final void updateEmptyState() {
        timeText.setText(DateUtils.formatTimestamp(System.currentTimeMillis(), "HH:mm"));
        if (toolType == 2 || toolType == 4 || toolType==3) {
            removeEmptyRecommends();
            if (CollectionUtils.isEmpty(recommendQuestions)) {
                recommendContainer.setVisibility(View.GONE);
            } else {
                recommendContainer.setVisibility(View.VISIBLE);
                initRecommendList();
            }
        } else {
            recommendContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the suggestion list; the earlier top decoration is removed first so spacing does
     * not add up on repeated calls.
     */
    public final void initRecommendList() {
        recommendList.setVisibility(View.VISIBLE);
        recommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SuggestionAdapter adapter = new SuggestionAdapter(this, recommendQuestions, content -> onRecommendClicked(content));
        if (topDecoration != null) recommendList.removeItemDecoration(topDecoration);
        List<SpaceItemDecoration.DecorationType> types = new ArrayList<>();
        types.add(SpaceItemDecoration.DecorationType.TOP);
        topDecoration = new SpaceItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.value_63), types, 1);
        recommendList.addItemDecoration(topDecoration);
        recommendList.setAdapter(adapter);
    }

    /**
     * Both this handler and onExpiredConfirm close the dialog, toggle the favourite through the
     * presenter and post a ToolBaseModel event.
     */
    private void onCreateConfirm(Dialog dialog, int which) {
        dialog.dismiss();
        presenter.setToolFavorite(toolId, favoriteFlag == 1 ? 0 : 1);
        EventBus.getDefault().post(new ToolBaseModel());
    }

    private void onExpiredConfirm(Dialog dialog, int which) {
        dialog.dismiss();
        presenter.setToolFavorite(toolId, favoriteFlag == 1 ? 0 : 1);
        EventBus.getDefault().post(new ToolBaseModel());
    }

    /**
     * Disables chatting for tool types 3 and 4 and hides the header extras for types 2 and 4; for
     * a favourited type 4 tool a notice dialog offers to toggle the favourite.
     */
    public final void applyEndedState() {
        if (toolType == 2) {
            favoriteButton.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.GONE);
        } else if (toolType == 3) {
            favoriteIcon.setImageResource(R.drawable.dai_icon_finish);
            sendButton.setVisibility(View.GONE);
            inputEditText.setEnabled(false);
            inputEditText.setHint(getString(R.string.today_finished));
            inputEditText.setGravity(Gravity.CENTER);
        } else if (toolType == 4) {
            favoriteButton.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            inputEditText.setEnabled(false);
            inputEditText.setHint(getString(R.string.today_finished));
            inputEditText.setGravity(Gravity.CENTER);
            if (favoriteFlag == 1) {
                MessageDialog dialog = MessageDialog.showDefault(this.getContext());
                dialog.setConfirmText(getString(R.string.star_character_notice));
                dialog.setConfirmTextColor(getResources().getColor(R.color.color_222222));
                dialog.setTitle(getString(R.string.today_finished));
                dialog.setDismissibleOutside(false);
                dialog.setConfirmListener((d, which) -> onExpiredConfirm(d, which));
            }
        }
    }

    /**
     * Opposite of applyEndedState for types 2, 3 and 4: shows the star and heat count, or restores
     * the create-character icon and an enabled left-aligned input.
     */
    public final void applyFavoriteMode() {
        if (toolType == 2 || toolType == 4) {
            favoriteButton.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(StringUtils.formatCount(heatValue));
            favoriteIcon.setImageResource(favoriteFlag == 1 ? R.drawable.dai_icon_star : R.drawable.dai_icon_star_nor);
        } else if (toolType == 3) {
            favoriteIcon.setImageResource(R.drawable.ic_create_character);
            sendButton.setVisibility(View.VISIBLE);
            inputEditText.setEnabled(true);
            inputEditText.setHint(getString(R.string.message_input_hint));
            inputEditText.setGravity(Gravity.START);
        }
    }

    /**
     * Changes only the images of the input bar; it neither enables nor disables any view.
     */
    public final void setSendButtonState(boolean enabled) {
        if (enabled) {
            leftButtonBar.setBackgroundResource(R.drawable.dai_bg_chat_left_btn_green);
            sendButton.setBackgroundResource(R.drawable.dai_bg_chat_right_btn_green);
            speakIcon.setImageResource(R.drawable.dai_icon_chat_speak);
        } else {
            leftButtonBar.setBackgroundResource(R.drawable.dai_bg_chat_left_btn);
            sendButton.setBackgroundResource(R.drawable.dai_bg_chat_right_btn);
            speakIcon.setImageResource(R.drawable.dai_icon_chat_speek_grey);
        }
    }

    /**
     * Builds a new row with status 2, stores it, shows it, and starts the streamed answer through
     * the binder.
     */
    public final void sendQuestion(String content) {

        // A reply still being voiced is stopped before the new question goes out.
        cancelReplyTask();

        if (heatLayout.getVisibility() == View.VISIBLE) {
            ++heatValue;
            heatText.setText(StringUtils.formatCount(heatValue));
        }
        ChatRecordEntity entity = new ChatRecordEntity();
        entity.setToolsId(toolId);
        entity.setIid(UserManager.getInstance().getIId());
        entity.setToolsAvatarUrl(avatarUrl);
        entity.setToolsName(toolName);
        entity.setToolsType(toolType);
        entity.setQuestion(content);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setAnswerStatus(2);
        entity.setGreeting(greeting);
        entity.setFavorite(favoriteFlag);
        entity.setDigitalPlayModel(digitalModel);
        entity.digitalModelToJson();
        entity.setHeat((int) heatValue);

        // The save callback returns null and does nothing, so the row is shown without waiting for
        // storage.
        ChatRecordStore.Companion.saveRecord(this,entity,()->null);
        records.add(entity);
        updateShowTimes();
        chatAdapter.notifyDataSetChanged();
        scrollView.post(() -> scrollToBottomAfterSend());
        // An empty question id marks a new question, and the false flag tells it apart from
        // onRegenerate.
        streamManager.startChat(this,toolId, content, "", false, voiceMode ? 2 : 0);
        // Clearing the input fires the text watcher, which returns the send button to its idle
        // look.
        inputEditText.setText("");
        // The count rises only for questions sent here, not for regenerates.
        sentCount++;
        FeedbackPrefs.getInstance().recordShownTool(toolId);
        callJs("isNextSession", "true");
    }

    /**
     * Records the show time and count in FeedbackPrefs before opening the dialog, so the next
     * shouldShowFeedback check sees this showing.
     */
    public final void showFinishDialog() {
        FeedbackPrefs.getInstance().recordShowTime();
        FeedbackPrefs.getInstance().incrementFeedbackCount();
        FeedbackDialog dialog = new FeedbackDialog(this, getWindow().getDecorView(), this);
        dialog.setModels(ChatCache.getInstance().getFeedBacks());
        dialog.show();
    }

    /**
     * Posted to the main thread: hides the mask, turns on voice mode, moves the character panel
     * and greeting into place, makes the list compact and scales the panel and web view in.
     */
    public void playEnterAnimation() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                maskView.setVisibility(View.GONE);

                // From here on every startChat call passes 2 as its last argument.
                voiceMode = true;
                ScreenUtils.getScreenWidth(DigitalChatActivity.this);

                RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) characterPanel.getLayoutParams();
                panelParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.value_158);
                panelParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.value_155);
                characterPanel.setLayoutParams(panelParams);

                LinearLayout.LayoutParams questionParams = (LinearLayout.LayoutParams) questionText.getLayoutParams();
                questionText.setMaxWidth(ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelOffset(R.dimen.value_105));
                questionParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.value_121);
                questionParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.value_121);
                questionParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.value_139);
                questionText.setLayoutParams(questionParams);

                if(chatAdapter!=null)
                    chatAdapter.setCompact(true);

                // The panel grows horizontally from zero width over 250 ms with its height
                // unchanged.
                playScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 250L, characterPanel);
                // The web view's horizontal scale goes from -1 (mirrored) through 0 to 1, so it
                // looks like it flips into view.
                playScaleAnimation(-1.0F, 1.0F, 1.0F, 1.0F, 250L, webView);

            }
        });

    }


    /**
     * Wraps the scale in an AnimationSet with fill-after, so the view keeps the final scale once
     * the animation ends.
     */
    public final void playScaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale, long durationMillis,View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, -1, 0.5f, -1, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    public final void loadWebPage(){
        webView.loadUrl(getString(R.string.digital_human_url));
    }

    /**
     * Calls window.native.<methodName> on the page with one string argument; with no web view the
     * call is only logged.
     */
    public final void callJs(String methodName, String value) {
        if (webView == null) {
            Log.d("evaluateJavascript", "WEBVIEW IS NULL");
        } else {
            // the value is placed inside a single-quoted JS string literal
            String escapedValue = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
            String commandToExecute = "javascript:window.native." + methodName + "('" + escapedValue + "')";
            Logger.debugApp("PlayContentHandler:" + commandToExecute);
            // Kitkat dependent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(commandToExecute, null);
            } else {
                webView.loadUrl("javascript:" + commandToExecute);
            }
        }
    }

    /**
     * Sets the review on the answer with the given id and makes that answer the displayed one; if
     * several share the id, the last one's index wins.
     */
    public final void markAnswerReviewed(ChatRecordEntity entity, String answerId, int review) {
        List<RecordAnswer> answers = entity.getAnswers();
        if (CollectionUtils.isEmpty(answers)) return;
        for (int i = 0; i < answers.size(); i++) {
            RecordAnswer answer = answers.get(i);
            if (answer.getAnswerId().equals(answerId)) {
                answer.setReview(review);
                entity.setAnswerShowIndex(i);
            }
        }
        chatAdapter.updateRecord(entity);
    }

    /**
     * Edits recommendQuestions in place, dropping blank entries so no empty suggestion row is
     * shown.
     */
    public final void removeEmptyRecommends() {
        if (CollectionUtils.isEmpty(recommendQuestions)) return;
        Iterator<String> it = recommendQuestions.iterator();
        while (it.hasNext()) {
            String question = it.next();
            if (StringUtils.isBlank(question)) {
                it.remove();
            }
        }
    }

    /**
     * Joins the model settings into space-separated name/value pairs, e.g. "modelId/<id>
     * bgUrl/<url> speed/<speed> ...", which the page reads from its user agent; with no model an
     * empty string is returned.
     */
    public final String buildUserAgent() {
        if (digitalModel == null) return "";
        StringBuilder userAgentBuilder = new StringBuilder(64);  // 初始容量为64
        userAgentBuilder.append("modelId").append("/")
                .append(digitalModel.getModelId());
        userAgentBuilder.append(" ").append("bgUrl").append("/")
                .append(digitalModel.getBackgroundImg());
        userAgentBuilder.append(" ").append("speed").append("/")
                .append(digitalModel.getTtsSpeed());
        userAgentBuilder.append(" ").append("tone").append("/")
                .append(digitalModel.getTtsPitch());
        userAgentBuilder.append(" ").append("volume").append("/")
                .append(digitalModel.getTtsVol());
        userAgentBuilder.append(" ")
                .append("engine").append("/")
                .append(digitalModel.getModelName());

        return userAgentBuilder.toString();
    }

    /**
     * The activity finishes 500 ms after the thank-you dialog appears.
     */
    public final void showExitDialog() {
        new SimpleFeedbackDialog(this, getWindow().getDecorView()).show();
        ThreadUtils.runOnMainThreadDelayed(() -> finishActivity(), 500);
    }

    /**
     * Same lockdown as the type 4 branch of applyEndedState but with a second message string; the
     * favourite notice confirms through onCreateConfirm.
     */
    public final void showEndedDialog() {
        favoriteButton.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        heatLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        inputEditText.setEnabled(false);
        inputEditText.setHint(getString(R.string.today_finished2));
        inputEditText.setGravity(Gravity.CENTER);
        if (favoriteFlag == 1) {
            MessageDialog dialog = MessageDialog.showDefault(this.getContext());
            dialog.setConfirmText(getString(R.string.star_character_notice));
            dialog.setConfirmTextColor(getResources().getColor(R.color.color_222222));
            dialog.setTitle(getString(R.string.today_finished2));
            dialog.setDismissibleOutside(false);
            dialog.setConfirmListener((d, which) -> onCreateConfirm(d, which));
        }
    }

    /**
     * Releases and forgets the reply player; calling it again with no player does nothing.
     */
    public final void cancelReplyTask() {
        if (replyTask != null) {
            replyTask.release();
            replyTask = null;
        }
    }

    private void scrollToBottomAfterLoad() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottomAfterReply() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottomAfterSwitch() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottomAfterHistory() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottomAfterSend() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottomAfterMark() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Copies the stored answers and status onto the last row after streaming ends; a null record
     * leaves the row as it is.
     */
    private void updateLastAnswer(ChatRecordEntity item) {
        if (item == null) return;
        item.jsonToAnswerModel();

        // onSseComplete reloads only when rows exist, so there is a last row to update here.
        ChatRecordEntity entity = records.get(records.size() - 1);
        entity.setAnswerStatus(item.getAnswerStatus());
        entity.setAnswers(item.getAnswers());

        // Toggles the last row's actions and closes all others, the same way onAnswerStarted does.
        for (ChatRecordEntity record : records) {
            if (entity.getUid() == record.getUid()) {
                record.setShowOperationView(!record.isShowOperationView());
            } else {
                record.setShowOperationView(false);
            }
        }
        chatAdapter.notifyDataSetChanged();
        scrollView.post(() -> scrollToBottomAfterMark());
    }

    /**
     * Shows a notice dialog when a reply fails with the reresponse flag; confirming only closes
     * it.
     */
    public final void showGuestDialog() {
        MessageDialog dialog = MessageDialog.showDefault(context);
        if (dialog == null) return;
        dialog.setConfirmText(getString(R.string.star_character_notice));
        dialog.setConfirmTextColor(getResources().getColor(R.color.color_222222));
        dialog.setTitle(getString(R.string.preview_end_notice_title));
        dialog.setDismissibleOutside(false);
        dialog.setConfirmListener((d, which) -> d.dismiss());
    }

    /**
     * The store answers off the main thread, so the result is moved to the main thread before any
     * row is changed.
     */
    public final void fetchRecords(boolean reresponse) {
        ChatRecordStore.Companion.getLatestRecord(this, toolId, entity -> fetchRecordAndUpdate(reresponse, entity));
    }

    /**
     * Returns Unit as the Kotlin callback type expects; the row update is only posted from here.
     */
    private Unit fetchRecordAndUpdate(boolean reresponse, ChatRecordEntity record) {
        ThreadUtils.runOnMainThread(() -> updateRecordFromAnswer(record, reresponse));
        return null;
    }

    /**
     * Sets the last row to status 1 for a normal failure or 0 with the reresponse flag and copies
     * the stored uid and answers onto it.
     */
    private void updateRecordFromAnswer(ChatRecordEntity record, boolean reresponse) {
        if (record == null) return;
        if (CollectionUtils.isNotEmpty(records)) {
            record.jsonToAnswerModel();
            records.get(records.size() - 1).setAnswerStatus(!reresponse ? 1 : 0);
            records.get(records.size() - 1).setUid(record.getUid());
            records.get(records.size() - 1).setAnswers(record.getAnswers());
            chatAdapter.notifyDataSetChanged();
            scrollView.post(() -> scrollToBottomAfterRefresh());
        }
    }

    private void scrollToBottomAfterRefresh() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * The stored rows for this tool come back in a callback and are appended on the main thread.
     */
    public final void fetchHistory() {
        ChatRecordStore.Companion.getRecordsByTool(this, toolId, recordEntityList -> loadHistoryAsync(recordEntityList));
    }

    private Unit loadHistoryAsync(List<ChatRecordEntity> recordEntityList) {
        ThreadUtils.runOnMainThread(() -> appendHistory(recordEntityList));
        return null;
    }

    /**
     * Callback for getLatestRecord in onSseComplete; it posts the update to the main thread.
     */
    private Unit onRecordFetched(ChatRecordEntity record) {
        updateRecordAsync(record);
        return null;
    }

    public final void updateRecordAsync(ChatRecordEntity record) {
        ThreadUtils.runOnMainThread(() -> updateLastAnswer(record));
    }

    /**
     * Packs the arguments into a bundle under the keys parseBundle reads and starts the screen
     * with it.
     */
    public static void start(Context context, String toolId, String greeting, String toolName, String avatarUrl, int favorite, int toolType, long heatValue, String inputContent, List<String> recommendQuestions, DigitalPlayModel digitalModel){
        Log.d("@@@@",digitalModel.toString());
        Intent intent = new Intent(context, DigitalChatActivity.class);
        Bundle parameter = new Bundle();
        parameter.putString("key_tool_id", toolId);
        parameter.putString("key_tool_greeting", greeting);
        parameter.putString("key_tool_name", toolName);
        parameter.putString("key_tool_ava_url", avatarUrl);
        parameter.putInt("key_is_favorite", favorite);
        parameter.putString("key_input_content", inputContent);
        parameter.putInt("key_tool_type", toolType);
        parameter.putLong("key_heat_value", heatValue);
        parameter.putSerializable("key_digital_model", digitalModel);
        // The list is stored as a Serializable, so a list type that is not Serializable fails this
        // cast.
        parameter.putSerializable("key_tool_recommend", (Serializable) recommendQuestions);
        // The bundle travels as a single extra under KEY_PARAMETER.
        intent.putExtra(KEY_PARAMETER, parameter);
        context.startActivity(intent);
    }


}
