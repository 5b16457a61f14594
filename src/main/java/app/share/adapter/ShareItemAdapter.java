/*
 * Shows one icon per ShareItemInfo and reports icon taps, with the item and its bind-time
 * position, to an optional ShareItemListener. A null list is replaced by an empty one, so
 * getItemCount and onBindViewHolder never see null. When the listener is null, taps are ignored.
 */
package app.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.dormetro.chat.R;

import io.dormetro.chat.model.share.ShareItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareViewHolder> {
    public List<ShareItemInfo> items;
    public ShareItemListener listener;

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public ShareViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_share);
        }
    }

    public interface ShareItemListener {
        void onItemClick(ShareItemInfo shareItemInfo, int position);
    }

    public ShareItemAdapter(List<ShareItemInfo> list, ShareItemListener shareItemListener) {
        this.items = list;
        this.listener = shareItemListener;
        // Replacing null keeps getItemCount from throwing. A non-null list is kept by reference,
        // so later outside changes show only after a notify call.
        if (list == null) {
            this.items = new ArrayList<>();
        }
    }

    private void onItemClicked(ShareItemInfo shareItemInfo, int position, View view) {
        if (this.listener != null) {
            this.listener.onItemClick(shareItemInfo, position);
        }
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ShareViewHolder shareViewHolder, int position) {
        ShareItemInfo shareItemInfo = this.items.get(position);
        shareViewHolder.iconView.setImageResource(shareItemInfo.getResId());
        // The click listener goes on the icon, not the whole row. It captures the position at bind
        // time, which goes stale if items move without a rebind.
        shareViewHolder.iconView.setOnClickListener(view -> onItemClicked(shareItemInfo, position, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
