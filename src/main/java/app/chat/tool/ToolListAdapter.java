/*
 * Shows tool cards in a list while keeping two lists: tools, the full list that is also pushed
 * into ChatCache, and visibleTools, the subset with isVisible set, which backs every adapter
 * position. setTools rebuilds visibleTools and, for the custom category named by the global
 * config, puts a placeholder add card at index 0. Rows bind either that add card or a tool card;
 * tapping a tool card opens a chat directly, while add, favorite, and the edit or delete entries
 * of the popup menu are handed to the OnToolActionListener. setFavorite and removeTool change the
 * full list, rebuild the visible one, then refresh every row.
 */
package app.chat.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.device.ScreenUtils;
import app.image.ImageHelper;
import app.util.StringUtils;

import io.dormetro.chat.R;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.DigitalChatActivity;
import io.dormetro.chat.customview.RoundImageView;
import io.dormetro.chat.model.BodyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter of the bot list
 *
 */
public class ToolListAdapter extends RecyclerView.Adapter<ToolListAdapter.ToolViewHolder> {
    /**
     * Same list object that was passed to setTools, not a copy, so removeTool also changes the
     * caller's list.
     */
    public List<BodyTool> tools;
    /**
     * Rebuilt by each setTools call; every adapter position indexes this list.
     */
    public List<BodyTool> visibleTools;
    public Context context;
    public OnToolActionListener listener;

