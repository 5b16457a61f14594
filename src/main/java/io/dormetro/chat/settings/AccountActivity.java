/*
 * Shows and edits the signed-in account's nickname and avatar. initData fills the views that
 * initParams looks up, using the account cached in UserManager; when no account is cached it keeps
 * a blank AccountInfo and shows placeholders. A nickname edit goes from an InputDialog to
 * presenter.submitProfile. An avatar change goes from a permission check to the gallery picker,
 * then to a delayed step that may compress the image, and ends in the same submitProfile call. The
 * presenter reports back through the ProfileView callbacks, which copy the returned fields into
 * the shared accountInfo, save it to UserManager and refresh the views.
 */
package io.dormetro.chat.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.ThreadUtils;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.luck.picture.lib.entity.LocalMedia;

import d.a.a.n.presenter.ProfilePresenter;
import d.a.a.n.presenter.ProfilePresenterImpl;
import d.a.a.n.presenter.ProfileView;
import app.dialog.MessageDialog;
import app.dialog2.InputDialog;
import app.chat.common.event.LoginSuccessEvent;
import app.permission.ActivityHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.bitmap.BitmapUtil;
import app.chat.common.picker.PickerImageEngine;

import app.file.FileUtils2;
import app.image.ImageHelper;
import app.util.Toaster;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.CommonTabBar;
import io.zenvivo.base.mvvm.view.BasePresenterActivity;
import io.zenvivo.base.user.UserInfo;
import io.zenvivo.base.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ProfileView, click listener and permission callback, so presenter results, taps
 * and permission answers all arrive on this activity.
 */
public class AccountActivity extends BasePresenterActivity<ProfilePresenter> implements ProfileView, View.OnClickListener, PermissionCallback {

