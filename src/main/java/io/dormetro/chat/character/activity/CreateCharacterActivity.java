/*
 * Runs the form for creating or editing a custom character: avatar, name, gender, description,
 * tone and setting, all written into one shared CustomBodyTool held in the tool field. The tool id
 * comes in through the bundle built by launch. If the id is not blank, the presenter is asked to
 * load that tool, and showCustomTool then fills the form. Tone chips are drawn from the tones
 * list, which comes from the ChatCache global config or, if none is cached, from a presenter load
 * that ends in showGlobalConfig. Taps on gender options and tone chips change the tool at once,
 * while text fields are only read by validateAndProceed. validateAndProceed checks every field in
 * a fixed order and passes the tool to CreateCharacterStepTwoActivity. Chip drawing reads tool for
 * each tone, so tool must be set before chips are drawn from a non-empty tone list.
 */
package io.dormetro.chat.character.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.luck.picture.lib.entity.LocalMedia;

import app.ChatCache;
import app.bitmap.BitmapUtil;
import app.file.FileUtils2;
import app.image.ImageHelper;
import app.input.KeyboardUtils;
import app.permission.ActivityHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.StoragePermissions;
import app.chat.common.picker.PickerImageEngine;
import app.tool.model.FinishPageEvent;
import app.tool.model.ToolTypeModel;
import app.ui.tooledit.ToolEditPresenter;
import app.ui.tooledit.ToolEditPresenterImpl;
import app.ui.tooledit.ToolEditView;
import app.util.StringUtils;
import app.util.Toaster;
import base.BaseObject;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.CommonTabBar;
import io.dormetro.chat.customview.FluidLayout;
import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.model.GlobalConfigInfo;
import io.zenvivo.base.mvvm.view.BasePresenterActivity;
import io.zenvivo.base.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateCharacterActivity extends BasePresenterActivity<ToolEditPresenter> implements ToolEditView, CommonTabBar.TabClickListener, View.OnClickListener, PermissionCallback {
    public LinearLayout avatarPlaceholder;
    public ImageView avatarImage;
    public TextView avatarHint;
    public EditText nameInput;
    public TextView nameError;
    public LinearLayout genderOption0Layout, genderOption1Layout, genderOption2Layout;
    public ImageView genderOption0Icon, genderOption1Icon;
    public TextView genderOption0Label, genderOption1Label, genderOption2Label;
    public TextView genderError;
    public EditText descriptionInput;
    public TextView descriptionError;
    public FluidLayout toneContainer;
    public TextView toneError;
    public TextView customToneError;
    public EditText customToneInput;
    public EditText settingInput;
    public TextView settingError;

    /**
     * Bundle key that launch writes and parseBundle reads for the id of the tool to edit.
     */
    private final static String KEY_TOOL_ID = "key_tool_id";
    /**
     * Backs the tone chips in display order. When filled, its last entry is the "Others" tone,
     * whose id is the empty string; that blank id marks a custom, typed tone throughout this
     * class.
     */
    public List<GlobalConfigInfo.Tone> tones = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; initView replaces it with the localized text.
     * Chips and toggles find the "Others" tone by comparing tone names with this value.
     */
    public static String defaultToneName = "Others";

    /**
     * Working model of the character; gender taps, tone taps and validateAndProceed write into it,
     * and it is the object handed to step two.
     */
    public CustomBodyTool tool;
    /**
     * Null or blank means a new character; otherwise initData loads this tool for editing.
     */
    public String toolId;

    /**
     * The id is put in a Bundle stored under the "parameter" extra rather than directly on the
     * intent; a null id is allowed and simply opens an empty form.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CreateCharacterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOOL_ID, id);
        intent.putExtra("parameter", bundle);
        context.startActivity(intent);
    }

    @Override
    public ToolEditPresenter createPresenter() {
        return new ToolEditPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_character;
    }

    @Override
    public void initView() {
        super.initView();
        // Set before the tone list is built, so the appended "Others" tone and every later name
        // comparison use the same localized text.
        defaultToneName = getString(R.string.other);
        // Without a cached config the tones list stays empty, and no chips show until
        // showGlobalConfig fills it.
        if (ChatCache.getInstance().getGlobalConfig() == null) {
            presenter.loadGlobalConfig();
        } else {
            tones.addAll(ChatCache.getInstance().getGlobalConfig().getToneList());
            // A blank id marks this chip as the custom tone; toggleTone, addToneChip and
            // validateAndProceed all test for a blank id to recognise it.
            tones.add(new GlobalConfigInfo.Tone("", defaultToneName));
        }
        // A fresh model for a new character; showCustomTool replaces it when an existing tool is
        // loaded.
        tool = new CustomBodyTool();
    }

    @Override
    public void initData() {
        super.initData();
        // Only a non-blank id triggers a load, so a null or "" id leaves the empty form for a new
        // character.
        if (StringUtils.isNotBlank(toolId)) {
            presenter.loadCustomTool(toolId);
        }
    }

    @Override
    public void showGlobalConfig(GlobalConfigInfo config) {
        // Reads the tone list from ChatCache rather than from the config argument, so the cache
        // must already hold the config when this runs.
        tones.addAll(ChatCache.getInstance().getGlobalConfig().getToneList());
        tones.add(new GlobalConfigInfo.Tone("", defaultToneName));
        renderToneList();
    }

    @Override
    public void showCustomTool(CustomBodyTool customBodyTool) {
        // Replaces the object created in initView, so any taps made before the load arrived are
        // lost.
        tool = customBodyTool;
        populateForm();
    }

    /**
     * Shows the loaded avatar URL in place of the placeholder and copies each stored field into
     * its input. Gender goes through selectGender with fromTap false, so a stored gender is always
     * shown as selected. A stored gender of -1 leaves all options unselected. Does nothing when
     * tool is null.
     */
    public final void populateForm() {
        if (tool == null) {
            return;
        }

        avatarPlaceholder.setVisibility(View.GONE);
        avatarImage.setVisibility(View.VISIBLE);
        avatarHint.setText(R.string.tap_to_change_avatar);
        ImageHelper.loadRounded(tool.getToolAvatarUrl(), avatarImage, 18f);

        nameInput.setText(tool.getToolName());
        selectGender(false, tool.getGender());
        descriptionInput.setText(tool.getToolDescription());
        // A blank tone id means the stored tone is custom text. For example, id "" with tone
        // "Calm" shows the input holding "Calm", and addToneChip then highlights the "Others"
        // chip.
        if(StringUtils.isBlank(tool.getToolToneId())){
            customToneInput.setVisibility(View.VISIBLE);
            customToneInput.setText(tool.getToolTone());
        }
        renderToneList();
        settingInput.setText(tool.getToolSetting());
    }

    @Override
    public void showCustomToolError() {
        // Shows the tool_exists message and closes the page instead of showing an empty edit form.
        Toaster.show(getString(R.string.tool_exists));
        finish();
    }

    @Override
    public void showConfigError() {
        // Closes the page instead of showing a form with no tone chips.
        finish();
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle == null) {
            return;
        }
        // toolId stays null when no bundle is passed, which initData treats as a new character.
        toolId = bundle.getString(KEY_TOOL_ID);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initParams() {
        super.initParams();
        CommonTabBar tabBar = findViewById(R.id.tab_bar);
        tabBar.setTitle(getString(R.string.img_book_title));
        tabBar.setClickEventListener(this);
        tabBar.setLeftImage(R.drawable.tb_back_v4_enable);

        avatarPlaceholder = findViewById(R.id.avatar_placeholder);
        avatarImage = findViewById(R.id.avatar_image);
        avatarHint = findViewById(R.id.avatar_hint);
        // Both avatar views and the create button go to the shared onClick handler; the
        // placeholder and the loaded image start the same picking flow.
        TextView createButton = findViewById(R.id.tmimp_create_tool);
        createButton.setOnClickListener(this);
        avatarPlaceholder.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        nameInput = findViewById(R.id.name_input);
        nameError = findViewById(R.id.name_error);

        genderOption0Layout = findViewById(R.id.gender_option_0_layout);
        genderOption0Layout.setOnClickListener(this);
        genderOption0Icon = findViewById(R.id.gender_option_0_icon);
        genderOption0Label = findViewById(R.id.gender_option_0_label);
        genderOption1Layout = findViewById(R.id.gender_option_1_layout);
        genderOption1Layout.setOnClickListener(this);
        genderOption1Icon = findViewById(R.id.gender_option_1_icon);
        genderOption1Label = findViewById(R.id.gender_option_1_label);
        genderOption2Layout = findViewById(R.id.gender_option_2_layout);
        genderOption2Layout.setOnClickListener(this);
        // Option 2 has only a label and no icon, so the gender methods restyle just two icons but
        // all three labels.
        genderOption2Label = findViewById(R.id.gender_option_2_label);

        genderError = findViewById(R.id.gender_error);

        descriptionInput = findViewById(R.id.description_input);
        descriptionError = findViewById(R.id.description_error);

        toneContainer = findViewById(R.id.tone_chips_container);
        toneError = findViewById(R.id.tone_error);

        customToneError = findViewById(R.id.custom_tone_error);
        customToneInput = findViewById(R.id.custom_tone_input);
        // Hidden until the "Others" chip is picked or populateForm loads a custom tone.
        customToneInput.setVisibility(View.GONE);

        settingInput = findViewById(R.id.setting_input);
        settingError = findViewById(R.id.setting_error);

        // Errors start hidden; validateAndProceed shows one at a time, and the text watchers and
        // taps hide them again.
        hideAllErrors();

        watchNameInput();
        watchDescriptionLength();
        watchSettingLength();
        watchCustomToneInput();
        // Draws whatever tones holds now: every chip if the config was cached, otherwise nothing
        // until showGlobalConfig redraws.
        renderToneList();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPermissionDenied() {
        // Sends the user to the system settings for this app, where the permission can be granted
        // by hand.
        ActivityHelper.openAppSettings(this);
    }

    @Override
    public void getEventBus(BaseObject event) {
        // The base handler runs first; a FinishPageEvent from anywhere on the bus then closes this
        // page.
        super.getEventBus(event);
        if (event instanceof FinishPageEvent) {
            finish();
        }
    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> neverAsked) {
        // Checks the same permission that pickAvatarWithPermission asked for on this Android
        // version; if it is not in the granted list, nothing happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (granted.contains(StoragePermissions.imagePermission())) {
                openImagePicker();
            }
        } else {
            if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            }
        }
    }

    /**
     * This and the following empty callbacks belong to the ToolEditView contract, but this page
     * takes no action on them.
     */
    @Override
    public void onUserNotFound() {

    }

    @Override
    public void showToolCreated(String toolId) {

    }

    @Override
    public void showAccountInfo(UserInfo.AccountInfo info) {

    }

    @Override
    public void onAgreementRequired() {

    }

    @Override
    public void showEmptyNickname() {

    }

    @Override
    public void onNicknameRequired() {

    }

    public void onLoginRequired() {

    }

    @Override
    public void onLeftClick() {
        // Posts a ToolTypeModel on the default EventBus before closing, so subscribers get it
        // whenever the back button leaves the page.
        EventBus.getDefault().post(new ToolTypeModel(0, 1));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Sends each click to its handler by view id. Gender taps pass fromTap true, so tapping
        // the option that is already selected clears it.
        int id = view.getId();
        if (id == R.id.avatar_image || id == R.id.avatar_placeholder) {
            pickAvatarWithPermission();
        } else if (id == R.id.gender_option_0_layout) {
            selectGender(true, 0);
        } else if (id == R.id.gender_option_1_layout) {
            selectGender(true, 1);
        } else if (id == R.id.gender_option_2_layout) {
            selectGender(true, 2);
        } else if (id == R.id.tmimp_create_tool) {
            validateAndProceed();
        }
    }

    public final void pickAvatarWithPermission() {
        // Android 13 (TIRAMISU) and later ask for the image permission from StoragePermissions;
        // older versions ask for READ_EXTERNAL_STORAGE. A request ends in onPermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionRequest.hasPermissions(this, StoragePermissions.imagePermission())) {
                openImagePicker();
            } else {
                final PermissionRequest permissionRequest = PermissionRequest.with(this);
                permissionRequest.permissions(StoragePermissions.imagePermission());
                permissionRequest.request(this);
            }
        } else {
            if (PermissionRequest.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                final PermissionRequest permissionRequest = PermissionRequest.with(this);
                permissionRequest.permissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionRequest.request(this);
            }
        }
    }

    public final void openImagePicker() {
        OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A cancelled or empty pick changes nothing; only a non-empty result reaches
                // applyPickedAvatar.
                if (app.util.CollectionUtils.isEmpty(result)) return;
                applyPickedAvatar(result);
            }

            @Override
            public void onCancel() {
            }
        };

        // Opens the library's gallery for images only, drawn through PickerImageEngine, with at
        // most one selection.
        PictureSelectionModel builder = PictureSelector.create(this).openGallery(com.luck.picture.lib.config.SelectMimeType.ofImage());
        builder.setImageEngine(PickerImageEngine.create());
        builder.setMaxSelectNum(1);
        builder.forResult(listener);
    }

    /**
     * Uses only the first picked item. Files of 102400 bytes (100 × 1024) or more are compressed
     * into the chat image directory under the picked file name, and that copy becomes the new
     * avatar. Smaller files are used at their original path. For example, a 250000-byte photo is
     * compressed, while an 80000-byte one is used as is. If compression fails, a toast shows and
     * the current avatar stays.
     */
    public final void applyPickedAvatar(ArrayList<LocalMedia> picked) {
        File file = new File(picked.get(0).getRealPath());
        if (file.length() >= 100 * 1024) {
            String compressedPath = FileUtils2.getChatImageDir() + File.separator + picked.get(0).getFileName();
            if (BitmapUtil.compressToFile(picked.get(0).getRealPath(), 100, compressedPath)) {
                // The placeholder is swapped for the image only the first time a new avatar path
                // is set; later picks just reload the image.
                if (StringUtils.isBlank(tool.getNewAvatarPath())) {
                    avatarPlaceholder.setVisibility(View.GONE);
                    avatarImage.setVisibility(View.VISIBLE);
                    avatarHint.setText(R.string.tap_to_change_avatar);
                }
                tool.setNewAvatarPath(compressedPath);
                ImageHelper.loadRounded(tool.getNewAvatarPath(), avatarImage, 18f);
            } else {
                Toaster.show(getString(R.string.cannot_get_pic));
            }
        } else {
            if (StringUtils.isBlank(tool.getNewAvatarPath())) {
                avatarPlaceholder.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                avatarHint.setText(R.string.tap_to_change_avatar);
            }
            tool.setNewAvatarPath(file.getAbsolutePath());
            ImageHelper.loadRounded(tool.getNewAvatarPath(), avatarImage, 18f);
        }

    }

    /**
     * Hides every field's error text, including gender.
     */
    public final void hideAllErrors() {
        nameError.setVisibility(View.GONE);
        descriptionError.setVisibility(View.GONE);
        toneError.setVisibility(View.GONE);
        customToneError.setVisibility(View.GONE);
        settingError.setVisibility(View.GONE);
        genderError.setVisibility(View.GONE);
    }

    /**
     * With fromTap true (a tap), tapping the selected option clears the gender to -1; with false
     * (populateForm), the option is always selected. The gender error is hidden in every case.
     * Values other than 0, 1 and 2 change nothing else.
     */
    public final void selectGender(boolean fromTap, int gender) {
        if (genderError.getVisibility() == View.VISIBLE) {
            genderError.setVisibility(View.GONE);
        }
        if (gender == 0) {
            selectGenderZero(fromTap);
        } else if (gender == 1) {
            selectGenderOne(fromTap);
        } else if (gender == 2) {
            selectGenderTwo(fromTap);
        }
    }

    /**
     * Restyles all three options so that only option 0 looks selected, then stores 0. A tap on
     * option 0 while it is already selected clears the gender instead.
     */
    public final void selectGenderZero(boolean fromTap) {
        if (tool.getGender() == 0 && fromTap) {
            clearGender();
            return;
        }
        genderOption0Layout.setBackgroundResource(R.drawable.bg_gender_selected);
        genderOption1Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption2Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption0Icon.setImageResource(R.drawable.icon_female_selected);
        genderOption1Icon.setImageResource(R.drawable.icon_male_unselected);
        genderOption0Label.setTextColor(getColor(R.color.gender_selected_text));
        genderOption1Label.setTextColor(getColor(R.color.white));
        genderOption2Label.setTextColor(getColor(R.color.white));
        tool.setGender(0);
    }

    /**
     * Same pattern as selectGenderZero, with option 1 highlighted and 1 stored.
     */
    public final void selectGenderOne(boolean fromTap) {
        if (tool.getGender() == 1 && fromTap) {
            clearGender();
            return;
        }
        genderOption0Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption1Layout.setBackgroundResource(R.drawable.bg_gender_selected);
        genderOption2Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption0Icon.setImageResource(R.drawable.icon_female_unselected);
        genderOption1Icon.setImageResource(R.drawable.icon_male_selected);
        genderOption0Label.setTextColor(getColor(R.color.white));
        genderOption1Label.setTextColor(getColor(R.color.gender_selected_text));
        genderOption2Label.setTextColor(getColor(R.color.white));
        tool.setGender(1);
    }

    /**
     * Same pattern, with option 2 highlighted and 2 stored; both icons show their unselected
     * images.
     */
    public final void selectGenderTwo(boolean fromTap) {
        if (tool.getGender() == 2 && fromTap) {
            clearGender();
            return;
        }
        genderOption0Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption1Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption2Layout.setBackgroundResource(R.drawable.bg_gender_selected);
        genderOption0Icon.setImageResource(R.drawable.icon_female_unselected);
        genderOption1Icon.setImageResource(R.drawable.icon_male_unselected);
        genderOption0Label.setTextColor(getColor(R.color.white));
        genderOption1Label.setTextColor(getColor(R.color.white));
        genderOption2Label.setTextColor(getColor(R.color.gender_selected_text));
        tool.setGender(2);
    }

    /**
     * Resets all three options to the unselected style and stores -1, the value validateAndProceed
     * treats as no gender chosen.
     */
    public final void clearGender() {
        genderOption0Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption1Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption2Layout.setBackgroundResource(R.drawable.bg_gender_unselected);
        genderOption0Icon.setImageResource(R.drawable.icon_female_unselected);
        genderOption1Icon.setImageResource(R.drawable.icon_male_unselected);
        genderOption0Label.setTextColor(getColor(R.color.white));
        genderOption1Label.setTextColor(getColor(R.color.white));
        genderOption2Label.setTextColor(getColor(R.color.white));
        tool.setGender(-1);
    }

    /**
     * Any edit to the name hides its error; the name itself is only read on validation.
     */
    public final void watchNameInput() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (nameError.getVisibility() == View.VISIBLE) {
                    nameError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Keeps the description to at most 64 characters. Typing or pasting past that trims the text
     * to its first 64, moves the cursor to the end and shows a toast. The setText call runs this
     * watcher again, but at 64 characters the check fails, so it happens only once. For example,
     * pasting up to 70 characters leaves the first 64.
     */
    public final void watchDescriptionLength() {
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (descriptionError.getVisibility() == View.VISIBLE) {
                    descriptionError.setVisibility(View.GONE);
                }
                if (s != null && s.length() > 64) {
                    descriptionInput.setText(s.toString().substring(0, 64));
                    descriptionInput.setSelection(64);
                    Toaster.show(CreateCharacterActivity.this.getString(R.string.too_much_char));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Draws the chips from the tones field.
     */
    public final void renderToneList() {
        layoutToneChips(tones);
    }

    /**
     * Any edit to the custom tone hides its error; the text is only read in validateAndProceed.
     */
    public final void watchCustomToneInput() {
        customToneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (customToneError.getVisibility() == View.VISIBLE) {
                    customToneError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Caps the setting text at 150 characters, or at the cached config's number limit when a
     * config exists. The limit is read on each change. For example, with a limit of 200, a
     * 210-character paste is cut to 200, the cursor goes to the end and a toast shows.
     */
    public final void watchSettingLength() {
        settingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (settingError.getVisibility() == View.VISIBLE) {
                    settingError.setVisibility(View.GONE);
                }
                int maxLength = 150;
                if (ChatCache.getInstance().getGlobalConfig() != null) {
                    maxLength = ChatCache.getInstance().getGlobalConfig().getNumberLimit();
                }
                if (s != null && s.length() > maxLength) {
                    settingInput.setText(s.toString().substring(0, maxLength));
                    settingInput.setSelection(maxLength);
                    Toaster.show(CreateCharacterActivity.this.getString(R.string.too_much_char));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks fields in this order and stops at the first failure, showing only that error: avatar
     * (a new local path or an existing URL), name, gender, description, tone, custom tone text,
     * setting. Trimmed values are written into tool as each check passes, so a failed run can
     * still leave earlier fields updated. When every check passes, tool goes to step two.
     */
    public final void validateAndProceed() {
        if (TextUtils.isEmpty(tool.getNewAvatarPath()) && TextUtils.isEmpty(tool.getToolAvatarUrl())) {
            Toaster.show(getString(R.string.no_pic));
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameError.setVisibility(View.VISIBLE);
            return;
        } else {
            tool.setToolName(name);
        }

        if (tool.getGender() == -1) {
            genderError.setVisibility(View.VISIBLE);
            return;
        }
        String description = descriptionInput.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            descriptionError.setVisibility(View.VISIBLE);
            return;
        } else {
            tool.setToolDescription(description);
        }

        // Neither a tone name nor an id means no chip is chosen. The custom input is also emptied
        // and hidden so that it matches the unselected chips.
        if (TextUtils.isEmpty(tool.getToolTone()) && TextUtils.isEmpty(tool.getToolToneId())) {
            toneError.setVisibility(View.VISIBLE);
            customToneInput.setText("");
            customToneInput.setVisibility(View.GONE);
            return;
        }
        // "Others" (a blank id) is chosen but nothing has been typed.
        if (TextUtils.isEmpty(tool.getToolToneId()) && TextUtils.isEmpty(customToneInput.getText().toString().trim())) {
            customToneError.setVisibility(View.VISIBLE);
            return;
        }
        // The "other" tone carries the text typed by the user
        if (TextUtils.isEmpty(tool.getToolToneId())) {
            // The typed text is read again on every tap, so an edit after an earlier tap (or of a
            // loaded custom tone) is what goes on. The chip list still shows "Others" selected
            // because the id is blank.
            tool.setToolTone(customToneInput.getText().toString().trim());
            // Keeps the id blank so that step two and a later redraw still treat the tone as
            // custom text.
            tool.setToolToneId("");
        }
        // Setting is trimmed and required like name and description; its length is already capped
        // by watchSettingLength.
        String setting = settingInput.getText().toString().trim();
        if (TextUtils.isEmpty(setting)) {
            settingError.setVisibility(View.VISIBLE);
            return;
        } else {
            tool.setToolSetting(setting);
        }
        // This page is not finished here, so back from step two returns to the filled form; a
        // FinishPageEvent closes it.
        CreateCharacterStepTwoActivity.start(this, tool);
    }

    /**
     * On each touch-down outside the focused view, the keyboard is hidden after a delay through a
     * main-looper Handler. The event is always passed on to super, so the tap still reaches its
     * view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (KeyboardUtils.isTouchOutside(currentFocus, ev)) {
                KeyboardUtils.hideKeyboardDelayed(currentFocus, CreateCharacterActivity.this, new Handler(Looper.getMainLooper()));
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilds every chip from scratch on each call, so the selection highlight always matches
     * tool. One layout params object with right and bottom spacing is shared by all chips, and
     * null entries are skipped.
     */
    public final void layoutToneChips(List<GlobalConfigInfo.Tone> tones) {
        ViewGroup container = toneContainer;
        if (container != null) {
            container.removeAllViews();
        }
        FluidLayout.FluidLayoutParams lp = new FluidLayout.FluidLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.styled_tag_spacing_h), getResources().getDimensionPixelOffset(R.dimen.styled_tag_spacing_h));
        for (int i = 0; i < tones.size(); i++) {
            GlobalConfigInfo.Tone tone = tones.get(i);
            if (tone != null) {
                addToneChip(tone, lp, tones);
            }
        }

    }


    /**
     * Inflates one chip and highlights it in one of two cases. In the first, the tool's tone id is
     * blank, this chip is "Others" and the tool has tone text (a custom tone). In the second, the
     * chip's id equals the tool's tone id and the tool has tone text. So a tool with id "t3" and
     * tone "Warm" highlights the chip with id "t3". Every other chip is drawn unselected.
     */
    public final void addToneChip(GlobalConfigInfo.Tone tone, FluidLayout.FluidLayoutParams lp, List<GlobalConfigInfo.Tone> tones) {
        View v = LayoutInflater.from(CreateCharacterActivity.this).inflate(R.layout.item_create_character_tone, null);
        LinearLayout chip = v.findViewById(R.id.tone_chip);
        TextView chipText = v.findViewById(R.id.tone_text);
        if (StringUtils.isBlank(tool.getToolToneId()) && defaultToneName.equals(tone.getTone()) && StringUtils.isNotBlank(tool.getToolTone())) {
            chip.setBackgroundResource(R.drawable.bg_gender_selected);
            chipText.setTextColor(this.context.getResources().getColor(R.color.gender_selected_text));
        } else if (tone.getId().equals(tool.getToolToneId()) && StringUtils.isNotBlank(tool.getToolTone())) {
            chip.setBackgroundResource(R.drawable.bg_gender_selected);
            chipText.setTextColor(this.context.getResources().getColor(R.color.gender_selected_text));
        } else {
            chip.setBackgroundResource(R.drawable.bg_gender_unselected);
            chipText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        // The listener captures this tone and the full list, so toggleTone can redraw every chip
        // after the change.
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTone(tone, tones);
            }
        });
        // Text containing Chinese characters gets the corner_radius_big horizontal padding; other
        // text gets styled_tag_spacing_h. Vertical padding is the same either way.
        if (StringUtils.containsChinese(tone.getTone())) {
            chip.setPadding(getResources().getDimensionPixelOffset(R.dimen.corner_radius_big), getResources().getDimensionPixelOffset(R.dimen.main_display_default_dim), getResources().getDimensionPixelOffset(R.dimen.corner_radius_big), getResources().getDimensionPixelOffset(R.dimen.main_display_default_dim));

        } else {
            chip.setPadding(getResources().getDimensionPixelOffset(R.dimen.styled_tag_spacing_h), getResources().getDimensionPixelOffset(R.dimen.main_display_default_dim), getResources().getDimensionPixelOffset(R.dimen.styled_tag_spacing_h), getResources().getDimensionPixelOffset(R.dimen.main_display_default_dim));
        }
        chipText.setText(tone.getTone());
        toneContainer.addView(v, lp);
    }

    /**
     * Hides both tone errors, updates the tool's tone, then redraws all chips so only the new
     * choice is highlighted.
     */
    public final void toggleTone(GlobalConfigInfo.Tone tone, List<GlobalConfigInfo.Tone> tones) {
        if (toneError.getVisibility() == View.VISIBLE) {
            toneError.setVisibility(View.GONE);
        }
        if (customToneError.getVisibility() == View.VISIBLE) {
            customToneError.setVisibility(View.GONE);
        }
        // Tapping the selected chip clears the selection. The "Others" chip's id is "", so once it
        // has been chosen, tapping it again clears it; with no tone chosen it is selected.
        if (tone.getId().equals(tool.getToolToneId()) && StringUtils.isNotBlank(tool.getToolTone())) {
            customToneInput.setText("");
            customToneInput.setVisibility(View.GONE);
            tool.setToolToneId("");
            tool.setToolTone("");
        } else {
            // Picking "Others" shows the custom input and keeps any text already in it; picking
            // any other chip empties and hides the input.
            if (defaultToneName.equals(tone.getTone())) {
                customToneInput.setVisibility(View.VISIBLE);
            } else {
                customToneInput.setText("");
                customToneInput.setVisibility(View.GONE);
            }
            // For "Others", this stores a blank id and the localized "Others" name;
            // validateAndProceed later replaces that name with the typed text.
            tool.setToolToneId(tone.getId());
            tool.setToolTone(tone.getTone());
        }
        layoutToneChips(tones);
    }
}