    public ToolListAdapter(Context context, List<BodyTool> tools,
                           OnToolActionListener listener) {
        this.context = context;
        // tools must be non-null with no null entries, since setTools iterates it; the listener is
        // assigned after the lists are built.
        setTools("", tools);
        this.listener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_world_tool, parent, false);
        return new ToolViewHolder(v);
    }

    public final void bindAddCard(ToolViewHolder holder) {
        // Holders are reused between add rows and tool rows, so each bind sets both cards'
        // visibility.
        holder.addCard.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.addCard.getLayoutParams();
        // Height is half of screen width minus a spacing dimension, e.g. (1080 - 60) / 2 = 510 px;
        // the cast needs a RelativeLayout parent.
        params.height = (ScreenUtils.getScreenWidth(context) - context.getResources()
                .getDimensionPixelOffset(R.dimen.tool_list_space_v_l)) / 2;
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.gen_RecItemGap);
        holder.addCard.setLayoutParams(params);
        holder.toolCard.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            onAddClick(v);
        });
    }

    /**
     * Updates the first tool whose id matches; null entries are skipped, and an unknown id changes
     * nothing but still refreshes all rows.
     */
    public void setFavorite(String toolId, int favorite, String categoryId) {
        if (tools == null) {
            return;
        }
        BodyTool bodyTool = null;
        for (BodyTool tool : tools) {
            if (tool == null) {
                continue;
            }
            if (TextUtils.equals(tool.getToolId(), toolId)) {
                tool.setFavorite(favorite);
                // In the favorites category visibility follows the flag, so unfavoriting with 0
                // hides the tool once the list is rebuilt.
                if ("ID_FAV".equals(categoryId)) {
                    tool.setVisible(tool.getFavorite() == 1);
                }
                bodyTool = tool;
                break;
            }
        }
        // visibleTools is rebuilt only when the matched tool is currently in it; otherwise the
        // visible list stays as it was.
        if (bodyTool != null && visibleTools != null && visibleTools.contains(bodyTool)) {
            setTools(categoryId, tools);
        }
        notifyDataSetChanged();
    }

    public void removeTool(String toolId, String categoryId) {
        if (tools != null) {
            BodyTool tool = null;
            for (BodyTool t : tools) {
                if (t != null && TextUtils.equals(t.getToolId(), toolId)) {
                    tool = t;
                    break;
                }
            }
            // Only a tool that is currently shown is removed; a hidden or unknown id leaves both
            // lists untouched, though all rows still refresh.
            if (tool != null && visibleTools != null && visibleTools.contains(tool)) {
                tools.remove(tool);
                setTools(categoryId, tools);
            }
            notifyDataSetChanged();
        }
    }

    public List<BodyTool> getTools() {
        return tools;
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        BodyTool tool = visibleTools.get(position);
        // The placeholder from setTools is the default tool, so it binds the add card.
        if (tool.isDefault()) {
            bindAddCard(holder);
        } else {
            holder.addCard.setVisibility(View.GONE);
            holder.toolCard.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.toolCard.getLayoutParams();
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.gen_RecItemGap);
            holder.toolCard.setLayoutParams(params);
            holder.nameView.setText(tool.getToolName());
            holder.nameView.setSelected(true);
            bindAuthor(tool, holder);
            holder.descView.setText(tool.getToolDescription());
            holder.heatView.setText(StringUtils.formatCount(tool.getHeat()));
            bindFavoriteIcon(tool, holder);

            ImageHelper.loadRounded(tool.getToolAvatarUrl(), holder.avatar, 12.0f);
            holder.itemView.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChat(tool);
                }
            }));
        }
    }

    public final void bindAuthor(BodyTool tool, ToolViewHolder holder) {
        // TextUtils.isEmpty also covers null, so a missing author hides the view instead of
        // showing a bare @.
        if (TextUtils.isEmpty(tool.getAuthor())) {
            holder.authorView.setVisibility(View.GONE);
        } else {
            holder.authorView.setVisibility(View.VISIBLE);
            holder.authorView.setText("@" + tool.getAuthor());
        }
    }

    public final void bindFavoriteIcon(BodyTool tool, ToolViewHolder holder) {
        // Tool type 3 shows a more icon that opens the edit and delete popup; other types show a
        // favorite toggle. A favorite value other than 0 or 1 leaves whatever icon the reused
        // holder already had.
        if (tool.getToolType() == 3) {
            holder.favIcon.setImageResource(R.drawable.icon_chi_more);
            holder.favButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick(tool, holder, v);
                }
            }));
        } else {
            if (tool.getFavorite() == 0) {
                holder.favIcon.setImageResource(R.drawable.icon_un_fav);
            } else if (tool.getFavorite() == 1) {
                holder.favIcon.setImageResource(R.drawable.icon_fav);
            }

            holder.favButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFavoriteClick(tool, v);
                }
            }));
        }
    }

    public final void setTools(String categoryId, List<BodyTool> tools) {
        this.tools = tools;
        // The full list is written to ChatCache on every call, including the rebuilds from
        // setFavorite and removeTool.
        ChatCache.getInstance().setBodyTools(tools);
        this.visibleTools = new ArrayList<>();
        // Only visible tools are copied, in their original order.
        for (BodyTool tool : tools) {
            if (tool.isVisible()) {
                this.visibleTools.add(tool);
            }
        }
        // categoryId must be non-null whenever a global config exists, since equals is called on
        // it.
        if (ChatCache.getInstance().getGlobalConfig() != null &&
                categoryId.equals(ChatCache.getInstance().getGlobalConfig().getCustomCategoryId())) {
            BodyTool customTool = new BodyTool();
            customTool.setDefault(true);
            // The placeholder carries no tool data and goes to index 0, ahead of all real tools.
            this.visibleTools.add(0, customTool);
        }
    }

    @Override
    public int getItemCount() {
        return visibleTools == null ? 0 : visibleTools.size();
    }

    public final void showPopupMenu(BodyTool tool, View anchorView) {
        if (tool == null || anchorView == null) {
            return;
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        RelativeLayout btnEdit = popupView.findViewById(R.id.rl_edit);
        RelativeLayout btnDelete = popupView.findViewById(R.id.rl_delete);
        // The last argument makes the window focusable; with the transparent background and an
        // interceptor that returns false, touches keep their normal handling.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.dialogAnim);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown directly under the anchor, which onMoreClick passes as the row's favorite button.
        popupWindow.showAsDropDown(anchorView, 0, 0);
        // Each menu entry dismisses the window before notifying the listener.
        btnEdit.setOnClickListener(v -> {
            onEditClick(popupWindow, tool, v);
        });
        btnDelete.setOnClickListener(v -> {
            onDeleteClick(popupWindow, tool, v);
        });
    }

    /**
     * Both branches read the first recommended question, so a tool with an empty question list
     * throws here. Only the ChatRoomActivity branch records the click event with the tool id.
     */
    public final void startChat(BodyTool tool) {
        if (tool.getDigitalPlayModel() != null &&
                "H5-SDK".equals(tool.getDigitalPlayModel().getModelType())) {
            DigitalChatActivity.start(context, tool.getToolId(), tool.getToolGreeting(),
                    tool.getToolName(), tool.getToolAvatarUrl(), tool.getFavorite(),
                    tool.getToolType(), tool.getHeat(), "",
                    tool.getRecommendedQuestion().get(0).getRecommended(),
                    tool.getDigitalPlayModel());
        } else {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("templateId", tool.getToolId());
            AnalyticsManager.getInstance().trackClick("bb_dream_charactersList_anyPpl_clickPpl",
                    attrs);
            ChatRoomActivity.startChatRoom(context, "", tool.getToolGreeting(),
                    tool.getToolName(), tool.getToolAvatarUrl(), tool.getFavorite(),
                    tool.getToolId(), tool.getToolType(), tool.getHeat(),
                    tool.getRecommendedQuestion().get(0).getRecommended(),
                    tool.getDigitalPlayModel());
        }
    }

    private void onAddClick(View v) {
        // Every click handler skips quietly when no listener was given.
        if (listener != null) {
            listener.onAdd();
        }
    }

    private void onMoreClick(BodyTool tool, ToolViewHolder holder, View v) {
        showPopupMenu(tool, holder.favButton);
    }

    private void onEditClick(PopupWindow popupWindow, BodyTool tool, View v) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onEdit(tool);
        }
    }

    private void onDeleteClick(PopupWindow popupWindow, BodyTool tool, View v) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onDelete(tool);
        }
    }

    private void onFavoriteClick(BodyTool tool, View v) {
        if (listener != null) {
            listener.onFavorite(tool);
        }
    }

    /**
     * Caches the views of one item_world_tool row; each row holds both the add card and the tool
     * card.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout addCard;
        public RelativeLayout toolCard;
        public RoundImageView avatar;
        public ImageView favIcon;
        public LinearLayout favButton;
        public TextView nameView;
        public TextView authorView;
        public TextView descView;
        public TextView heatView;

        public ToolViewHolder(View v) {
            super(v);
            addCard = v.findViewById(R.id.ll_add_card);
            toolCard = v.findViewById(R.id.rl_tool_card);
            avatar = v.findViewById(R.id.iv_tool_avatar);
            favIcon = v.findViewById(R.id.iv_fav);
            favButton = v.findViewById(R.id.ll_fav);
            nameView = v.findViewById(R.id.tv_tool_name);
            authorView = v.findViewById(R.id.tv_author);
            descView = v.findViewById(R.id.tv_tool_desc);
            heatView = v.findViewById(R.id.tv_heat_number);
        }

    }

    /**
     * onAdd comes from the add card, onEdit and onDelete from the popup menu, and onFavorite from
     * the favorite button of tools whose type is not 3.
     */
    public interface OnToolActionListener {
        void onAdd();

        void onEdit(BodyTool tool);

        void onDelete(BodyTool tool);

        void onFavorite(BodyTool tool);
    }
}
