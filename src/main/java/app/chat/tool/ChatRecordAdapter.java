/*
 * Binds chat records into RecyclerView rows, each showing the tool avatar, the tool name, a
 * timestamp, a preview text and optional type and unread badges. Row taps go to the listener's
 * onRecordClick and delete-button taps go to its onRecordDelete, and both are skipped while the
 * listener is null. The list is held by reference and replaced whole through updateRecords, which
 * redraws every row. A null list becomes an empty one in both the constructor and updateRecords,
 * so getItemCount always has a list to size.
 */
package app.chat.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageHelper;
import app.util.CollectionUtils;
import app.util.DateUtils;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.RoundImageView;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per chat record. Tapping the row opens the record, and tapping the swiped-in delete
 * button asks for its deletion.
 */
public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordAdapter.ChatRecordViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so changes the caller makes show up after
     * the next notify.
     */
    public List<ChatRecordEntity> records;
    public ChatRecordListener listener;

    public ChatRecordAdapter(Context context, List<ChatRecordEntity> records, ChatRecordListener listener) {
        this.records = records;
        this.listener = listener;
        if (records == null) {
            this.records = new ArrayList<>();
        }
    }

    @Override
    public ChatRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_message, parent, false);
        return new ChatRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatRecordViewHolder holder, int position) {
        ChatRecordEntity record = records.get(position);
        ImageHelper.loadRounded(record.getToolsAvatarUrl(), holder.avatar, 12F);
        holder.toolNameText.setText(record.getToolsName());
        // Both dates use the same day pattern, so a string compare tells whether the record was
        // created today. A record from today shows only the hour and minute, such as 09:05; an
        // older record shows its year, month and day instead.
        String dateNow = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy/MM/dd");
        String dateMessage = DateUtils.formatTimestamp(record.getCreateTime(), "yyyy/MM/dd");
        if (dateNow.equals(dateMessage)) {
            holder.timeText.setText(DateUtils.formatTimestamp(record.getCreateTime(), "HH:mm"));
        } else {
            holder.timeText.setText(DateUtils.formatTimestamp(record.getCreateTime(), "yyyy-MM-dd"));
        }
        // Both conversions run on every bind, before getAnswers is read below.
        record.jsonToAnswerModel();
        record.jsonToAudioModel();
        List<RecordAnswer> answers = record.getAnswers();
        // The preview falls back to the question when there are no answers; otherwise it shows
        // only the first answer's text.
        if (CollectionUtils.isEmpty(answers)) {
            holder.messageText.setText(record.getQuestion());
        } else {
            holder.messageText.setText(answers.get(0).getAnswer());
        }

        // Holders are recycled, so the listener is set again on each bind. The lambda captures
        // this position's record, not the holder.
        holder.deleteButton.setOnClickListener(v -> onDeleteClicked(record, v));
        // Only a toolsType of 1 shows the type badge; any other value hides it. Each branch sets
        // visibility, so a recycled holder never keeps the previous row's state.
        if (record.getToolsType() == 1) {
            holder.typeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.typeBadge.setVisibility(View.GONE);
        }
        // A positive count is shown as text, for example 3 shows "3". Zero or a negative count
        // hides the badge.
        if (record.getUnReadCount() > 0) {
            holder.unreadBadge.setVisibility(View.VISIBLE);
            holder.unreadBadge.setText(String.valueOf(record.getUnReadCount()));
        } else {
            holder.unreadBadge.setVisibility(View.GONE);
        }
        // The whole R.id.container row triggers onRecordClick, while deleteButton triggers
        // onRecordDelete.
        holder.rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordClick(record);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Replaces the list and redraws every row. A null argument becomes an empty list, which clears
     * the view.
     */
    public void updateRecords(List<ChatRecordEntity> records) {
        this.records = records;
        if (records == null) {
            this.records = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    private void onDeleteClicked(ChatRecordEntity record, View view) {
        if (listener != null) {
            listener.onRecordDelete(record);
        }
    }


    /**
     * Callback for the two row actions; the adapter calls it only when it is non-null.
     */
    public interface ChatRecordListener {
        void onRecordDelete(ChatRecordEntity record);

        void onRecordClick(ChatRecordEntity record);
    }

    public static class ChatRecordViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rowContainer;
        public RoundImageView avatar;
        public TextView toolNameText;
        public TextView timeText;
        public TextView messageText;
        public TextView deleteButton;
        public ImageView typeBadge;
        public TextView unreadBadge;

        public ChatRecordViewHolder(View itemView) {
            super(itemView);
            // Bound to R.id.container, which is the same view the row click listener is attached
            // to.
            this.rowContainer = itemView.findViewById(R.id.container);
            this.avatar = itemView.findViewById(R.id.status_avatar);
            this.toolNameText = itemView.findViewById(R.id.tool_name_text);
            this.timeText = itemView.findViewById(R.id.time_text);
            this.messageText = itemView.findViewById(R.id.message_text);
            // The delete button is the view with the content_view id, which is a different view
            // from the row container.
            this.deleteButton = itemView.findViewById(R.id.content_view);
            this.typeBadge = itemView.findViewById(R.id.type_badge);
            this.unreadBadge = itemView.findViewById(R.id.badge_text);
        }
    }
}
