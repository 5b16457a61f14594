/*
 * Binds a list of chat records into RecyclerView rows, each with an optional time label, a
 * question and an answer area whose form depends on the record's answer status: a finished answer
 * with paging, audio, review and action buttons, a streamed answer fed from the shared message
 * queue, a loading row, or an error row. User actions are not handled here but forwarded to a
 * ChatActionListener supplied by the host, and every call to it is guarded by a null check. A
 * row's current answer index lives in a one-element array captured by that row's click lambdas, so
 * paging, rating and the long-press menu all read the same index without a rebind. A compact flag
 * narrows text widths and rebinds every row when it changes.
 */
package app.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CollectionUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.device.ScreenUtils;
import app.image.WebpImageLoader;
import app.log.Logger;
import app.analytics.AnalyticsManager;
import app.chat.ChatMessageQueue;
import app.client.main.util.ClipboardHelper;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.SSETextView;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.room.entity.RecordAudio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are recycled, so each bind sets margins, widths and visibilities again rather than relying
 * on what an earlier record left in the views.
 */
public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordAdapter.ChatViewHolder> {

    public Context context;
    /**
     * Held by reference, not copied, and never null after the constructor or setRecords; adapter
     * positions index straight into it.
     */
    public List<ChatRecordEntity> records;
    /**
     * Handed to the answer view of a streaming record in setSources, so all streaming rows share
     * this one queue.
     */
    public ChatMessageQueue sseSource;

    /**
     * Callbacks through which the host performs every real action; apart from the playing flag
     * cleared in stopAllAudio, the adapter itself changes no record state.
     */
    public interface ChatActionListener {
        void onPlayAudio(ChatRecordEntity record, String audioPath, ImageView audioIcon);

        void onAudioPlaying(ImageView audioIcon);

        /**
         * The index is the answer that was on screen when the long-press menu opened, not
         * necessarily the record's stored show index.
         */
        void onEdit(ChatRecordEntity record, int answerShowIndex);

        /**
         * Callers pass 1 for like, -1 for dislike and 0 to clear, matching the values the review
         * icon logic reads.
         */
        void onReviewChanged(ChatRecordEntity record, RecordAnswer answer, int review);

        void onRegenerate(ChatRecordEntity record);

        /**
         * Called with each update the streaming answer view reports while it reads the queue.
         */
        void onSseText(String text);

        void onSseComplete();

        /**
         * The position is the one captured when the row was bound, so it can be stale if the list
         * changes without a rebind.
         */
        void onItemClick(ChatRecordEntity record, int position);
    }

    public ChatActionListener listener;

    /**
     * A null list is swapped for an empty one so getItemCount and the loops below never
     * dereference null.
     */
    public ChatRecordAdapter(Context context, ChatMessageQueue source, List<ChatRecordEntity> records, ChatActionListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
        this.sseSource = source;

        if (records == null) {
            this.records = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds only while questionRow is the row's root view, since only direct children
        // of a RecyclerView carry RecyclerView.LayoutParams; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.questionRow.getLayoutParams();
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.widget_16);
        if (isCompact) {
            layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.widget_12);
            holder.questionText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_143));
        } else {
            layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.widget_16);
            holder.questionText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_48));
        }
        // Reassigning the params makes the changed margins take effect on this recycled view.
        holder.questionRow.setLayoutParams(layoutParams);
        ChatRecordEntity record = records.get(position);
        // getShowTime must not return null, since isEmpty is called on it directly; an empty
        // string hides the label.
        if (!record.getShowTime().isEmpty()) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(record.getShowTime());
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // With accost status 1 the question is hidden, and only a visible question gets the
        // long-press copy menu.
        if (record.getAccostStatus() == 1) {
            holder.questionText.setVisibility(View.GONE);
        } else {
            holder.questionText.setVisibility(View.VISIBLE);
            holder.questionText.setText(record.getQuestion());
            holder.questionText.setOnLongClickListener(v -> onQuestionLongClick(record, v));
        }

        // Status dispatch: 0 shows the full answer view, 3 the streaming view, 1 the loading row,
        // and any other value the error row.
        if (record.getAnswerStatus() == 0) {
            bindAnswerView(holder, position, record);
        } else if (record.getAnswerStatus() == 3) {
            // The first answer's text is set as the starting content before the view is linked to
            // the queue.
            holder.answerContainer.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.GONE);
            if (CollectionUtils.isNotEmpty(record.getAnswers())) {
                if (!isCompact) {
                    holder.answerText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_48));
                } else {
                    holder.answerText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_143));
                }
                Logger.debug("SSETextView", "origin Text :" + record.getAnswers().get(0).getAnswer());
                holder.answerText.setText(record.getAnswers().get(0).getAnswer());
                // Text updates and completion from the streaming view are relayed straight to the
                // listener.
                holder.answerText.setSources(sseSource, new SSETextView.TextUpdateListener() {
                    @Override
                    public void onTextUpdated(String text) {
                        if (listener != null) {
                            listener.onSseText(text);
                        }
                    }

                    @Override
                    public void onTextComplete() {
                        if (listener != null) {
                            listener.onSseComplete();
                        }
                    }
                });
                // Polling starts after setSources, so the view already has the queue and the
                // callback when it begins.
                holder.answerText.startPolling();
            }
            // Paging, rating and regenerate stay hidden while streaming, until the record is bound
            // again with another status.
            holder.operationLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        } else if (record.getAnswerStatus() == 1) {
            holder.answerContainer.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.errorLayout.setVisibility(View.GONE);
            // The loading text follows the same compact and normal width rule as the answer text.
            if (!isCompact) {
                holder.loadingText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_48));
            } else {
                holder.loadingText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_143));
            }
        } else {
            holder.answerContainer.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.VISIBLE);
            WebpImageLoader.loadImage(holder.loadingIcon, R.drawable.icon_chat_loading, null, false, null);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Binds a finished answer: text, optional audio row, action buttons and review badge. The
     * shown index starts at the record's answerShowIndex, and paging changes only the captured
     * array, never the record, so a rebind returns to the stored index. For example, with three
     * answers and a show index of 0, one next tap makes the index 1 and the page text 2/3.
     */
    public final void bindAnswerView(ChatViewHolder holder, @SuppressLint("RecyclerView") int position, ChatRecordEntity record) {
        holder.answerContainer.setVisibility(View.VISIBLE);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.errorLayout.setVisibility(View.GONE);

        final int[] answerIndex = {record.getAnswerShowIndex()};
        if (CollectionUtils.isNotEmpty(record.getAnswers())) {
            if (!isCompact) {
                holder.answerText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_48));
            } else {
                holder.answerText.setMaxWidth(ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.widget_143));
            }
            // Precondition: answerShowIndex must lie between 0 and the answer count minus one, or
            // get throws.
            holder.answerText.setText(record.getAnswers().get(answerIndex[0]).getAnswer());

            // Audio is matched to the shown answer by answer id, so each answer can carry its own
            // clip.
            RecordAudio audio = findAudio(record.getAnswers().get(answerIndex[0]).getAnswerId(), record);
            // The audio row appears only when a clip exists, its duration is non-zero and its path
            // is not blank.
            if (audio == null || audio.getAudioTime() == 0 || !StringUtils.isNotBlank(audio.getAudioPath())) {
                holder.audioContainer.setVisibility(View.GONE);
            } else {
                holder.audioContainer.setVisibility(View.VISIBLE);
                // The duration is followed by two apostrophes, so 12 is shown as 12''.
                holder.audioTimeText.setText(audio.getAudioTime() + "''");
                // Lets the host restore the playing state on this recycled icon when the record is
                // marked as playing.
                if (record.isAudioPlaying() && listener != null) {
                    listener.onAudioPlaying(holder.audioIcon);
                }
                holder.audioContainer.setOnClickListener(v -> onAudioClick(record, audio, holder, v));
            }
            holder.answerText.reset();
            // The long press reads answerIndex[0] at press time, so it copies or edits the answer
            // currently paged to.
            holder.answerText.setOnLongClickListener(v -> onAnswerLongClick(record, answerIndex, v));
            holder.answerText.setOnClickListener(v -> onRecordClick(record, position, v));
        }
        // The action row needs the record's operation flag and must not be an accost record.
        if (record.isShowOperationView() && record.getAccostStatus() != 1) {
            holder.operationLayout.setVisibility(View.VISIBLE);
            if (CollectionUtils.isNotEmpty(record.getAnswers())) {
                // Alpha 64 dims an arrow at either end and 255 shows it fully; at index 0 of 2 the
                // previous arrow is dimmed, the next one is full and the page text reads 1/2.
                if (answerIndex[0] == 0) {
                    holder.prevIcon.setImageAlpha(64);
                } else {
                    holder.prevIcon.setImageAlpha(255);
                }
                if (answerIndex[0] == record.getAnswers().size() - 1) {
                    holder.nextIcon.setImageAlpha(64);
                } else {
                    holder.nextIcon.setImageAlpha(255);
                }
                holder.pageText.setText((answerIndex[0] + 1) + "/" + record.getAnswers().size());
            }
            holder.likeButton.setOnClickListener(v -> onLikeClick(record, answerIndex, v));
            holder.dislikeButton.setOnClickListener(v -> onDislikeClick(record, answerIndex, v));
            // Regenerate is offered only on the last row of the list.
            if (position == records.size() - 1) {
                holder.regenerateButton.setVisibility(View.VISIBLE);
                holder.regenerateButton.setOnClickListener(v -> onRegenerateClick(record, v));
            } else {
                holder.regenerateButton.setVisibility(View.GONE);
            }
            // Paging controls appear only when there is more than one answer.
            if (CollectionUtils.isNotEmpty(record.getAnswers()) && record.getAnswers().size() > 1) {
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.prevButton.setOnClickListener(v -> onPreviousClick(answerIndex, holder, record, v));
                holder.nextButton.setOnClickListener(v -> onNextClick(answerIndex, holder, record, v));
            } else {
                holder.swipeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.operationLayout.setVisibility(View.GONE);
        }

        // A review of 1 shows the up icon and -1 the down icon; any other value, or no answers,
        // hides the badge.
        RecordAnswer answer = CollectionUtils.isNotEmpty(record.getAnswers()) ? record.getAnswers().get(answerIndex[0]) : null;
        if (answer != null && answer.getReview() == 1) {
            holder.reviewLayout.setVisibility(View.VISIBLE);
            holder.reviewIcon.setImageResource(R.drawable.icon_record_up);
        } else if (answer != null && answer.getReview() == -1) {
            holder.reviewLayout.setVisibility(View.VISIBLE);
            holder.reviewIcon.setImageResource(R.drawable.icon_record_down);
        } else {
            holder.reviewLayout.setVisibility(View.GONE);
        }
        // Tapping the badge sends review 0 for the shown answer, which asks the host to clear the
        // rating.
        holder.reviewLayout.setOnClickListener(v -> onClearReviewClick(record, answerIndex, v));
    }

    public final void showPreviousAnswer(int[] answerIndex, ChatViewHolder holder, ChatRecordEntity record) {
        handleAnswerChange(answerIndex, holder, record, -1);
    }

    public final void showNextAnswer(int[] answerIndex, ChatViewHolder holder, ChatRecordEntity record) {
        handleAnswerChange(answerIndex, holder, record, 1);
    }

    /**
     * Moves the shown answer by offset and refreshes only the affected views, without notifying
     * the adapter. Precondition: the answer list is non-null, since the offset 1 end check calls
     * size on it; the paging buttons are only wired when answers exist.
     */
    private void handleAnswerChange(int[] answerIndex, ChatViewHolder holder, ChatRecordEntity record, int offset) {
        // Taps at either end return here, before the analytics event, so they are not tracked.
        if (offset == -1) {
            if (answerIndex[0] == 0) {
                return;
            }
        } else if (offset == 1) {
            if (answerIndex[0] == record.getAnswers().size() - 1) {
                return;
            }
        }

        // Each real page change is tracked with the record's tools id sent under the key
        // templateId.
        Map<String, Object> analogParams = new HashMap<>();
        analogParams.put("templateId", record.getToolsId());
        AnalyticsManager.getInstance().trackClick("bb_dream_dialogPage_replyact_swiAns", analogParams);

        // The range check also covers offsets other than 1 and -1; for example, index 1 with 3
        // answers and offset +1 gives 2, which is accepted.
        if (record.getAnswers() != null && (answerIndex[0] + offset >= 0 && answerIndex[0] + offset < record.getAnswers().size())) {
            answerIndex[0] += offset;
            holder.answerText.setText(record.getAnswers().get(answerIndex[0]).getAnswer());
            
            // 更新音频状态
            bindAudio(answerIndex[0], holder, record);
            
            // 更新操作按钮状态
            updateOperationButtons(answerIndex[0], holder, record);
            
            // 更新评价图标
            updateReviewIcon(answerIndex[0], holder, record);
        }
    }

    /**
     * Repeats the audio test from bindAnswerView for a newly paged answer, but does not call
     * onAudioPlaying. Precondition: answerIndex is a valid position in the answers list.
     */
    public final void bindAudio(int answerIndex, ChatViewHolder holder, ChatRecordEntity record) {
        RecordAudio audio = findAudio(record.getAnswers().get(answerIndex).getAnswerId(), record);
        if (audio == null || audio.getAudioTime() == 0 || !StringUtils.isNotBlank(audio.getAudioPath())) {
            holder.audioContainer.setVisibility(View.GONE);
        } else {
            holder.audioContainer.setVisibility(View.VISIBLE);
            holder.audioTimeText.setText(audio.getAudioTime() + "''");
            holder.audioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayAudio(record, audio.getAudioPath(), holder.audioIcon);
                    }
                }
            });
        }
    }

    /**
     * Returns the first clip whose answer id equals the given one, so with duplicates the earliest
     * wins; null entries are skipped. Returns null for a blank id, a null record, no clips or no
     * match.
     */
    public final RecordAudio findAudio(String answerId, ChatRecordEntity record) {
        if (StringUtils.isBlank(answerId) || record == null || CollectionUtils.isEmpty(record.getAudios())) {
            return null;
        }
        for (RecordAudio audio : record.getAudios()) {
            if (audio == null) {
                continue;
            }
            if (answerId.equals(audio.getAnswerId())) {
                return audio;
            }
        }
        return null;
    }

    /**
     * Builds a new popup on every long press. In update mode, when the record is not an accost
     * record, it offers edit and copies the answer at answerIndex; otherwise it copies the
     * question and hides edit. Nothing happens for a null record or anchor.
     */
    public final void showPopupMenu(ChatRecordEntity record, View anchor, boolean update, int answerIndex) {
        if (record == null || anchor == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_chat_record, null, false);
        RelativeLayout copyButton = popupView.findViewById(R.id.copy_row);
        RelativeLayout updateButton = popupView.findViewById(R.id.update_row);

        // The final true makes the window focusable, so with a background set, a touch outside
        // dismisses it.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(2130772006);
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is shown before its rows are set up; the visibility and listener changes below
        // apply to the window already on screen.
        popupWindow.showAsDropDown(anchor, 0, 0);

        String text;
        if (update && record.getAccostStatus() != 1) {
            updateButton.setVisibility(View.VISIBLE);
            // In update mode answerIndex must be within the answers list, or get throws.
            text = record.getAnswers().get(answerIndex).getAnswer();
            updateButton.setOnClickListener(v -> onEditClick(record, answerIndex, popupWindow, v));
        } else {
            text = record.getQuestion();
            updateButton.setVisibility(View.GONE);
        }

        // Copy
        copyButton.setOnClickListener(v -> onCopyClick(text, popupWindow, v));
    }

    /**
     * Applies the same review to icon mapping as bindAnswerView; with no answers the badge is left
     * exactly as it was.
     */
    public final void updateReviewIcon(int answerIndex, ChatViewHolder holder, ChatRecordEntity record) {
        if (CollectionUtils.isNotEmpty(record.getAnswers())) {
            RecordAnswer answer = record.getAnswers().get(answerIndex);
            if (answer.getReview() == 1) {
                holder.reviewLayout.setVisibility(View.VISIBLE);
                holder.reviewIcon.setImageResource(R.drawable.icon_record_up);
            } else if (answer.getReview() == -1) {
                holder.reviewLayout.setVisibility(View.VISIBLE);
                holder.reviewIcon.setImageResource(R.drawable.icon_record_down);
            } else {
                holder.reviewLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only while the action row is visible, so paging does not touch the arrows or page text
     * of a row whose actions are hidden.
     */
    public final void updateOperationButtons(int answerIndex, ChatViewHolder holder, ChatRecordEntity record) {
        if (holder.operationLayout.getVisibility() == View.VISIBLE) {
            if (CollectionUtils.isNotEmpty(record.getAnswers())) {
                if (answerIndex == 0) {
                    holder.prevIcon.setImageAlpha(64);
                } else {
                    holder.prevIcon.setImageAlpha(255);
                }
                if (answerIndex == record.getAnswers().size() - 1) {
                    holder.nextIcon.setImageAlpha(64);
                } else {
                    holder.nextIcon.setImageAlpha(255);
                }
                holder.pageText.setText((answerIndex + 1) + "/" + record.getAnswers().size());
            }
        }
    }

    /**
     * Read on every bind to choose between the narrow and wide width offsets.
     */
    public boolean isCompact = false;
    public void setCompact(boolean compact) {
        this.isCompact = compact;
        // A full rebind is needed because every visible row caches widths computed from the old
        // flag.
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row, so binding reuses these references instead
     * of searching again.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout questionRow, answerContainer, loadingLayout, errorLayout;
        public TextView timeText, questionText, audioTimeText, pageText, loadingText;
        public LinearLayout reviewLayout, operationLayout, audioContainer, regenerateButton, swipeLayout,
                likeButton, dislikeButton, prevButton, nextButton;
        public ImageView audioIcon, prevIcon, nextIcon, reviewIcon, loadingIcon;
        public SSETextView answerText;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            questionRow = itemView.findViewById(R.id.question_row);
            timeText = itemView.findViewById(R.id.tv_time);
            questionText = itemView.findViewById(R.id.tv_question);
            answerContainer = itemView.findViewById(R.id.answer_container);
            audioContainer = itemView.findViewById(R.id.audio_container);
            audioIcon = itemView.findViewById(R.id.audio_icon);
            audioTimeText = itemView.findViewById(R.id.audio_time_text);
            answerText = itemView.findViewById(R.id.tv_answer);
            reviewLayout = itemView.findViewById(R.id.review_layout);
            reviewIcon = itemView.findViewById(R.id.iv_review);
            operationLayout = itemView.findViewById(R.id.operation_layout);
            likeButton = itemView.findViewById(R.id.like_btn);
            dislikeButton = itemView.findViewById(R.id.dislike_btn);
            regenerateButton = itemView.findViewById(R.id.regenerate_btn);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            prevButton = itemView.findViewById(R.id.prev_btn);
            prevIcon = itemView.findViewById(R.id.iv_prev);
            nextButton = itemView.findViewById(R.id.next_btn);
            nextIcon = itemView.findViewById(R.id.iv_next);
            pageText = itemView.findViewById(R.id.tv_page);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
            errorLayout = itemView.findViewById(R.id.error_layout);
            loadingIcon = itemView.findViewById(R.id.iv_loading);
            loadingText = itemView.findViewById(R.id.tv_loading);
        }

    }

    /**
     * Replaces the list reference, turning null into an empty list, and rebinds every row.
     */
    public void setRecords(List<ChatRecordEntity> records) {
        this.records = records;
        if (records == null) {
            this.records = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the first row whose uid matches, compared with ==; an empty list or no match
     * does nothing.
     */
    public void updateRecord(ChatRecordEntity record) {
        if (!CollectionUtils.isNotEmpty(records)) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            if (record.getUid() == records.get(i).getUid()) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Clears the playing flag on every record but sends no notify, so visible rows change only
     * when they are next bound.
     */
    public void stopAllAudio() {
        if (!CollectionUtils.isNotEmpty(records)) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            records.get(i).setAudioPlaying(false);
        }
    }

    private void onAudioClick(ChatRecordEntity record, RecordAudio audio, ChatViewHolder holder, View v) {
        if (listener != null) {
            listener.onPlayAudio(record, audio.getAudioPath(), holder.audioIcon);
        }
    }

    /**
     * Returning false reports the long press as not consumed.
     */
    private boolean onAnswerLongClick(ChatRecordEntity record, int[] answerIndex, View v) {
        showPopupMenu(record, v, true, answerIndex[0]);
        return false;
    }

    /**
     * Forwards the position captured when the row was bound.
     */
    private void onRecordClick(ChatRecordEntity record, int position, View v) {
        if (listener != null) {
            listener.onItemClick(record, position);
        }
    }

    private boolean onQuestionLongClick(ChatRecordEntity record, View v) {
        showPopupMenu(record, v, false, 0);
        return false;
    }

    /**
     * Rates the answer on screen at tap time with 1.
     */
    private void onLikeClick(ChatRecordEntity record, int[] answerIndex, View v) {
        if (listener != null) {
            listener.onReviewChanged(record, record.getAnswers().get(answerIndex[0]), 1);
        }
    }

    /**
     * Rates the answer on screen at tap time with -1.
     */
    private void onDislikeClick(ChatRecordEntity record, int[] answerIndex, View v) {
        if (listener != null) {
            listener.onReviewChanged(record, record.getAnswers().get(answerIndex[0]), -1);
        }
    }

    /**
     * The host gets the whole record, since regenerate is only wired on the last row.
     */
    private void onRegenerateClick(ChatRecordEntity record, View v) {
        if (listener != null) {
            listener.onRegenerate(record);
        }
    }

    private void onPreviousClick(int[] answerIndex, ChatViewHolder holder, ChatRecordEntity record, View v) {
        showPreviousAnswer(answerIndex, holder, record);
    }

    private void onNextClick(int[] answerIndex, ChatViewHolder holder, ChatRecordEntity record, View v) {
        showNextAnswer(answerIndex, holder, record);
    }

    /**
     * Sends 0 for the shown answer, asking the host to clear its rating.
     */
    private void onClearReviewClick(ChatRecordEntity record, int[] answerIndex, View v) {
        if (listener != null) {
            listener.onReviewChanged(record, record.getAnswers().get(answerIndex[0]), 0);
        }
    }

    /**
     * Dismisses the popup after the host is told, whether or not a listener is set.
     */
    private void onEditClick(ChatRecordEntity record, int answerIndex, PopupWindow popupWindow, View v) {
        if (listener != null) {
            listener.onEdit(record, answerIndex);
        }
        popupWindow.dismiss();
    }

    /**
     * Copies the text chosen when the menu opened, shows a confirmation toast, then closes the
     * popup.
     */
    private void onCopyClick(String text, PopupWindow popupWindow, View v) {
        ClipboardHelper.getInstance(context).copy(text);
        Toaster.show(context.getString(R.string.copyed));
        popupWindow.dismiss();
    }
}
