/*
 * Shows a list of strings, one per row, and passes the tapped string to an
 * OnSuggestionSelectedListener. Taps do nothing while the listener is null, and a null list
 * becomes empty. RecommendAdapter creates one of these for each recommendation group.
 */
package app.chat.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dormetro.chat.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    public List<String> items;
    public OnSuggestionSelectedListener listener;

    public SuggestionAdapter(Context context, List<String> items, OnSuggestionSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        if (items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggestion, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        String item = items.get(position);
        holder.text.setText(item);
        // The listener is set again on each recycled bind, and it captures this row's string
        // rather than its position.
        holder.container.setOnClickListener(v -> onItemClicked(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClicked(String item, View view) {
        if (listener != null) {
            listener.onSuggestionSelected(item);
        }
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public RelativeLayout container;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.question_content);
            this.container = itemView.findViewById(R.id.container);
        }
    }

    public interface OnSuggestionSelectedListener {
        void onSuggestionSelected(String item);
    }
}
