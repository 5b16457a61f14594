/*
 * Renders recommendation groups, each row showing a group icon, a colored title and a nested
 * vertical list of suggestions. Each row builds a new SuggestionAdapter from its group's
 * recommended entries and hands it the same listener this adapter received, so a tap in any group
 * reaches one OnSuggestionSelectedListener. A null list becomes empty, and updateRecommends
 * replaces the data whole before redrawing.
 */
package app.chat.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.GeneralAssistantModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    /**
     * Used for Glide, the nested layout manager and dimension lookups, so it must stay valid while
     * rows are bound.
     */
    public Context context;
    public List<GeneralAssistantModel.Recommend> recommends;
    public SuggestionAdapter.OnSuggestionSelectedListener listener;

    public RecommendAdapter(Context context, List<GeneralAssistantModel.Recommend> recommends,
            SuggestionAdapter.OnSuggestionSelectedListener listener) {
        this.context = context;
        this.recommends = recommends;
        this.listener = listener;
        if (recommends == null) {
            this.recommends = new ArrayList<>();
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        GeneralAssistantModel.Recommend recommend = recommends.get(position);
        // A null entry returns early, which leaves the recycled holder showing whatever it last
        // bound.
        if (recommend == null) {
            return;
        }
        // Both callbacks return false, so Glide goes on to handle success and failure on the
        // target as it would without a listener.
        Glide.with(context).load(recommend.getGroupIcon()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.icon);
        holder.title.setText(recommend.getGroupTitle());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The group
        // color must therefore be in a form such as #RRGGBB or #AARRGGBB.
        holder.title.setTextColor(Color.parseColor(recommend.getGroupTitleColor()));
        // A new layout manager and a new adapter are created on every bind, which replaces the
        // nested list's previous ones.
        holder.recommendList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SuggestionAdapter adapter = new SuggestionAdapter(context, recommend.getRecommended(), listener);
        // The nested list is recycled with its row, so the decoration added on an earlier bind is
        // removed first. Without this step, each rebind would stack another spacing decoration.
        // Index 0 is removed only when exactly one decoration is present.
        if (holder.recommendList.getItemDecorationCount() == 1) {
            holder.recommendList.removeItemDecorationAt(0);
        }
        List<SpaceItemDecoration.DecorationType> types = new ArrayList<>();
        types.add(SpaceItemDecoration.DecorationType.TOP);
        // The spacing is built from the dp_6 and dp_13 dimensions, with TOP as the only decoration
        // type and a vertical orientation to match the layout manager.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                context.getResources().getDimensionPixelOffset(R.dimen.dp_6),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_13),
                types,
                LinearLayoutManager.VERTICAL);
        holder.recommendList.addItemDecoration(itemDecoration);
        holder.recommendList.setAdapter(adapter);
    }

    /**
     * A null argument becomes an empty list, so all group rows disappear after the redraw.
     */
    public void updateRecommends(List<GeneralAssistantModel.Recommend> newRecommends) {
        this.recommends = newRecommends;
        if (recommends == null) {
            recommends = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public RecyclerView recommendList;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.title = itemView.findViewById(R.id.title);
            this.recommendList = itemView.findViewById(R.id.recommend_list);
        }
    }
}
