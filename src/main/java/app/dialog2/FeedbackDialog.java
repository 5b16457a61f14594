/*
 * Drives a one-question feedback survey. setModels picks the model with id "1" and fills the
 * question and three answer slots. Tapping an answer slot reveals that answer's label chips and
 * plays its hint icon, and tapping chips builds the list sent on submit. selectedAnswerId and
 * selectedLabels carry the user's choice between these steps, and choosing a different answer
 * clears the chips picked so far. Submit is ignored until a label is picked; it then posts JSON on
 * an IO thread and, on success, dismisses and notifies the listener on the main thread.
 */
package app.dialog2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.RetrofitManager;
import app.base.core.widget.BaseDialog;
import app.network2.ErrorObserver;
import app.util.CollectionUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.image.WebpImageLoader;
import app.network.api.FeedbackApi;
import app.chat.main.helper.ErrorHandler;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.FluidLayout;
import io.dormetro.chat.model.FeedBackModel;
import io.zenvivo.base.BaseApplication;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; the hint tasks are posted to it with a 2300 ms
     * delay.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView questionText;
    public TextView labelQuestionText;
    public TextView answer1Text;
    public TextView answer2Text;
    public TextView answer3Text;
    public TextView submitButton;
    public View answersDivider;
    public LinearLayout labelsLayout;
    public FluidLayout labelFlowLayout;
    public EditText inputEditText;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;

    /**
     * Set by setModels; when null or empty, no question is shown.
     */
    public List<FeedBackModel> feedbackModels;
    /**
     * The question on screen, found by id "1"; submit returns at once and findAnswer yields null
     * while it is null.
     */
    public FeedBackModel currentModel;
    public FeedbackListener listener;


    /**
     * Empty until the first answer tap, so the first selectAnswer call never returns early.
     */
    public String selectedAnswerId = "";
    /**
     * Per-icon flags: an animated icon plays only the first time its answer is selected, and later
     * selections show the static image at once.
     */
    public boolean hint1Shown = false;
    public boolean hint2Shown = false;
    public boolean hint3Shown = false;
    /**
     * Pending delayed tasks that swap an animated icon for its static image; each sets itself back
     * to null when it runs.
     */
    public Runnable hideHint1Task = null;
    public Runnable hideHint2Task = null;
    public Runnable hideHint3Task = null;


    public interface FeedbackListener {
        void onAnswerSubmitted();

        void onClose();
    }

    public FeedbackDialog(Context context, View rootView, FeedbackListener listener) {
        super(context, rootView);
        this.listener = listener;
    }


    /**
     * Expects initViews to have run, since showQuestion writes into the text views.
     */
    public void setModels(List<FeedBackModel> models) {
        this.feedbackModels = models;
        if (CollectionUtils.isEmpty(models)) {
            return;
        }
        showQuestion();
    }

    @Override
    public void initViews() {
        final LinearLayout answer1Layout = rootView.findViewById(R.id.ll_answer_1);
        final LinearLayout answer2Layout = rootView.findViewById(R.id.ll_answer_2);
        final LinearLayout answer3Layout = rootView.findViewById(R.id.ll_answer_3);
        submitButton = rootView.findViewById(R.id.tv_submit);
        answer1Layout.setOnClickListener(this);
        answer2Layout.setOnClickListener(this);
        answer3Layout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        answersDivider = rootView.findViewById(R.id.v_answers_divider);
        labelsLayout = rootView.findViewById(R.id.ll_labels);
        labelsLayout.setVisibility(View.GONE);
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        questionText = rootView.findViewById(R.id.tv_question);
        labelQuestionText = rootView.findViewById(R.id.tv_label_question);
        answer1Text = rootView.findViewById(R.id.tv_answer_1);
        answer2Text = rootView.findViewById(R.id.tv_answer_2);
        answer3Text = rootView.findViewById(R.id.tv_answer_3);
        icon1 = rootView.findViewById(R.id.iv_icon_1);
        icon2 = rootView.findViewById(R.id.iv_icon_2);
        icon3 = rootView.findViewById(R.id.iv_icon_3);
        inputEditText = rootView.findViewById(R.id.et_input);
        // When the text has more lines than maxLines, the field scrolls internally, so parent
        // interception is blocked to keep the gesture in the field. Returning false still lets the
        // EditText handle the touch.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_input && isInputOverflow(inputEditText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // 抬起时交还父布局拦截
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        labelFlowLayout = rootView.findViewById(R.id.fl_labels);
        setContentView(rootView);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close dismisses first, then notifies the listener.
        if (id == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.tv_submit) {
            // Submit stays inactive until at least one label chip is selected, which the grey
            // submit background reflects.
            if (CollectionUtils.isEmpty(selectedLabels)) {
                return;
            }
            submit();
        } else if (id == R.id.ll_answer_1) {
            selectAnswer("1");
        } else if (id == R.id.ll_answer_2) {
            selectAnswer("2");
        } else if (id == R.id.ll_answer_3) {
            selectAnswer("3");
        }
    }

    /**
     * 提交问卷
     */
    public final void submit() {
        if (currentModel == null) {
            return;
        }
        // answer is null when no answer has been tapped or when its id is absent from
        // currentModel.
        FeedBackModel.Answer answer = findAnswer(selectedAnswerId);
        String text = inputEditText.getText().toString().trim();

        // Body shape: {id, question, text_area_answer, answer: [{answer_id, answer,
        // labels_question, labels: [...]}]}. The inner object carries only labels when answer is
        // null.
        JSONObject feedback = new JSONObject();
        try {
            feedback.put("id", currentModel.getId());
            feedback.put("question", currentModel.getQuestion());
            feedback.put("text_area_answer", text);

            JSONArray answersFeedback = new JSONArray();
            JSONObject selectedAnswerFeedback = new JSONObject();

            if (answer != null) {
                selectedAnswerFeedback.put("answer_id", answer.getAnswerId());
                selectedAnswerFeedback.put("answer", answer.getAnswer());
                selectedAnswerFeedback.put("labels_question", answer.getLabelQuestion());
            }

            JSONArray labelsFeedback = new JSONArray();
            for (String label : selectedLabels) {
                labelsFeedback.put(label);
            }

            selectedAnswerFeedback.put("labels", labelsFeedback);
            answersFeedback.put(selectedAnswerFeedback);
            feedback.put("answer", answersFeedback);

        } catch (JSONException e) {
            // A JSONException is only logged, and the request below still sends whatever fields
            // were put before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), feedback.toString());
        // The call runs on the IO scheduler and its result is delivered on the main thread, where
        // dismissing and toasting happen.
        RetrofitManager.getInstance().getService(FeedbackApi.class)
                .submitFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<Object>>() {
                    @Override
                    public void logError(ErrorMsg error) {
                        super.logError(error);
                        ErrorHandler.showError(error);
                    }

                    @Override
                    public void onNext(NetData<Object> netData) {
                        super.onNext(netData);
                        // With a successful result and a listener, the dialog closes and reports;
                        // otherwise it stays open and a toast reports the failure.
                        if (netData.isSuccess() && listener != null) {
                            FeedbackDialog.this.dismiss();
                            listener.onAnswerSubmitted();
                        } else {
                            Toaster.show(BaseApplication.instance.getString(R.string.feedback_submit_error));
                        }
                    }
                });
    }


    /**
     * 显示问题
     */
    public final void showQuestion() {
        // Only the model with id "1" is shown; other entries in feedbackModels are not used here.
        currentModel = findModelById("1");
        if (currentModel == null) {
            return;
        }
        questionText.setText(currentModel.getQuestion());
        List<FeedBackModel.Answer> answers = currentModel.getAnswers();
        if (CollectionUtils.isNotEmpty(answers)) {
            for (FeedBackModel.Answer answer : answers) {
                showAnswer(answer);
            }
        }
    }

    /**
     * 显示回答
     */
    public final void showAnswer(FeedBackModel.Answer answer) {
        // Answers are routed to slots by answerId "1", "2" or "3"; any other id is not displayed.
        if ("1".equals(answer.getAnswerId())) {
            answer1Text.setText(answer.getAnswer());
        }
        if ("2".equals(answer.getAnswerId())) {
            answer2Text.setText(answer.getAnswer());
        }
        if ("3".equals(answer.getAnswerId())) {
            answer3Text.setText(answer.getAnswer());
        }
    }

    /**
     * 查找答案
     */
    public final FeedBackModel.Answer findAnswer(String answerId) {
        if (currentModel == null) {
            return null;
        }
        List<FeedBackModel.Answer> answers = currentModel.getAnswers();
        if (CollectionUtils.isNotEmpty(answers)) {
            for (FeedBackModel.Answer answer : answers) {
                // Every scanned answer must have a non-null id; the first match wins.
                if (answer.getAnswerId().equals(answerId)) {
                    return answer;
                }
            }
        }
        return null;
    }

    /**
     * 根据问题id查找问题
     */
    public final FeedBackModel findModelById(String id) {
        if (CollectionUtils.isEmpty(feedbackModels)) {
            return null;
        }
        for (FeedBackModel feedbackModel : feedbackModels) {
            // The first model whose id equals the argument wins; every scanned model must have a
            // non-null id.
            if (feedbackModel.getId().equals(id)) {
                return feedbackModel;
            }
        }
        return null;
    }

    /**
     * 选择答案
     */
    public final void selectAnswer(String answerId) {
        // Re-tapping the current answer is ignored, so its chip selection survives.
        if (answerId.equals(selectedAnswerId)) {
            return;
        }
        selectedAnswerId = answerId;
        answersDivider.setVisibility(View.GONE);
        labelsLayout.setVisibility(View.VISIBLE);
        FeedBackModel.Answer answer = findAnswer(selectedAnswerId);
        if (answer != null) {
            labelQuestionText.setText(answer.getLabelQuestion());
            List<String> labels = answer.getLabels();
            // Chips chosen for a previous answer are dropped and submit is greyed before the new
            // chips are drawn.
            selectedLabels.clear();
            submitButton.setBackgroundResource(R.drawable.bg_cccccc_30r);
            showLabels(labels);
        }

        // The hint icon changes even when the answer id is missing from the model.
        if ("1".equals(selectedAnswerId)) {
            showHint1();
        } else if ("2".equals(selectedAnswerId)) {
            showHint2();
        } else if ("3".equals(selectedAnswerId)) {
            showHint3();
        }
    }

    /**
     * Labels currently chosen, in tap order, and sent as the labels array. toggleLabel keeps it
     * free of duplicates: tapping "A", "B", "A" leaves ["B"].
     */
    public List<String> selectedLabels = new ArrayList<>();

    /**
     * Flips one label's membership and chip background, then colours submit by whether any label
     * remains. Tapping the same chip twice leaves the list empty and submit grey again.
     */
    public final void toggleLabel(String label, LinearLayout labelLayout) {
        if (selectedLabels.contains(label)) {
            selectedLabels.remove(label);
            labelLayout.setBackgroundResource(R.drawable.bg_eeeeee_14r);
        } else {
            selectedLabels.add(label);
            labelLayout.setBackgroundResource(R.drawable.bg_fffceae0_cc6e40_16r);
        }
        if (CollectionUtils.isEmpty(selectedLabels)) {
            submitButton.setBackgroundResource(R.drawable.bg_cccccc_30r);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_ff733f_30r);
        }
    }

    /**
     * Labels containing Chinese characters get dp12 side padding and others dp6; top and bottom
     * padding is dp7 in both cases.
     */
    public final void setLabelPadding(String labelText, LinearLayout labelLayout) {
        if (StringUtils.containsChinese(labelText)) {
            labelLayout.setPadding(
                    context.getResources().getDimensionPixelOffset(R.dimen.dp12),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp7),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp12),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp7));
        } else {
            labelLayout.setPadding(
                    context.getResources().getDimensionPixelOffset(R.dimen.dp6),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp7),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp6),
                    rootView.getResources().getDimensionPixelOffset(R.dimen.dp7));
        }
    }

    private void onLabelClick(String label, LinearLayout labelLayout, View v) {
        // 点击后区分状态
        toggleLabel(label, labelLayout);
    }

    /**
     * 展示标签
     */
    public final void showLabels(List<String> labels) {
        // Does nothing before initViews; labels itself must be non-null.
        if (labelFlowLayout == null) {
            return;
        }
        labelFlowLayout.removeAllViews();
        // One params object with 8dp right and bottom margins is reused for every chip, giving
        // equal gaps in the flow.
        ViewGroup.MarginLayoutParams fluidLayoutParams = new FluidLayout.FluidLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalSpacing = rootView.getResources().getDimensionPixelOffset(R.dimen.dp8);
        int verticalSpacing = rootView.getResources().getDimensionPixelOffset(R.dimen.dp8);
        fluidLayoutParams.setMargins(0, 0, horizontalSpacing, verticalSpacing);

        for (int i = 0; i < labels.size(); i++) {
            final String label = labels.get(i);
            // Blank labels get no chip and so can never be submitted.
            if (StringUtils.isBlank(label)) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_feedback_label, null);
            final LinearLayout labelLayout = itemView.findViewById(R.id.ll_label);
            TextView labelText = itemView.findViewById(R.id.tv_label);
            // The chip background mirrors selectedLabels; after selectAnswer clears that list,
            // every chip starts unselected.
            if (selectedLabels.contains(label)) {
                labelLayout.setBackgroundResource(R.drawable.bg_fffceae0_cc6e40_16r);
            } else {
                labelLayout.setBackgroundResource(R.drawable.bg_eeeeee_14r);
            }

            labelText.setText(label);
            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClick(label, labelLayout, v);
                }
            });
            setLabelPadding(label, labelLayout);
            labelFlowLayout.addView(itemView, fluidLayoutParams);
        }
    }

    /**
     * 显示第1个提示图标
     */
    public final void showHint1() {
        // Cancelling the other icons' pending tasks stops them from later overwriting the
        // unselected images set at the end.
        if (hideHint2Task != null) {
            mainHandler.removeCallbacks(hideHint2Task);
        }
        if (hideHint3Task != null) {
            mainHandler.removeCallbacks(hideHint3Task);
        }
        if (hint1Shown) {
            icon1.setImageResource(R.drawable.feedback_icon_1_prev);
        } else {
            // First selection: play the animation, then swap to the static image after 2300 ms
            // unless another answer is chosen first.
            WebpImageLoader.loadImage(icon1, R.drawable.feedback_icon_1_gif, null, false, null);
            // 2.3s后恢复为静态图标
            hideHint1Task = new Runnable() {
                @Override
                public void run() {
                    hideHint1Task = null;
                    icon1.setImageResource(R.drawable.feedback_icon_1_prev);
                }
            };
            mainHandler.postDelayed(hideHint1Task, 2300);
            hint1Shown = true;
        }
        icon2.setImageResource(R.drawable.feedback_icon_2_nt);
        icon3.setImageResource(R.drawable.feedback_icon_3_nt);
    }

    /**
     * 显示第2个提示图标
     */
    public final void showHint2() {
        // Same steps as showHint1, applied to the second icon.
        if (hideHint1Task != null) {
            mainHandler.removeCallbacks(hideHint1Task);
        }
        if (hideHint3Task != null) {
            mainHandler.removeCallbacks(hideHint3Task);
        }
        if (hint2Shown) {
            icon2.setImageResource(R.drawable.feedback_icon_2_prev);
        } else {
            WebpImageLoader.loadImage(icon2, R.drawable.feedback_icon_2_gif, null, false, null);
            // 2.3s后恢复为静态图标
            hideHint2Task = new Runnable() {
                @Override
                public void run() {
                    hideHint2Task = null;
                    icon2.setImageResource(R.drawable.feedback_icon_2_prev);
                }
            };
            mainHandler.postDelayed(hideHint2Task, 2300);
            hint2Shown = true;
        }
        icon1.setImageResource(R.drawable.feedback_icon_1_nt);
        icon3.setImageResource(R.drawable.feedback_icon_3_nt);
    }

    /**
     * 显示第3个提示图标
     */
    public final void showHint3() {
        // Same steps as showHint1, applied to the third icon.
        if (hideHint1Task != null) {
            mainHandler.removeCallbacks(hideHint1Task);
        }
        if (hideHint2Task != null) {
            mainHandler.removeCallbacks(hideHint2Task);
        }
        if (hint3Shown) {
            icon3.setImageResource(R.drawable.feedback_icon_3_prev);
        } else {
            WebpImageLoader.loadImage(icon3, R.drawable.feedback_icon_3_gif, null, false, null);
            // 2.3s后恢复为静态图标
            hideHint3Task = new Runnable() {
                @Override
                public void run() {
                    hideHint3Task = null;
                    icon3.setImageResource(R.drawable.feedback_icon_3_prev);
                }
            };
            mainHandler.postDelayed(hideHint3Task, 2300);
            hint3Shown = true;
        }
        icon1.setImageResource(R.drawable.feedback_icon_1_nt);
        icon2.setImageResource(R.drawable.feedback_icon_2_nt);
    }

    /**
     * 输入内容是否超过最大行数
     */
    public final boolean isInputOverflow(EditText input) {
        // True when the text wraps to more lines than maxLines, e.g. 6 lines with maxLines 4,
        // meaning the field now scrolls.
        return input.getLineCount() > input.getMaxLines();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback_ia;
    }
}