    public TextView nicknameView;
    public ImageView avatarView;
    /**
     * Set only when the nickname row is tapped; the error callbacks check it for null before
     * writing into it.
     */
    public InputDialog nicknameDialog;
    public LinearLayout emptyAvatarLayout;
    /**
     * Not null once initData has run, because a blank AccountInfo replaces a missing cached one,
     * so later setters and getNickname calls have an object to work on.
     */
    public UserInfo.AccountInfo accountInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity_account;
    }

    @Override
    public void initData() {
        super.initData();

        accountInfo = UserManager.getInstance().getAccountInfo();
        // With no cached account, a blank one is kept so later callbacks can fill and save it, and
        // the placeholder avatar and hint text are shown before returning early.
        if (accountInfo == null) {
            accountInfo = new UserInfo.AccountInfo();

            emptyAvatarLayout.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);

            nicknameView.setTextColor(getColor(R.color.text_tertiary));
            nicknameView.setText(getText(R.string.setting_account_nickname_hint));
            return;
        }

        // A null or empty URL shows the empty-avatar placeholder; otherwise the image is loaded
        // into avatarView as a circle.
        if (TextUtils.isEmpty(accountInfo.getUserAvatarUrl())) {
            emptyAvatarLayout.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
        } else {
            emptyAvatarLayout.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            ImageHelper.loadCircle(accountInfo.getUserAvatarUrl(),avatarView);
        }

        // A missing nickname shows the hint text in the tertiary color, so it reads as a
        // placeholder rather than a value.
        if (TextUtils.isEmpty(accountInfo.getNickname())) {
            nicknameView.setTextColor(getColor(R.color.text_tertiary));
            nicknameView.setText(getText(R.string.setting_account_nickname_hint));
        } else {
            nicknameView.setTextColor(getColor(R.color.text_primary));
            nicknameView.setText(accountInfo.getNickname());
        }
    }

    @Override
    public ProfilePresenter createPresenter() {
        // The presenter is given this activity as its ProfileView, which is how its results reach
        // the callbacks below.
        return new ProfilePresenterImpl(this);
    }

    @Override
    public void initParams() {
        super.initParams();
        CommonTabBar tabBar = findViewById(R.id.aa_tab_bar);
        tabBar.setTitle(getString(R.string.setting_account));
        tabBar.setClickEventListener(tabBarListener);

        RelativeLayout nicknameLayout = findViewById(R.id.aa_nickname_layout);
        nicknameLayout.setOnClickListener(this);

        emptyAvatarLayout = findViewById(R.id.aa_empty_avatar_layout);
        emptyAvatarLayout.setOnClickListener(this);

        avatarView = findViewById(R.id.aa_avatar);
        avatarView.setOnClickListener(this);

        nicknameView = findViewById(R.id.aa_nickname);
    }

    /**
     * The left button closes the screen; the right button does nothing.
     */
    public CommonTabBar.TabClickListener tabBarListener = new CommonTabBar.TabClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
        }
    };

    @Override
    public void onClick(View v) {
        // Both avatar views start the same pick flow, so it works whether or not an avatar exists
        // yet.
        if (v.getId() == R.id.aa_nickname_layout) {
            showNicknameDialog();
        } else if (v.getId() == R.id.aa_empty_avatar_layout ||
                v.getId() == R.id.aa_avatar) {
            requestPickImage();
        }
    }

    public final void showNicknameDialog() {

        // A new dialog is built on each tap and prefilled with the current nickname; its submit
        // goes to onNicknameSubmitted.
        nicknameDialog = new InputDialog(this, getWindow().getDecorView(), this::onNicknameSubmitted);
        nicknameDialog.setInputText(accountInfo.getNickname());
        nicknameDialog.show();
    }

    @Override
    public void showNicknameEmpty() {
        // The message is shown through the dialog's confirm text in the neutral color; with no
        // dialog opened yet, nothing is shown.
        if (nicknameDialog != null) {
            nicknameDialog.setConfirmText(getString(R.string.setting_account_nickname_empty), getColor(R.color.neutral_default));
        }
    }

    @Override
    public void onSessionExpired() {
        if (nicknameDialog != null) {
            nicknameDialog.setConfirmText(getString(R.string.setting_account_error_session), getColor(R.color.neutral_default));
        }
    }

    @Override
    public void onAccountNotFound() {
        MessageDialog dialog = MessageDialog.showSimple(getContext());
        dialog.setConfirmText(getContext().getString(R.string.dialog_chat_download_fail_tip));
        dialog.setCancelText(getContext().getString(R.string.setting_account_error_not_found));
        dialog.setConfirmTextColor(getResources().getColor(R.color.black));
        dialog.setTitle(getContext().getString(R.string.comful_dialog_ok));
        dialog.setDismissibleOutside(true);
        // Both buttons go to onSourceChosen, where only the confirm button leads back to the image
        // picker.
        dialog.setButtonListeners((dialog1, which) -> onSourceChosen(dialog1, which));
    }

    private void onSourceChosen(Dialog dialog, int which) {
        // Every button dismisses the dialog first; only R.id.m_confirm goes on to pick an image.
        dialog.dismiss();
        if (which == R.id.m_confirm) {
            requestPickImage();
        }
    }

    private void onNicknameSubmitted(String nickname) {
        // Nickname submissions send an empty avatar path and flag 1; avatar uploads in
        // compressAndUpload send an empty nickname and flag 0.
        presenter.submitProfile(nickname, "", 1);
    }


    @Override
    public void onAccountCreated(UserInfo.AccountInfo info) {
        // User id and device id both come from UserManager.getIId(), while the avatar URL and
        // nickname come from the result; the merged object is saved back to UserManager before the
        // new avatar is shown.
        accountInfo.setUserId(UserManager.getInstance().getIId());
        accountInfo.setDeviceId(UserManager.getInstance().getIId());
        accountInfo.setUserAvatarUrl(info.getUserAvatarUrl());
        accountInfo.setNickname(info.getNickname());
        UserManager.getInstance().setAccountInfo(accountInfo);

        emptyAvatarLayout.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        ImageHelper.loadCircle(accountInfo.getUserAvatarUrl(),avatarView);
    }

    @Override
    public void onProfileUpdated(UserInfo.AccountInfo info) {
        nicknameDialog.dismiss();

        // Same merge and save as onAccountCreated, after which the nickname label is refreshed and
        // falls back to the hint when the returned nickname is empty.
        accountInfo.setUserId(UserManager.getInstance().getIId());
        accountInfo.setDeviceId(UserManager.getInstance().getIId());
        accountInfo.setUserAvatarUrl(info.getUserAvatarUrl());
        accountInfo.setNickname(info.getNickname());
        UserManager.getInstance().setAccountInfo(accountInfo);

        if (TextUtils.isEmpty(accountInfo.getNickname())) {
            nicknameView.setTextColor(getColor(R.color.text_tertiary));
            nicknameView.setText(getText(R.string.setting_account_nickname_hint));
        } else {
            nicknameView.setTextColor(getColor(R.color.text_primary));
            nicknameView.setText(accountInfo.getNickname());
        }
        // Posts LoginSuccessEvent so that other EventBus subscribers can react to the saved
        // account.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }


    // avatar picker
    public final void compressAndUpload(ArrayList<LocalMedia> result) {
        // The work runs after a 500 ms delay; a null or empty pick list ends it without uploading.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (app.util.CollectionUtils.isEmpty(result)) {
                    return;
                }
                // Only the first picked item is used, which matches the picker's limit of one
                // selection.
                File file = new File(result.get(0).getRealPath());
                // Files under 102400 bytes upload as they are: an 80 KB photo goes straight to
                // submitProfile, while a 2 MB photo is compressed first.
                if (file.length() < 100 * 1024) {
                    // upload
                    presenter.submitProfile("", file.getAbsolutePath(), 0);
                    return;
                }

                // compress
                String compressFileName = FileUtils2.getChatImageDir() + File.separator + result.get(0).getFileName();
                // The compressed copy keeps the picked file's name inside the chat image
                // directory; if compressToFile returns false, a toast reports it and nothing is
                // uploaded.
                boolean success = BitmapUtil.compressToFile(result.get(0).getRealPath(), 100, compressFileName);
                if (success) {
                    presenter.submitProfile("", compressFileName, 0);
                } else {
                    Toaster.show(getString(R.string.setting_account_avatar_failed));
                }
            }
        }, 500);
    }

    public final void openImagePicker() {
        // Opens the gallery limited to images and a single selection; cancelling does nothing, and
        // a result goes to compressAndUpload.
        PictureSelectionModel selector = PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.SelectMimeType.ofImage());
        selector.setImageEngine(PickerImageEngine.create());
        selector.setMaxSelectNum(1);
        selector.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                compressAndUpload(result);
            }
        });
    }

    public final void requestPickImage() {
        // S_V2 is API 32, so this branch covers API 33 and above, where READ_MEDIA_IMAGES applies.
        // Older versions ask for READ_EXTERNAL_STORAGE.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
            // When the permission is already held, the picker opens at once; otherwise the answer
            // comes back through onPermissionResult or onPermissionDenied on this activity.
            if (PermissionRequest.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                openImagePicker();
            } else {
                PermissionRequest request = PermissionRequest.with(this);
                request.permissions(Manifest.permission.READ_MEDIA_IMAGES);
                request.request(this);
            }
        } else {
            if (PermissionRequest.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                PermissionRequest request = PermissionRequest.with(this);
                request.permissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                request.request(this);
            }
        }
    }


    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
        // Uses the same API split as requestPickImage, so the picker opens only when the
        // permission requested on this version was granted; a plain denial does nothing here.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
            if (granted.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                openImagePicker();
            }
        } else {
            if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            }
        }
    }

    @Override
    public void onPermissionDenied() {
        // Sends the user to the app's system settings page, where the permission can be turned on
        // by hand.
        ActivityHelper.openAppSettings(this);
    }
}
