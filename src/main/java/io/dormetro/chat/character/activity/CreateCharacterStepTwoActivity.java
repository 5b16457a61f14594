/*
 * Runs the second step of creating or editing a character: it receives a CustomBodyTool in the
 * launch bundle, prefills the greeting, the visibility choice and up to three recommended
 * questions, and on submit hands the tool and three question strings to the presenter. The
 * presenter answers through the ToolEditView callbacks, which cover the created tool, the reloaded
 * edited tool, a required nickname and a required agreement. initData depends on customTool, which
 * parseBundle sets. In the nickname path, onNicknameRequired opens the input dialog, the nickname
 * goes to the presenter, and showAccountInfo resubmits the form.
 */
package io.dormetro.chat.character.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.tooledit.ToolEditPresenter;
import app.ui.tooledit.ToolEditPresenterImpl;
import app.ui.tooledit.ToolEditView;
import app.ui.dialog.TipDialog;
import app.dialog.MessageDialog;
import app.dialog2.InputDialog;
import app.tool.model.ToolProfile;
import app.tool.model.ToolSummaryModel;
import app.tool.model.ToolTypeModel;
import app.util.CollectionUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.input.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;
import app.chat2.ChatRecordStore;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.CommonTabBar;
import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.model.GlobalConfigInfo;
import io.zenvivo.base.mvvm.view.BasePresenterActivity;
import io.zenvivo.base.user.UserInfo;
import io.zenvivo.base.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CreateCharacterStepTwoActivity extends BasePresenterActivity<ToolEditPresenter> implements ToolEditView, CommonTabBar.TabClickListener, View.OnClickListener {

    /**
     * Tool being built; the form writes the greeting and isOpen into it, and showCustomTool
     * replaces it with the reloaded copy.
     */
    public CustomBodyTool customTool;
    public EditText greetingInput;
    public TextView greetingWarning;
    public EditText firstQuestionInput;
    public EditText secondQuestionInput;
    public EditText thirdQuestionInput;
    public LinearLayout privateOptionView;
    public LinearLayout publicOptionView;
    public TextView openStatusText;
    /**
     * Null until showInputDialog runs, which is why onUserNotFound and showEmptyNickname check it
     * before use.
     */
    public InputDialog inputDialog;

    /**
     * The tool travels in a nested Bundle under the "parameter" extra; parseBundle reads the same
     * "key_custom_tool" key, so the two must stay in sync.
     */
    public static void start(Context context, CustomBodyTool customTool) {
        Intent intent = new Intent(context, CreateCharacterStepTwoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_custom_tool", customTool);
        intent.putExtra("parameter", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_character_step_two;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initParams() {
        super.initParams();
        CommonTabBar tabBar = findViewById(R.id.tab_bar);
        tabBar.setTitle(getString(R.string.create_character_step_two));
        tabBar.setClickEventListener(this);
        tabBar.setLeftImage(R.drawable.btn_back);

        greetingInput = findViewById(R.id.et_greeting_input);
        greetingWarning = findViewById(R.id.tv_greeting_warning);
        firstQuestionInput = findViewById(R.id.et_first_question);
        secondQuestionInput = findViewById(R.id.et_second_question);
        thirdQuestionInput = findViewById(R.id.et_third_question);
        privateOptionView = findViewById(R.id.view_option_private);
        publicOptionView = findViewById(R.id.view_option_public);
        privateOptionView.setOnClickListener(this);
        publicOptionView.setOnClickListener(this);
        openStatusText = findViewById(R.id.tv_open_status);
        TextView submitStep = findViewById(R.id.tv_submit);
        submitStep.setOnClickListener(this);
        // Bound after greetingInput and greetingWarning are looked up, because the watcher hides
        // the warning view.
        bindGreetingWatcher();
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle == null) {
            return;
        }
        // Without a bundle, customTool stays null and initData skips all prefilling.
        customTool = (CustomBodyTool) bundle.getSerializable("key_custom_tool");
    }

    @Override
    public void initData() {
        super.initData();
        if (customTool == null) {
            return;
        }
        greetingInput.setText(customTool.getToolGreeting());
        updateOptionState(customTool.getIsOpen());
        List<BodyTool.RecommendedQuestion> recommendedQuestions = customTool.getRecommendedQuestion();
        if (CollectionUtils.isEmpty(recommendedQuestions)) {
            return;
        }
        // Only the first RecommendedQuestion entry is used, and its strings fill the fields in
        // order. A list of two fills the first and second fields and leaves the third empty;
        // entries beyond three are ignored.
        List<String> questions = recommendedQuestions.get(0).getRecommended();
        if (CollectionUtils.isEmpty(questions)) {
            return;
        }
        firstQuestionInput.setText(questions.get(0));
        if (questions.size() > 1) {
            secondQuestionInput.setText(questions.get(1));
        }
        if (questions.size() > 2) {
            thirdQuestionInput.setText(questions.get(2));
        }
    }

    @Override
    public ToolEditPresenter createPresenter() {
        return new ToolEditPresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            // The greeting is trimmed, so input made only of spaces counts as blank. In that case
            // the warning is shown and nothing is submitted; the text watcher hides the warning
            // again on the next edit.
            String greeting = greetingInput.getText().toString().trim();
            if (StringUtils.isBlank(greeting)) {
                greetingWarning.setVisibility(View.VISIBLE);
                return;
            }
            customTool.setToolGreeting(greeting);
            submitCharacter();
        } else if (view.getId() == R.id.view_option_private) {
            // Both the styling and the model flag change here, so the value sent on submit matches
            // what the user sees.
            updateOptionState(0);
            customTool.setIsOpen(0);
        } else if (view.getId() == R.id.view_option_public) {
            updateOptionState(1);
            customTool.setIsOpen(1);
        }
    }

    /**
     * A value of 1 is styled as public with the public tips text; any other value, including 0,
     * gets the private styling and text.
     */
    public final void updateOptionState(int openStatus) {
        if (openStatus == 1) {
            privateOptionView.setBackgroundResource(R.drawable.shape_back_main_themes_r20_08);
            publicOptionView.setBackgroundResource(R.drawable.shape_back_c66_r20_08);
            openStatusText.setText(getString(R.string.character_open_public_tips));
        } else {
            privateOptionView.setBackgroundResource(R.drawable.shape_back_c66_r20_08);
            publicOptionView.setBackgroundResource(R.drawable.shape_back_main_themes_r20_08);
            openStatusText.setText(getString(R.string.character_open_private_tips));
        }
    }

    public final void submitCharacter() {
        // Always sends exactly three entries in field order; an empty field becomes an empty
        // string rather than being dropped.
        List<String> questions = new ArrayList<>();
        questions.add(firstQuestionInput.getText().toString().trim());
        questions.add(secondQuestionInput.getText().toString().trim());
        questions.add(thirdQuestionInput.getText().toString().trim());
        presenter.submitTool(customTool, questions);
    }

    @Override
    public void showGlobalConfig(GlobalConfigInfo globalConfigInfo) {

    }

    @Override
    public void showConfigError() {

    }

    public void showConfigEmpty() {

    }

    @Override
    public void showToolCreated(String toolId) {
        // The branch depends on the id the tool held before submission. A tool that already had an
        // id is reloaded by the returned id, which leads to showCustomTool. A new tool only
        // broadcasts a ToolSummaryModel and opens the preview in create mode.
        if (!TextUtils.isEmpty(customTool.getToolId())) {
            presenter.loadCustomTool(toolId);
        } else {
            EventBus.getDefault().post(new ToolSummaryModel());
            showPreviewDialog(false);
        }
    }

    @Override
    public void showCustomTool(CustomBodyTool customBodyTool) {
        // The reloaded tool replaces the local copy, so the preview built below shows the reloaded
        // values. The profile event and the chat record update run only when a tool came back.
        this.customTool = customBodyTool;
        EventBus.getDefault().post(new ToolSummaryModel());
        if (customTool != null) {
            EventBus.getDefault().post(new ToolProfile(customTool.getToolName(), customTool.getToolGreeting(), customTool.getToolAvatarUrl()));
            ChatRecordStore.Companion.updateToolInfo(this, customTool.getToolId(), customTool.getToolName(), customTool.getToolGreeting(), customTool.getToolAvatarUrl());
        }
        showPreviewDialog(true);
    }

    @Override
    public void showCustomToolError() {
        Toaster.show(getString(R.string.create_character_failed_tips));
    }

    public final void bindGreetingWatcher() {
        greetingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                greetingWarning.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when touching outside the focused view
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, and the hide is delayed through a main-looper handler.
            // The event always continues to normal dispatch, so the touched view still receives
            // it.
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutside(v, event)) {
                Handler handler = new Handler(Looper.getMainLooper());
                KeyboardUtils.hideKeyboardDelayed(v, this, handler);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onUserNotFound() {
        if (inputDialog != null) {
            inputDialog.setConfirmText(getString(R.string.chat_confirm), getColor(R.color.word_color_01));
        }
    }

    @Override
    public void showEmptyNickname() {
        if (null != inputDialog) {
            inputDialog.setConfirmText(getString(R.string.error_empty_nickname), getColor(R.color.word_color_01));
        }
    }

    public final void showPreviewDialog(boolean isUpdate) {
        TipDialog dialog = new TipDialog(this, new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming the preview posts a ToolTypeModel(0, 1) event and closes this step.
                EventBus.getDefault().post(new ToolTypeModel(0, 1));
                finish();
            }
        });
        dialog.show();
        // A non-blank locally picked avatar path takes precedence over the stored URL for the
        // preview icon; the last argument is true only when isOpen is 1.
        boolean isAvatarChange = !StringUtils.isBlank(customTool.getNewAvatarPath());
        String iconPath = isAvatarChange ? customTool.getNewAvatarPath() : customTool.getToolAvatarUrl();
        dialog.bindContent(iconPath, isUpdate, customTool.getIsOpen() == 1);
    }

    @Override
    public void showAccountInfo(UserInfo.AccountInfo accountInfo) {
        // Finishes the nickname path: it stores the account, closes the dialog and resubmits using
        // the form's current values.
        UserManager.getInstance().setAccountInfo(accountInfo);
        inputDialog.dismiss();
        submitCharacter();
    }

    public final void showInputDialog() {
        inputDialog = new InputDialog(this, getWindow().getDecorView(), new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String inputNickname) {
                // The dialog stays open after submitting a nickname; within this class it is
                // dismissed only in showAccountInfo.
                presenter.updateNickname(inputNickname);
            }
        });
        inputDialog.setTitle(getResources().getString(R.string.please_set_nickname));
        inputDialog.display();
    }

    @Override
    public void onNicknameRequired() {
        showInputDialog();
    }

    @Override
    public void onAgreementRequired() {
        // The confirm button carries the agreement warning text and the cancel button the
        // agreement content; tapping outside dismisses the dialog.
        MessageDialog messageDialog = MessageDialog.showSimple(getContext());
        messageDialog.setConfirmText(getContext().getString(R.string.tool_agreement_warning));
        messageDialog.setCancelText(getContext().getString(R.string.user_agreement_content));
        messageDialog.setConfirmTextColor(getResources().getColor(R.color.word_color_02));
        messageDialog.setTitle(getContext().getString(R.string.agreement_title_system));
        messageDialog.setDismissibleOutside(true);

        messageDialog.setButtonListeners((dialog, btn) -> handleDialogResult(dialog, btn));
    }

    /**
     * Both buttons dismiss the dialog, but only the confirm button (R.id.m_confirm) also closes
     * the activity.
     */
    private void handleDialogResult(Dialog dialog, int btn) {
        dialog.dismiss();
        if (R.id.m_confirm == btn) {
            finish();
        }
    }
}
