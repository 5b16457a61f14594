/*
 * Shows a preview of one answer from a chat record and lets the user share it as a picture through
 * one of six channels in a horizontal list. The record, answer index and heat text come in through
 * launch, and parseBundle reads them back. initData fills the preview and builds the channel list.
 * The first tap renders the picture off-screen with ChatShareViewHelper and caches its path in
 * imagePath. That tap and every later one hand the cached file to ShareDispatcher, or save it to
 * the gallery. Below Android Q, saving first asks for storage permissions, and onPermissionResult
 * completes that save.
 */
package io.dormetro.chat.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dormetro.chat.R;

import app.util.CollectionUtils;
import app.util.StringUtils;
import app.file.FileUtils2;
import app.image.ImageHelper;
import app.permission.ActivityHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionConstants;
import app.permission.PermissionRequest;
import app.share.adapter.ShareItemAdapter;
import app.share.channel.ShareDispatcher;
import app.share.channel.ShareParams;

import io.dormetro.chat.customview.CommonTabBar;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.share.ShareItemInfo;
import io.dormetro.chat.model.share.ShareType;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.share.channel.ShareMimeType;
import io.dormetro.chat.share.picture.ChatShareViewHelper;
import io.zenvivo.base.mvvm.view.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatShareActivity extends BaseActivity
    implements CommonTabBar.TabClickListener, ShareItemAdapter.ShareItemListener, PermissionCallback {

    /**
     * Heat text, answer index and record are filled by parseBundle. initData and the picture
     * helper both read them, so the preview and the shared picture show the same content.
     */
    public String heatValue;
    public int    answerPosition;
    public ChatRecordEntity record;
    /**
     * Stays null until the first successful render. Once set, every later channel tap reuses this
     * file instead of rendering again.
     */
    public String                  imagePath;
    /**
     * Kept so that initRecycler can remove the previous decoration before adding a new one.
     */
    public SpaceItemDecoration     itemDecoration;
    /**
     * Created in initRecycler; shareToChannel relies on it existing, so initRecycler must run
     * before any item tap.
     */
    public ShareDispatcher         shareSender = null;
    public TextView                titleText;
    public ImageView               avatarView;
    public TextView                heatText;
    public TextView                questionText;
    public TextView                answerText;
    public TextView                tipsView;
    public LinearLayout            heatLayout;

    /**
     * Packs the three values into a Bundle under the "parameter" extra. The keys must match the
     * ones parseBundle reads. The record must be Serializable to travel in the Bundle.
     */
    public static void launch(Context context, ChatRecordEntity record, int position, String heatValue) {

        Intent intent = new Intent(context, ChatShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_heat_value", heatValue);
        bundle.putInt("key_answer_position", position);
        bundle.putSerializable("key_chat_record", record);
        intent.putExtra("parameter", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_share;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initParams() {
        super.initParams();
        CommonTabBar tabBar = findViewById(R.id.top_bar);
        tabBar.setTitle(getString(R.string.share));
        tabBar.setLeftImage(R.drawable.icon_page_close);
        tabBar.setClickEventListener(this);
        avatarView = findViewById(R.id.tool_avatar);
        heatText = findViewById(R.id.tvHeat);
        questionText = findViewById(R.id.tv_chat_question);
        answerText = findViewById(R.id.tv_share_answer);
        titleText = findViewById(R.id.title);
        tipsView = findViewById(R.id.footer_tips);
        heatLayout = findViewById(R.id.heat_layout);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // With no bundle, the fields keep their defaults: record stays null, so initData shows
        // nothing and builds no share list.
        if (null == bundle) {
            return;
        }
        heatValue = bundle.getString("key_heat_value");
        answerPosition = bundle.getInt("key_answer_position");
        record = (ChatRecordEntity) bundle.getSerializable("key_chat_record");
    }

    @Override
    public void initData() {
        super.initData();
        if (null == record) {
            return;
        }

        // Tools type 2 shows the heat row and hides the footer tips; any other type does the
        // reverse. ChatShareViewHelper.fillData applies the same rule so the picture matches the
        // screen.
        if (record.getToolsType() == 2) {
            tipsView.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(heatValue);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            heatLayout.setVisibility(View.GONE);
        }
        ImageHelper.loadCircle(record.getToolsAvatarUrl(), avatarView);
        questionText.setText(record.getQuestion());
        List<RecordAnswer> answers = record.getAnswers();
        // The index must fall within the list. For example, position 3 with three answers fails
        // the check and leaves the answer text as the layout set it.
        if (CollectionUtils.isNotEmpty(answers) && answerPosition < answers.size() && answerPosition >= 0) {
            RecordAnswer answer = answers.get(answerPosition);
            answerText.setText(answer.getAnswer());
        }
        // The share_picture_title format string receives the tools name as its only argument.
        titleText.setText(String.format(getString(R.string.share_picture_title), record.getToolsName()));
        initRecycler();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Items are added in display order. Their ShareType values are the cases that shareToChannel
     * switches on.
     */
    public final void initRecycler() {
        shareSender = new ShareDispatcher();
        List<ShareItemInfo> shareItems = new ArrayList<>();

        shareItems.add(ShareType.TIKTOK.create());
        shareItems.add(ShareType.FACEBOOK.create());
        shareItems.add(ShareType.INSTAGRAM.create());
        shareItems.add(ShareType.TWITTER.create());
        shareItems.add(ShareType.SAVE.create());
        shareItems.add(ShareType.SYSTEM.create());
        RecyclerView recycler = findViewById(R.id.rv_share);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Removing the old decoration first keeps spacing from stacking if this method runs again
        // on the same RecyclerView.
        if (null != itemDecoration) recycler.removeItemDecoration(itemDecoration);
        List<SpaceItemDecoration.DecorationType> decorationTypes = new ArrayList<>();
        decorationTypes.add(SpaceItemDecoration.DecorationType.RIGHT);
        // Adds a widget_18-sized gap on the right of each item only.
        itemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.widget_18), decorationTypes);
        recycler.addItemDecoration(itemDecoration);
        ShareItemAdapter itemAdapter = new ShareItemAdapter(shareItems, this);
        recycler.setAdapter(itemAdapter);
    }

    /**
     * With no rendered picture there is nothing to save, so this returns quietly.
     */
    public final void checkPermissionAndSave() {
        if (StringUtils.isBlank(imagePath)) {
            return;
        }
        // Below API 29 the storage permissions must be granted first. When they are missing, the
        // request result arrives in onPermissionResult, which performs the save. From Q onward the
        // save runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permissions = PermissionConstants.StoragePermissions.PERMISSIONS;
            if (PermissionRequest.hasPermissions(this, permissions)) { //有权限
                if (FileUtils2.insertImageToGallery(imagePath, this)) {
                    showShortToast(getString(R.string.save_success));
                } else {
                    showShortToast(getString(R.string.save_fail));
                }
            } else {
                PermissionRequest request = PermissionRequest.with(this);
                request.permissions(permissions);
                request.request(this);
            }
        } else {
            if (FileUtils2.insertImageToGallery(imagePath, this)) {
                showShortToast(getString(R.string.save_success));
            } else {
                showShortToast(getString(R.string.save_fail));
            }
        }
    }

    public void onBackClick() {
        ActivityHelper.back(this);
    }

    /**
     * A path whose file has vanished ends the share silently. The SAVE case ignores params and
     * goes through the gallery path instead.
     */
    public final void shareToChannel(ShareItemInfo shareItem) {
        File shareFile = new File(imagePath);
        if (!shareFile.exists()) {
            return;
        }
        ShareParams params = new ShareParams();
        params.setMimeType(ShareMimeType.IMAGE);
        params.setShareFile(shareFile);
        params.setTitle(getString(R.string.share_view_title));
        // Any exception thrown while dispatching to a channel is caught here and shown as the
        // no_app error toast, instead of propagating.
        try {
            switch (shareItem.getShareType()) {
                case TIKTOK:
                    shareSender.shareViaTikTok(context, params);
                    break;
                case FACEBOOK:
                    shareSender.shareViaFacebook(context, params);
                    break;
                case INSTAGRAM:
                    shareSender.shareViaInstagram(context, params);
                    break;
                case TWITTER:
                    shareSender.shareViaTwitter(context, params);
                    break;
                case SAVE:
                    checkPermissionAndSave();
                    break;
                case SYSTEM:
                    shareSender.shareViaSystem(context, params);
                    break;
            }
        } catch (Exception e) {
            showToast(getResources().getString(R.string.no_app), R.drawable.icon_toast_error);
        }
    }

    @Override
    public void onItemClick(ShareItemInfo shareItem, int position) {
        // With no cached picture, a new helper renders one and the share continues in onSuccess.
        // The helper clears its listener after the first result, so a repeated avatar load does
        // not render or share again. Until a render succeeds, each tap builds a fresh helper.
        if (StringUtils.isBlank(imagePath)) { //图片不存在
            ChatShareViewHelper helper = new ChatShareViewHelper(this);
            helper.bind(record, answerPosition, heatValue, new ChatShareViewHelper.ShareCallback() {

                @Override
                public void onSuccess(String path) {
                    // Caching the path before sharing lets later taps skip rendering.
                    imagePath = path;
                    helper.clearListener();
                    shareToChannel(shareItem);
                }

                @Override
                public void onFailure() {
                    helper.clearListener();
                    showToast(getString(R.string.composition_fail), R.drawable.icon_toast_error);
                }
            });
        } else {
            shareToChannel(shareItem);
        }
    }

    @Override
    public void onPermissionResult(List<String> permissionGranted, List<String> permissionDenied, List<String> permissionNotAsk) {
        // The save runs only when both read and write storage permissions are in the granted list.
        // A partial or denied grant does nothing.
        if (permissionGranted.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionGranted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (StringUtils.isBlank(imagePath)) {
                return;
            }
            if (FileUtils2.insertImageToGallery(imagePath, this)) {
                showShortToast(getString(R.string.save_success));
            } else {
                showShortToast(getString(R.string.save_fail));
            }
        }
    }
}
